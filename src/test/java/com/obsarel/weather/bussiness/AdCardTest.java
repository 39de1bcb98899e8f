/*
 * Checks that the ad cards on the weather page stay hidden until the host has registered an ad
 * network and ad data is allowed, then show the host's ads once their images download, and that a
 * click is reported. hostEnv installs a platform environment whose infoc reporter records every
 * reported row into rows. It also installs settings whose ad availability follows the adsOn field,
 * so a test can switch ads on partway through. The second test checks the daily ad show counter
 * that WeatherConfig keeps across resumes.
 */
package com.obsarel.weather.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.controler.WeatherPanelManager;
import com.obsarel.weather.controler.WeatherViewWrapper;
import com.obsarel.weather.internal.logic.DataTestEnv;
import com.obsarel.weather.internal.logic.KWeatherDataFetcherImpl;
import com.obsarel.weather.internal.ui.LinearLayoutForListView;
import com.obsarel.weather.internal.ui.ListItem;
import com.obsarel.weather.internal.ui.WeatherMainLayout;
import com.obsarel.weather.internal.ui.ad.BigAdCard;
import com.obsarel.weather.internal.ui.setting.KWeatherSetFetcherImpl;
import com.obsarel.weather.platform.IAppInfo;
import com.obsarel.weather.platform.IEnvFactory;
import com.obsarel.weather.platform.IInfocReporter;
import com.obsarel.weather.platform.ISDKLogger;
import com.obsarel.weather.receiver.DataChangedBroadcastReceiver;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;
import standin.ads.StandInAdNetwork;

/** The host's ad network feeds the page's ad cards; click and show report. */
@RunWith(RobolectricTestRunner.class)
public class AdCardTest {
    /** Rows reported through the host's infoc reporter, as "table {column=value, ...}". */
    private final List<String> rows = new CopyOnWriteArrayList<String>();
    /**
     * Read by the settings' isAdDataAvailable on every call, so flipping it to true takes effect
     * on the next ad load broadcast without reinstalling settings.
     */
    private boolean adsOn = false;
    /**
     * A field rather than a local so the waitUntil lambdas can read the cards after they are
     * assigned.
     */
    private BigAdCard[] ads;

    /**
     * Must run before the panel is created, because the panel and data manager pick up the
     * environment factory and settings fetcher from these singletons.
     */
    private void hostEnv(final Context app) {
        PlatformEnvManager.getInstance().setEnvFactory(new IEnvFactory() {
            public Context getExternalContext() { return app; }
            public Context getApplicationContext() { return app; }
            public ISDKLogger getLogger() { return null; }
            public IAppInfo getAppInfo() { return null; }
            public IInfocReporter productInfocReporter() {
                return new IInfocReporter() {
                    // A TreeMap keeps the columns sorted by name, so a reported row prints as
                    // "{adtype=..., isaction=..., isfrom=..., network=..., repeatnot=...}" in that
                    // fixed order. The regex in the first test relies on this order.
                    final Map<String, Object> row = new TreeMap<String, Object>();
                    String table;
                    public void set(String c, boolean v) { row.put(c, v); }
                    public void set(String c, int v) { row.put(c, v); }
                    public void set(String c, String v) { row.put(c, v); }
                    // Stored as an int so a byte column prints as a plain number in the row text.
                    public void set(String c, byte v) { row.put(c, (int) v); }
                    public void set(String c, long v) { row.put(c, v); }
                    public void setTableName(String t) { table = t; }
                    // The map is never cleared, so a second report on the same reporter would
                    // repeat earlier columns alongside any new ones.
                    public void report() { rows.add(table + " " + row); }
                };
            }
        });
        KWeatherSetFetcherImpl settings = new KWeatherSetFetcherImpl() {
            @Override
            public boolean isAdDataAvailable(AdStyle adStyle) {
                return adsOn;
            }
        };
        // City detection is off and the city is fixed to DE10115 / Berlin, so the forecast request
        // uses that code directly.
        settings.setCityAutoDetermine(false);
        settings.setCityCode("DE10115");
        settings.setCity("Berlin");
        WeatherDataManager.getInstance().setWeatherSettingDataFetcher(settings);
    }

    /** The list's ad cards, the NORMAL_1 card first. */
    private static BigAdCard[] adCards(LinearLayoutForListView list) {
        BigAdCard[] cards = new BigAdCard[2];
        for (ListItem item : list.cards) {
            if (item instanceof BigAdCard) {
                // The first ad card found goes to slot 0 and every later one overwrites slot 1.
                // With three ad cards, the third ends up in slot 1, and with none, both slots stay
                // null.
                cards[cards[0] == null ? 0 : 1] = (BigAdCard) item;
            }
        }
        return cards;
    }

    @Test
    public void pageShowsTheHostsAdOnceItsImagesAreDownloaded() throws Exception {
        DataTestEnv env = new DataTestEnv();
        hostEnv(env.app);
        KWeatherDataFetcherImpl fetcher = new KWeatherDataFetcherImpl();
        WeatherDataManager.getInstance().setWeatherDataFetcher(fetcher);
        WeatherPanelManager.getInstance().init(env.app);
        WeatherViewWrapper panel = WeatherPanelManager.getInstance().createWeatherPanel(false);
        panel.init();
        // Attaching the page to a started activity gives its views a window, so visibility changes
        // and clicks behave as on a device.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(panel.getWeatherView());
        final LinearLayoutForListView list = ((WeatherMainLayout) panel.getWeatherView()).cardListView;
        // The same ad records later back the StandInAdNetwork that is registered as the native ad
        // fetcher.
        JSONArray records = new JSONArray(new String(Files.readAllBytes(new File(DataTestEnv.SAMPLE, "ads.json").toPath()), "UTF-8"));

        try (StandInServer server = StandInServer.start(DataTestEnv.SAMPLE)) {
            fetcher.Init(true);
            // The forecast fetch must finish with result 1 before the panel is entered, so the
            // card list is already built from data.
            assertEquals(1, env.nextResult());
            panel.enter(0);
            panel.resume();
            ads = adCards(list);
            // Ads sit at positions 5 and 8 of the card list, and the indexes would shift if other
            // cards were inserted before them.
            assertEquals(5, list.cards.indexOf(ads[0]));
            assertEquals(8, list.cards.indexOf(ads[1]));
            DataTestEnv.waitUntil(() -> WeatherMainLayout.dailyDataCache != null && ads[0].isRunning && ads[1].isRunning);

            // no ad network: no card; the network registered while ads are off: still none
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, ads[0].getView().getVisibility());
            WeatherDataManager.getInstance().setNativeAdFetcher(new StandInAdNetwork(records));
            // The first-load broadcast makes the cards ask again for ads. It happens while adsOn
            // is false, so both must still be GONE.
            DataChangedBroadcastReceiver.onActionAdFirstLoadDone(env.app);
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, ads[0].getView().getVisibility());
            assertEquals(View.GONE, ads[1].getView().getVisibility());

            // ads on: the cards show once the images are downloaded
            adsOn = true;
            // The same broadcast, now with ad data allowed. The cards only turn VISIBLE after
            // their icon and image are fetched from the server, hence the wait inside the server's
            // try block.
            DataChangedBroadcastReceiver.onActionAdFirstLoadDone(env.app);
            DataTestEnv.waitUntil(() -> ads[0].getView().getVisibility() == View.VISIBLE
                    && ads[1].getView().getVisibility() == View.VISIBLE);
        }
        View card = ads[0].getView();
        assertEquals("Fair Weather Trips", ((TextView) card.findViewById(IdRes.weather_ad_title)).getText().toString());
        assertEquals("Weekend breaks where the sun is forecast.", ((TextView) card.findViewById(IdRes.weather_ad_description)).getText().toString());
        assertEquals("Book now", ((TextView) card.findViewById(IdRes.weather_ad_button)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) card.findViewById(IdRes.weather_ad_icon)).getDrawable()).getBitmap());
        // 320 is the pixel width of the downloaded main image. It proves a real bitmap replaced
        // any placeholder.
        assertEquals(320, ((BitmapDrawable) ((ImageView) card.findViewById(IdRes.weather_ad_image)).getDrawable()).getBitmap().getWidth());
        assertEquals("Rain Gear Sale", ((TextView) ads[1].getView().findViewById(IdRes.weather_ad_title)).getText().toString());

        card.performClick();
        // After the click, the card's state field must read 5.
        assertEquals(5, ads[0].state);
        panel.release();
        // release flushes the show report. The row must carry adtype 1, isaction 5, isfrom 1,
        // repeatnot 2 and any single-digit network, and the message shows all rows on failure.
        assertTrue(rows.toString(), rows.toString().matches(
                ".*oemweather_adshow \\{adtype=1, isaction=5, isfrom=1, network=\\d, repeatnot=2\\}.*"));
    }

    @Test
    public void adShowCountGoesUpPerResumeAndStartsAgainAfterADay() throws Exception {
        DataTestEnv env = new DataTestEnv();
        hostEnv(env.app);
        WeatherConfig config = WeatherConfig.getDefaultInstance();
        // Seeds the counter at 7 with the last show 25 hours ago, so the first resume starts a new
        // day. The count becomes 1, not 8.
        config.setInt("ad_present_times_within_a_day", 7);
        config.setLong("last_time_show_advertisement", System.currentTimeMillis() - 25 * 3600000L);
        WeatherPanelManager.getInstance().init(env.app);
        WeatherViewWrapper panel = WeatherPanelManager.getInstance().createWeatherPanel(false);
        panel.init();
        panel.enter(0);
        panel.resume();
        assertEquals(1, config.getAdPresentTimesWithinADay());
        panel.pause();
        panel.resume();
        // A pause and resume on the same day adds one: 1 becomes 2.
        assertEquals(2, config.getAdPresentTimesWithinADay());
    }
}
