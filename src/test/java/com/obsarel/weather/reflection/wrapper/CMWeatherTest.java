/*
 * Starts the SDK through CMWeather.init against a local StandInServer serving DataTestEnv.SAMPLE,
 * with a location fetcher placed in Paris. The first test builds the weather panel, runs its
 * lifecycle calls in order and checks the shown city, the temperature and the callbacks that reach
 * the host. The second swaps in an external data fetcher and checks which time broadcasts make the
 * registered TimeChecker refresh.
 */
package com.obsarel.weather.reflection.wrapper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.controler.WeatherViewWrapper;
import com.obsarel.weather.internal.datafetcher.IWeatherDataFetcher;
import com.obsarel.weather.internal.logic.CityLocationTest;
import com.obsarel.weather.internal.logic.DataTestEnv;
import com.obsarel.weather.utils.ExternalWeatherDataAdapter;
import com.obsarel.weather.utils.ExternalWeatherDataAdapterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.StandInServer;

/** The SDK started through CMWeather shows the page; the registered TimeChecker refreshes through the registered fetcher. */
@RunWith(RobolectricTestRunner.class)
public class CMWeatherTest {
    /**
     * Shared with ReportServiceTest, which starts the SDK the same way.
     */
    static final ILocationDataFetcher PARIS = CityLocationTest.at(48.85, 2.35);

    final List<String> hostCalls = new ArrayList<String>();
    /**
     * Every call on this proxy appends the method's name, so hostCalls lists the host callbacks in
     * the order the panel made them.
     */
    final IOnWeatherLayoutClickListener host = (IOnWeatherLayoutClickListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {IOnWeatherLayoutClickListener.class},
            (proxy, method, args) -> hostCalls.add(method.getName()));

    @Test
    public void startedThroughCMWeatherThePageShowsTheLocatedCitysForecast() throws Exception {
        DataTestEnv env = new DataTestEnv();
        try (StandInServer server = StandInServer.start(DataTestEnv.SAMPLE)) {
            CMWeather.init(env.app, env.app, null, "http://report.example/report", PARIS, null);
            assertEquals(1, env.nextResult());
            WeatherViewWrapper panel = CMWeather.createWeatherPanel(true, host);
            panel.init();
            View page = panel.getWeatherView();
            // The page becomes an activity's content so its views are attached to a window before
            // enter and resume.
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(page);
            panel.enter(0);
            panel.resume();
            // Lets posted updates reach the views before their texts are read.
            ShadowLooper.idleMainLooper();
            assertEquals("Paris", ((TextView) page.findViewById(IdRes.obsarel_weather_view_weather_location_city)).getText().toString());
            assertEquals("16", ((TextView) page.findViewById(IdRes.obsarel_weather_card_real_time_weather_view_temperature)).getText().toString());
            page.findViewById(IdRes.obsarel_weather_view_weather_header_setting).performClick();
            // The whole list is compared, so this also proves no other host callback fired before
            // the click.
            assertEquals("[onSettingButtonClicked]", hostCalls.toString());
        }
    }

    /** TimeChecker's class is instrumented, so its clock is Robolectric's SystemClock. */
    @Test
    @Config(instrumentedPackages = "com.obsarel.weather.reflection.wrapper")
    public void aClockChangeOrAFullHourRefreshesThroughTheRegisteredFetcher() throws Exception {
        DataTestEnv env = new DataTestEnv();
        try (StandInServer server = StandInServer.start(DataTestEnv.SAMPLE)) {
            CMWeather.init(env.app, env.app, null, "http://report.example/report", PARIS, null);
            assertEquals(1, env.nextResult());
            // external data mode: the host's data changes before each broadcast
            String[] json = new String[1];
            IWeatherDataFetcher fetcher = new ExternalWeatherDataAdapter(ExternalWeatherDataAdapterTest.berlin(json));
            WeatherDataManager.getInstance().setWeatherDataFetcher(fetcher);
            fetcher.Init(false);
            // The first day's low of 11 becomes -4; only a refresh triggered by the TIME_CHANGED
            // broadcast can make the fetcher show it.
            json[0] = json[0].replaceFirst("\"tl\":11", "\"tl\":-4");
            env.app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
            ShadowLooper.idleMainLooper();
            assertEquals(-4, fetcher.getWeatherSevenDaysData(10)[0].getTemperatureLow());

            json[0] = json[0].replaceFirst("\"tl\":-4", "\"tl\":-9");
            Calendar time = Calendar.getInstance();
            // Minute 1 of an hour, e.g. 14:01: a tick off the full hour must leave the data at -4
            // although the JSON now says -9.
            time.set(Calendar.MINUTE, 1);
            SystemClock.setCurrentTimeMillis(time.getTimeInMillis());
            env.app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            ShadowLooper.idleMainLooper();
            assertEquals(-4, fetcher.getWeatherSevenDaysData(10)[0].getTemperatureLow());
            // Next full hour, e.g. 15:00: this tick refreshes and -9 appears.
            time.add(Calendar.HOUR_OF_DAY, 1);
            time.set(Calendar.MINUTE, 0);
            SystemClock.setCurrentTimeMillis(time.getTimeInMillis());
            env.app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            ShadowLooper.idleMainLooper();
            assertEquals(-9, fetcher.getWeatherSevenDaysData(10)[0].getTemperatureLow());
        }
    }
}
