/*
 * Entry point the host calls: init wires the SDK to the host once, and createWeatherPanel builds
 * panels afterwards. init wraps the two contexts, installs an env factory that hands out the
 * host's logger and context, gives the fetchers to WeatherDataManager and starts the weather
 * fetcher. It then registers a clock receiver that requests weather and sets up
 * WeatherPanelManager with the wrapped context. context is set only by init, so getContext returns
 * null until init has run.
 */
package com.obsarel.weather.reflection.wrapper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cm.kinfoc.a.Tracer;
import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.controler.WeatherPanelManager;
import com.obsarel.weather.controler.WeatherViewWrapper;
import com.obsarel.weather.internal.datafetcher.IUIEventListener;
import com.obsarel.weather.internal.datafetcher.IWeatherDataFetcher;
import com.obsarel.weather.internal.logic.KWeatherDataFetcherImpl;
import com.obsarel.weather.internal.ui.setting.KWeatherSetFetcherImpl;
import com.obsarel.weather.platform.IAppInfo;
import com.obsarel.weather.platform.IEnvFactory;
import com.obsarel.weather.platform.IInfocReporter;
import com.obsarel.weather.platform.ISDKLogger;
import com.obsarel.weather.reflection.report.DailyReportReceiver;
import com.obsarel.weather.reflection.report.RemoteReporter;
import com.obsarel.weather.utils.NetworkUtils;

/**
 * The SDK's start: the one class the host calls. It sets the environment, registers the SDK's own
 * fetchers and starts them, hands the host's interfaces on and creates the weather panels.
 */
public class CMWeather {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * Resources come from weatherContext, files from hostContext; reports go to reportServerUrl.
     */
    public static void init(Context weatherContext, final Context hostContext, final ISDKLogger logger,
                            String reportServerUrl, ILocationDataFetcher locationDataFetcher,
                            INetworkStateCallback networkStateCallback) {
        // The wrapper becomes the SDK's application context, and the factory below returns it from
        // getApplicationContext.
        context = new WeatherContextWrapper(weatherContext, hostContext);
        // Each factory method reads the captured values when it is called, not when it is
        // installed.
        PlatformEnvManager.getInstance().setEnvFactory(new IEnvFactory() {
            @Override
            public Context getExternalContext() {
                return hostContext;
            }

            @Override
            public Context getApplicationContext() {
                return context;
            }

            @Override
            public ISDKLogger getLogger() {
                return logger;
            }

            @Override
            public IInfocReporter productInfocReporter() {
                // A new reporter on every call, built with the package name of the wrapped
                // context.
                return new RemoteReporter(context.getPackageName());
            }

            @Override
            public IAppInfo getAppInfo() {
                // Always null here, so callers of getAppInfo get no app info.
                return null;
            }
        });
        Tracer.setServerPath(reportServerUrl);
        // NetworkUtils keeps this callback in a field shared by the whole process.
        NetworkUtils.networkStateCallback = networkStateCallback;
        WeatherDataManager manager = WeatherDataManager.getInstance();
        // The setting and location fetchers are registered before the weather fetcher is created
        // and its Init is called.
        manager.setWeatherSettingDataFetcher(new KWeatherSetFetcherImpl());
        manager.setLocationDataFetcher(locationDataFetcher);
        IWeatherDataFetcher fetcher = new KWeatherDataFetcherImpl();
        manager.setWeatherDataFetcher(fetcher);
        fetcher.Init(true);

        // ACTION_TIME_TICK, sent every minute, reaches only receivers registered in code, hence
        // registerReceiver here; the listener passes false, whereas a pull-down refresh passes
        // true.
        TimeChecker timeChecker = new TimeChecker();
        timeChecker.listener = new TimeChecker.TimeTickOrChangedListener() {
            @Override
            public void onTimeChanged() {
                WeatherDataManager.getInstance().getWeatherDataFetcher().requestWeather(false);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(timeChecker, filter);
        DailyReportReceiver.sendExternalPkgName(context, hostContext);
        WeatherPanelManager.getInstance().init(context);
    }

    /**
     * A weather page (with its setting page when withSettings) whose button taps reach listener.
     */
    public static WeatherViewWrapper createWeatherPanel(boolean withSettings,
                                                        final IOnWeatherLayoutClickListener listener) {
        // Each callback drops posId and forwards to listener, so listener must not be null; a
        // pull-down refresh is handled here instead by calling requestWeather(true).
        WeatherViewWrapper wrapper = WeatherPanelManager.getInstance().createWeatherPanel(withSettings);
        wrapper.setUIEventListener(new IUIEventListener() {
            @Override
            public void onBackButtonClicked(int posId) {
                listener.onBackButtonClicked();
            }

            @Override
            public void onSettingButtonClicked(int posId) {
                listener.onSettingButtonClicked();
            }

            @Override
            public void onCityChangeButtonClicked(int posId) {
                listener.onCityChangeButtonClicked();
            }

            @Override
            public void onPullDownRefreshed(int posId) {
                WeatherDataManager.getInstance().getWeatherDataFetcher().requestWeather(true);
            }

            @Override
            public void onSettingBackButtonClicked(int posId) {
                listener.onSettingBackButtonClicked();
            }
        });
        return wrapper;
    }
}
