/*
 * Builds the weather page the way a host would, from a cached Berlin forecast. It checks the cards
 * and their texts, the tips card's store link, and the report rows sent for the card content.
 * start resets the SDK through DataTestEnv, writes the cache with writeForecast, initialises a
 * KWeatherDataFetcherImpl and the panel manager, then puts the view into an activity. show then
 * drives init, enter and resume and idles the looper. Later steps rewrite the cache and call
 * WeatherManager.refresh and a page callback to push new data into the live page.
 */
package com.obsarel.weather.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.controler.WeatherPanelManager;
import com.obsarel.weather.controler.WeatherViewWrapper;
import com.obsarel.weather.internal.logic.DataTestEnv;
import com.obsarel.weather.internal.logic.KWeatherDataFetcherImpl;
import com.obsarel.weather.internal.logic.WeatherManager;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.ui.days.CurveView;
import com.obsarel.weather.internal.ui.setting.KWeatherSetFetcherImpl;
import com.obsarel.weather.platform.IAppInfo;
import com.obsarel.weather.platform.IEnvFactory;
import com.obsarel.weather.platform.IInfocReporter;
import com.obsarel.weather.platform.ISDKLogger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The weather page, its cards and its lifecycle; the tips card and the expandable texts. */
@RunWith(RobolectricTestRunner.class)
public class WeatherPageTest {
    /** A host's own settings: alerts on, every user in the locker recommendation group. */
    static class HostSettings extends KWeatherSetFetcherImpl {
        @Override
        public boolean getAlertEnable() {
            return true;
        }

        @Override
        public int getLockerRecommendPossibility() {
            return 100;
        }

        /**
         * Three shows are allowed; the tips test checks that the count is 1 after the first.
         */
        @Override
        public int getShowCount() {
            return 3;
        }

        @Override
        public String getLockerDownloadUrl() {
            // The tips test expects exactly this link in each intent the button starts.
            return "https://locker.example/get";
        }

        @Override
        public String getLockerRecommendButtonText() {
            // The tips test expects this text on the button.
            return "Get it";
        }
    }

    DataTestEnv env;
    /** Changes today's entry of the forecast before it is written. */
    interface Edit {
        void put(JSONObject today) throws Exception;
    }

    /**
     * Null unless a test sets it; writeForecast applies it to today's entry before saving.
     */
    Edit edit;
    /**
     * pause, release, unInit and every show go through this wrapper.
     */
    WeatherViewWrapper wrapper;
    View page;

    /** Berlin's sample forecast as the cache file, optionally with one alert; then a fresh SDK state. */
    void start(boolean withAlert) throws Exception {
        env = new DataTestEnv();
        env.manualCity("DE10115", "Berlin");
        env.settings.setWindSpeedUnit(1);
        // Replaces the fetcher DataTestEnv registered, so HostSettings' overrides are what the
        // page reads.
        WeatherDataManager.getInstance().setWeatherSettingDataFetcher(new HostSettings());
        // The cache is written before the fetcher's Init, so the data are there when Init runs.
        writeForecast(withAlert);
        KWeatherDataFetcherImpl fetcher = new KWeatherDataFetcherImpl();
        WeatherDataManager.getInstance().setWeatherDataFetcher(fetcher);
        fetcher.Init(false);
        WeatherPanelManager.getInstance().init(env.app);
        wrapper = WeatherPanelManager.getInstance().createWeatherPanel(false);
        page = wrapper.getWeatherView();
        // Making the page an activity's content gives it a parent, which unInit later removes.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(page);
        show();
    }

    void writeForecast(boolean withAlert) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(
                new File(DataTestEnv.SAMPLE, "forecasts/DE10115.json").toPath()), "UTF-8"));
        if (edit != null) {
            // The edit runs before the wd override, so an edit cannot change the wind direction.
            edit.put(json.getJSONObject("forecast").getJSONArray("DE10115").getJSONObject(0));
        }
        // wind direction as a code: 8 (from_8)
        json.getJSONObject("forecast").getJSONArray("DE10115").getJSONObject(0).put("wd", new JSONArray().put(8));
        if (withAlert) {
            StringBuilder desc = new StringBuilder();
            // Forty copies of one sentence make a description long enough to be cut off, which the
            // tips test then expands with a click.
            for (int i = 0; i < 40; i++) {
                desc.append("Strong gusts expected in the afternoon. ");
            }
            JSONObject alert = new JSONObject().put("at", 1).put("al", 2).put("tt", "Typhoon")
                    .put("pt", String.valueOf(System.currentTimeMillis() / 1000)).put("desc", desc.toString());
            json.put("alert_list", new JSONObject().put("DE10115", new JSONArray().put(alert)));
        }
        Files.write(new File(env.app.getFilesDir(), "cmnowweather.json").toPath(), json.toString().getBytes("UTF-8"));
        // The report test reads this stored time back, in seconds, as uptime2.
        WeatherConfig.getDefaultInstance().setLong("sdk_weather_update_time_3", System.currentTimeMillis());
    }

    void show() {
        wrapper.init();
        wrapper.enter(3);
        wrapper.resume();
        // Runs the tasks the page posted to the main thread during these calls, so the assertions
        // see filled views.
        ShadowLooper.idleMainLooper();
    }

    String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    String string(int id, Object... args) {
        return env.app.getString(id, args);
    }

    LinearLayoutForListView list() {
        // Null once the page is released, as the lifecycle test checks.
        return ((WeatherMainLayout) page).cardListView;
    }

    /** Each card is listed once, in the order of its view on screen (11 weather cards, 2 ad cards). */
    static void assertCardsInScreenOrder(LinearLayoutForListView list) {
        // The set size catches a card listed twice and the list size a missing one; the loop then
        // pins each card to the child at its index.
        assertEquals(13, new HashSet<ListItem>(list.cards).size());
        assertEquals(13, list.cards.size());
        for (int i = 0; i < list.cards.size(); i++) {
            assertEquals(list.getChildAt(i), list.cards.get(i).getView());
        }
    }

    @Test
    public void pageShowsEveryCardWithItsDataAndSurvivesItsLifecycle() throws Exception {
        start(false);
        assertEquals("Berlin", text(IdRes.obsarel_weather_view_weather_location_city));
        assertEquals("11", text(IdRes.obsarel_weather_card_real_time_weather_view_temperature));
        assertEquals(string(WeatherStringIds.obsarel_weather_desc_sunny), text(IdRes.obsarel_weather_card_real_time_weather_view_des));
        // no alerts: the alert card is hidden; with the tip shown the hourly card moves down once
        LinearLayoutForListView list = list();
        assertEquals(View.GONE, list.alertCard.view.getVisibility());
        assertEquals(View.VISIBLE, list.tipsCard.view.getVisibility());
        assertCardsInScreenOrder(list);
        assertTrue(list.indexOfChild(list.hourlyCard.view) > list.indexOfChild(list.tomorrowCard.view));

        ViewGroup hours = (ViewGroup) page.findViewById(IdRes.bounce_linearlayout);
        // The first child of the hour strip shows the now label, the second the first forecast
        // hour.
        assertEquals(string(WeatherStringIds.obsarel_weather_24_hour_now), ((TextView) hours.getChildAt(0).findViewById(IdRes.week_weather_hour_date)).getText().toString());
        assertEquals("06:00", ((TextView) hours.getChildAt(1).findViewById(IdRes.week_weather_hour_date)).getText().toString());
        assertEquals("11 / 19\u00b0", text(IdRes.obsarel_weather_card_today_tomorrow_small_content_1));
        assertEquals("11 / 16\u00b0", text(IdRes.obsarel_weather_card_today_tomorrow_small_content_2));
        CurveView curve = (CurveView) page.findViewById(IdRes.week_weather_curveview);
        assertEquals(21, curve.topTargets[4]);
        ViewGroup tenDays = (ViewGroup) page.findViewById(IdRes.week_weather_card_10day_temperature_view);
        assertEquals(10, tenDays.getChildCount());
        assertEquals("11\u00b0    19\u00b0", ((TextView) tenDays.getChildAt(0)).getText().toString());
        // a day without a weather type keeps its icon in the six-day strip, as in the ten-day table
        WeatherDailyData[] days = WeatherManager.getInstance().getDailyDataList(10);
        // updateData is called directly, without a refresh, with today's codes cleared for the
        // third day, so the weekly card has to handle null codes.
        days[2].setWeatherCodesToday(null);
        list.weeklyCard.updateData(days, null, null, null);
        assertEquals("13\u00b0C", text(IdRes.obsarel_weather_card_detail_view_temperature_temp));
        assertEquals("36%", text(IdRes.obsarel_weather_card_detail_view_humidity_per));
        assertEquals("1026" + string(WeatherStringIds.obsarel_weather_detail_pressure_unit), text(IdRes.obsarel_weather_card_detail_view_visibility_km));
        List<String> lifeTexts = new ArrayList<String>();
        // All three cards use the same view id, so each lookup starts from the card's own view.
        for (ListItem card : new ListItem[] {list.lifeIndexCard, list.sportsIndexCard, list.outdoorIndexCard}) {
            lifeTexts.add(((TextView) card.getView().findViewById(IdRes.weather_life_index_warming_1)).getText().toString());
        }
        String suitable = string(WeatherStringIds.obsarel_weather_life_index_suitable);
        assertEquals(suitable, lifeTexts.get(0)); // car washing on a sunny day
        assertEquals(suitable, lifeTexts.get(2)); // outdoor jogging
        // Expected: the direction text for code 8, then the speed 29 with the km unit, on a second
        // line.
        assertEquals(string(WeatherStringIds.obsarel_weather_ad_wind_direction) + ": " + string(WeatherStringIds.obsarel_weather_ad_wind_from_8)
                + "\n" + string(WeatherStringIds.obsarel_weather_ad_wind_speed) + ": 29 " + string(WeatherStringIds.obsarel_wind_speed_km_unit),
                text(IdRes.weather_wind_from));

        // paused and released, the page comes back whole when shown again, now with an alert
        wrapper.pause();
        wrapper.release();
        // Release drops the card list; the next show has to build it again.
        assertNull(list());
        // Rewritten with an alert, then refresh reloads it into WeatherManager before show
        // rebuilds the page.
        writeForecast(true);
        WeatherManager.getInstance().refresh(false);
        show();
        assertCardsInScreenOrder(list());
        assertEquals(View.VISIBLE, list().alertCard.view.getVisibility());
        // The title is the alert text filled in with the level-2 string, since the alert was
        // written with al 2.
        assertEquals(string(WeatherStringIds.obsarel_weather_domestic_alert1, string(WeatherStringIds.obsarel_weather_domestic_alert_level2)),
                text(IdRes.obsarel_weather_card_alert_item_view_alert_title));
        assertEquals("11", text(IdRes.obsarel_weather_card_real_time_weather_view_temperature));

        wrapper.unInit();
        // unInit detaches the page from the activity and clears the wrapper's view.
        assertNull(page.getParent());
        assertNull(wrapper.getWeatherView());
    }

    @Test
    public void tipsCardShowsTheTipAndItsButtonOpensTheLockerLinkAndLongTextsExpand() throws Exception {
        start(false);
        // Read at test time, so the expected tip depends on the clock: tips4 from 6 up to 11
        // o'clock, the default otherwise.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Berlin is sunny today: the nice-day tip, its first wording in the morning
        String tip = string(hour >= 6 && hour < 11 ? WeatherStringIds.obsarel_weather_card_tips_tips4 : WeatherStringIds.obsarel_weather_card_tips_default);
        assertEquals(tip, text(IdRes.obsarel_weather_card_tips_content_string));
        assertEquals("Get it", text(IdRes.obsarel_weather_card_tips_ad_get));
        // the user's recommendation sample is drawn once and kept
        assertTrue(WeatherConfig.getDefaultInstance().getInt("weather_tips_cloud_possibility", -1) >= 0);
        // shown once (started by the page), recorded for the show limit
        assertEquals(1, WeatherConfig.getDefaultInstance().getInt("weather_tips_show_count", 0));

        // no Play Store: the link opens in a browser
        page.findViewById(IdRes.obsarel_weather_card_tips_ad_get).performClick();
        // getNextStartedActivity returns the intent the click started and takes it off the queue.
        Intent intent = shadowOf(env.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://locker.example/get", intent.getDataString());
        // With no package set, any app that handles the link may open it.
        assertNull(intent.getPackage());
        // with the Play Store and its login service: the store opens it
        for (String pkg : new String[] {"com.android.vending", "com.google.android.gsf.login"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(env.app.getPackageManager()).installPackage(info);
        }
        page.findViewById(IdRes.obsarel_weather_card_tips_ad_get).performClick();
        intent = shadowOf(env.app).getNextStartedActivity();
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("https://locker.example/get", intent.getDataString());

        // an alert arrives (the tip gives way to it); its long text expands on click
        writeForecast(true);
        WeatherManager.getInstance().refresh(false);
        ((WeatherMainLayout) page).onWeatherAlertUpdated();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, list().tipsCard.view.getVisibility());
        TextView desc = (TextView) page.findViewById(IdRes.obsarel_weather_card_alert_item_view_alert_des);
        assertNotNull(desc);
        assertTrue(desc.performClick());
        // A maximum of Integer.MAX_VALUE lines means the whole text shows after the click.
        assertEquals(Integer.MAX_VALUE, desc.getMaxLines());
    }

    @Test
    public void carContentReportSendsEachStatusUnderItsOwnColumnWithTimesInSeconds() throws Exception {
        start(false);
        final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        // Replaces the DataTestEnv factory. Every productInfocReporter call creates a new map and
        // adds it to rows, so each reporter becomes one row.
        PlatformEnvManager.getInstance().setEnvFactory(new IEnvFactory() {
            public Context getExternalContext() { return env.app; }
            public Context getApplicationContext() { return env.app; }
            public ISDKLogger getLogger() { return null; }
            public IAppInfo getAppInfo() { return null; }
            public IInfocReporter productInfocReporter() {
                final Map<String, Object> row = new HashMap<String, Object>();
                rows.add(row);
                return new IInfocReporter() {
                    public void set(String column, boolean value) { row.put(column, value); }
                    public void set(String column, int value) { row.put(column, value); }
                    public void set(String column, String value) { row.put(column, value); }
                    public void set(String column, byte value) { row.put(column, value); }
                    public void set(String column, long value) { row.put(column, value); }
                    public void setTableName(String name) { }
                    public void report() { }
                };
            }
        });
        // today's low is missing (status 2), its weather codes are there (status 1)
        edit = today -> today.remove("tl");
        writeForecast(false);
        // Kept to compare with uptime2, which should be this millisecond value divided by 1000;
        // for example, 5250 stored gives 5.
        long stored = WeatherConfig.getDefaultInstance().getLong("sdk_weather_update_time_3", 0L);
        WeatherManager.getInstance().refresh(false);
        // Taken before the callback, so contuptime, in seconds, must be at least this value.
        long before = System.currentTimeMillis() / 1000;
        ((WeatherMainLayout) page).onWeatherDailyDataUpdated();
        ShadowLooper.idleMainLooper();
        Map<String, Object> row = null;
        // Keeps the last row that has a tl column, so rows from other reports are ignored.
        for (Map<String, Object> each : rows) {
            row = each.containsKey("tl") ? each : row;
        }
        assertEquals(2, row.get("tl"));
        assertEquals(1, row.get("wc"));
        assertEquals(1, row.get("th"));
        assertEquals((int) (stored / 1000), row.get("uptime2"));
        assertTrue((Integer) row.get("contuptime") >= before);
    }
}
