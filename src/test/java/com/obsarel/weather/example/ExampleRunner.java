/*
 * Drives the example host under Robolectric against StandInServer serving
 * ExampleHostActivity.DATA. It waits for the live temperature to appear, then pauses and resumes
 * so the ad cards load, and prints the city, the current weather and the text of every visible
 * card. Finally it renders the weather page and the setting page to PNG files under target/example
 * before tearing the activity down.
 */
package com.obsarel.weather.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.internal.ui.ListItem;
import com.obsarel.weather.internal.ui.WeatherMainLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The example's start (see the README): starts the stand-in server on the data folder, runs the
 * example host until the weather page shows its forecast and, once the user comes back to it, its
 * ads, prints what the page shows and writes pictures of the weather page and the setting page
 * under target/example/. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class ExampleRunner {
    @Test
    public void run() throws Exception {
        // The server must be running before setup, because setup runs onCreate and onResume, which
        // start the forecast request.
        try (StandInServer server = StandInServer.start(ExampleHostActivity.DATA)) {
            ActivityController<ExampleHostActivity> controller = Robolectric.buildActivity(ExampleHostActivity.class).setup();
            ExampleHostActivity host = controller.get();
            View page = host.panel.getWeatherView();
            // Up to 300 idles of about 100 ms each, about 30 seconds, waiting for the temperature
            // text to become non-empty.
            for (int i = 0; i < 300 && text(page, IdRes.obsarel_weather_card_real_time_weather_view_temperature).isEmpty(); i++) {
                idle();
            }
            // the user leaves and comes back: the ad cards fill from the host's ad network
            controller.pause().resume();
            // A fixed 30 idles, about 3 seconds, for the ad images to download.
            for (int i = 0; i < 30; i++) {
                idle();
            }
            System.out.println("City: " + text(page, IdRes.obsarel_weather_view_weather_location_city));
            System.out.println("Now: " + text(page, IdRes.obsarel_weather_card_real_time_weather_view_temperature) + "\u00b0 "
                    + text(page, IdRes.obsarel_weather_card_real_time_weather_view_des));
            for (ListItem card : ((WeatherMainLayout) page).cardListView.cards) {
                if (card.getView().getVisibility() == View.VISIBLE) {
                    StringBuilder texts = new StringBuilder();
                    collectTexts(card.getView(), texts);
                    System.out.println("Card " + card.getClass().getSimpleName() + ":" + texts);
                }
            }
            File dir = new File("target/example");
            dir.mkdirs();
            // The page is rendered 5000 px tall, enough to include the lower cards of the list.
            picture(page, 5000, new File(dir, "weather.png"));
            page.findViewById(IdRes.obsarel_weather_view_weather_header_setting).performClick();
            ShadowLooper.idleMainLooper();
            // The setting page is rendered after the click and a main looper idle, at 1600 px
            // tall.
            picture(host.panel.getSettingView(), 1600, new File(dir, "setting.png"));
            System.out.println("Pictures: " + new File(dir, "weather.png") + ", " + new File(dir, "setting.png"));
            controller.pause().stop().destroy();
        }
    }

    static void idle() throws InterruptedException {
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static void collectTexts(View view, StringBuilder out) {
        // Hidden views are skipped with their whole subtree, so only what the page shows is
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text adds nothing and, not being a ViewGroup, ends the walk there.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become spaces so each card prints on one line.
            out.append(" | ").append(((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void picture(View view, int height, File file) throws Exception {
        // At the configured w400dp and xhdpi, the display width is 800 px.
        int width = view.getResources().getDisplayMetrics().widthPixels;
        // Measuring and laying out at exact sizes fixes the view's size independently of any
        // window, so draw renders the full requested area.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
