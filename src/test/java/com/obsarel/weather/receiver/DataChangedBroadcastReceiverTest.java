/*
 * Checks that DataChangedBroadcastReceiver actions reach an open panel and the fetcher: a
 * temperature-unit broadcast refreshes the city name shown, a city-change broadcast brings a new
 * result, and the hourly alarm's PendingIntent brings another. The receiver is first called
 * directly, before any fetcher is set, and the test only requires that this call does not throw.
 * The later broadcasts go through env.app.sendBroadcast, and each new result is read through
 * env.nextResult.
 */
package com.obsarel.weather.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.controler.WeatherPanelManager;
import com.obsarel.weather.controler.WeatherViewWrapper;
import com.obsarel.weather.internal.logic.DataTestEnv;
import com.obsarel.weather.internal.logic.KWeatherDataFetcherImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.StandInServer;

/** Data, unit and city broadcasts and the hourly alarm reach the open panels and the fetcher. */
@RunWith(RobolectricTestRunner.class)
public class DataChangedBroadcastReceiverTest {

    @Test
    public void broadcastsUpdateThePanelAndRequestWeather() throws Exception {
        DataTestEnv env = new DataTestEnv();
        env.manualCity("DE10115", "Berlin");
        // a city change before the host has set a fetcher is ignored
        new DataChangedBroadcastReceiver().onReceive(env.app, new Intent(DataChangedBroadcastReceiver.ACTION_SETTING_CITY_CHANGE));
        KWeatherDataFetcherImpl fetcher = new KWeatherDataFetcherImpl();
        WeatherDataManager.getInstance().setWeatherDataFetcher(fetcher);
        WeatherPanelManager.getInstance().init(env.app);
        WeatherViewWrapper panel = WeatherPanelManager.getInstance().createWeatherPanel(false);
        panel.init();
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(panel.getWeatherView());
        final TextView city = (TextView) panel.getWeatherView().findViewById(IdRes.obsarel_weather_view_weather_location_city);
        try (StandInServer server = StandInServer.start(DataTestEnv.SAMPLE)) {
            // Init(true) starts the first request, whose result must be 1 before the city label is
            // checked.
            fetcher.Init(true);
            assertEquals(1, env.nextResult());
            DataTestEnv.waitUntil(() -> "Berlin".contentEquals(city.getText()));

            env.settings.setCity("Berlin-Mitte");
            // Only the stored city name changed; the unit broadcast makes the panel show the new
            // name.
            env.app.sendBroadcast(new Intent(DataChangedBroadcastReceiver.ACTION_SETTING_ISFAHRENHEIT_CHANGE));
            DataTestEnv.waitUntil(() -> "Berlin-Mitte".contentEquals(city.getText()));

            env.manualCity("FR75001", "Paris");
            // A city-change broadcast for Paris brings a new result of 1 and then Paris on the
            // page.
            env.app.sendBroadcast(new Intent(DataChangedBroadcastReceiver.ACTION_SETTING_CITY_CHANGE));
            assertEquals(1, env.nextResult());
            DataTestEnv.waitUntil(() -> "Paris".contentEquals(city.getText()));

            ShadowAlarmManager alarms = shadowOf((AlarmManager) env.app.getSystemService(Context.ALARM_SERVICE));
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            // The alarm repeats every 3,600,000 ms, which is one hour.
            assertEquals(3600000L, alarm.getIntervalMs());
            // The stored update time is zeroed before firing the alarm, and the test then expects
            // a new result of 1.
            WeatherConfig.getDefaultInstance().setLong("sdk_weather_update_time_3", 0);
            alarm.operation.send();
            assertEquals(1, env.nextResult());
        }
    }
}
