/*
 * An activity that embeds the weather SDK as a host app would. onCreate initialises CMWeather with
 * a logger, a report URL, a fixed location and an always-on network. It then registers a
 * StandInAdNetwork built from ads.json in the data folder and creates the panel with this activity
 * as its click listener. The weather view and the hidden setting view are stacked in one
 * FrameLayout, and the click callbacks toggle the setting view. The activity lifecycle is
 * forwarded to the panel: resume after super, pause before super, release then unInit on destroy.
 */
package com.obsarel.weather.example;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.controler.WeatherViewWrapper;
import com.obsarel.weather.platform.ISDKLogger;
import com.obsarel.weather.reflection.wrapper.CMWeather;
import com.obsarel.weather.reflection.wrapper.ILocationDataFetcher;
import com.obsarel.weather.reflection.wrapper.INetworkStateCallback;
import com.obsarel.weather.reflection.wrapper.IOnWeatherLayoutClickListener;

import org.json.JSONArray;

import java.io.File;
import java.nio.file.Files;

import standin.ads.StandInAdNetwork;

/**
 * The example host: starts the SDK through CMWeather with its location (system properties lat and
 * lon), the stand-in ad network and its callbacks, shows the weather page and, from its setting
 * button, the setting page, and forwards its lifecycle and back key.
 */
public class ExampleHostActivity extends Activity implements IOnWeatherLayoutClickListener {
    /**
     * The data folder comes from the "data" system property, relative to the working directory
     * when not set.
     */
    static final File DATA = new File(System.getProperty("data", "stubs/server/data"));

    WeatherViewWrapper panel;
    FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context app = getApplicationContext();
        CMWeather.init(app, app, new ISDKLogger() {
            public void d(String tag, String msg) {
                Log.d(tag, msg);
            }

            public void i(String tag, String msg) {
                Log.i(tag, msg);
            }

            public void e(String tag, String msg) {
                Log.e(tag, msg);
            }
        }, System.getProperty("report.url", "http://report.example/report"), new ILocationDataFetcher() {
            public boolean isLocationServiceAvailable() {
                return true;
            }

            public void requestNewData() {
            }

            public double getLatitude() {
                // Read and parsed on every call, so a changed property is picked up the next time
                // the SDK asks.
                return Double.parseDouble(System.getProperty("lat", "52.52"));
            }

            public double getLongitude() {
                return Double.parseDouble(System.getProperty("lon", "13.40"));
            }
        }, new INetworkStateCallback() {
            public boolean isNetworkAvailable() {
                return true;
            }
        });
        try {
            // The ad fetcher is set before the panel is created. A missing or malformed ads.json
            // fails onCreate with an IllegalStateException.
            WeatherDataManager.getInstance().setNativeAdFetcher(new StandInAdNetwork(
                    new JSONArray(new String(Files.readAllBytes(new File(DATA, "ads.json").toPath()), "UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        panel = CMWeather.createWeatherPanel(true, this);
        panel.init();
        root = new FrameLayout(this);
        root.addView(panel.getWeatherView());
        // The setting view is added last, so when visible it lies over the weather view.
        root.addView(panel.getSettingView());
        panel.getSettingView().setVisibility(View.GONE);
        setContentView(root);
        // Entering here, and resuming in onResume, follows the panel's init, enter, resume order.
        panel.enter(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        panel.resume();
    }

    @Override
    protected void onPause() {
        panel.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        panel.release();
        panel.unInit();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With the setting view hidden, back always falls through to the default. When it is
        // shown, the panel's key listener gets event 1 first and only an unconsumed event reaches
        // the default.
        if (panel.getSettingView().getVisibility() != View.VISIBLE || !panel.getKeyEventListener().onEvent(1)) {
            super.onBackPressed();
        }
    }

    public void onSettingButtonClicked() {
        panel.getSettingView().setVisibility(View.VISIBLE);
    }

    public void onCityChangeButtonClicked() {
        // The city change button opens the same setting view.
        onSettingButtonClicked();
    }

    public void onBackButtonClicked() {
        finish();
    }

    public void onSettingBackButtonClicked() {
        panel.getSettingView().setVisibility(View.GONE);
    }

    /**
     * Ad clicks need nothing from the host here.
     */
    public void onAdvertisementUIClicked() {
    }
}
