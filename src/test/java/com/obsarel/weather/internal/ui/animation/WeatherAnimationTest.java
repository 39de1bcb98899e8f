/*
 * Drives the SDK's weather page under Robolectric against a StandInServer serving sample data, and
 * checks that the thunderstorm and sunshine animations play from the packs the SDK downloads.
 * start builds a fresh DataTestEnv, clears the controller's shared animation, reports a connected
 * Wi-Fi network and waits for the fetcher's first result. open and close bracket each page visit
 * in a fixed order: init, enter, resume, then pause, release, unInit. joinAnimationThreads waits
 * for the background "preStartWeatherAnim" threads and then runs the work they posted on the main
 * looper. ThunderstormController's singleton animation is the state that the visits and the
 * assertions share.
 */
package com.obsarel.weather.internal.ui.animation;

import static com.obsarel.weather.internal.ui.pulltorefresh.PullToRefreshTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.controler.WeatherPanelManager;
import com.obsarel.weather.controler.WeatherViewWrapper;
import com.obsarel.weather.internal.logic.DataTestEnv;
import com.obsarel.weather.internal.logic.KWeatherDataFetcherImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The weather animations play from the packs fetched from the file host and unpacked. */
@RunWith(RobolectricTestRunner.class)
public class WeatherAnimationTest {
    /**
     * Config keys read with a fallback of 160; the tests expect 163 once a good pack has been
     * fetched, and the 160 fallback when the pack is broken or missing.
     */
    private static final String THUNDER = "key_thuderstorm_anim_pic";
    private static final String SUN = "key_sunshine_anim_pic";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DataTestEnv env;
    private KWeatherDataFetcherImpl fetcher;
    /**
     * The default config instance, read for the pack keys and written to switch the thunderstorm
     * off.
     */
    private final WeatherConfig config = WeatherConfig.getDefaultInstance();

    @Test
    public void thunderstormAndSunshinePlayFromTheDownloadedPacks() throws Exception {
        // Try-with-resources closes the server even when an assertion fails.
        try (StandInServer server = StandInServer.start(DataTestEnv.SAMPLE)) {
            start("US01103", "Springfield");
            // the first visit fetches and unpacks both packs; the animation shows from the next one
            WeatherViewWrapper page = open();
            joinAnimationThreads();
            assertEquals(163, config.getInt(THUNDER, 160));
            assertEquals(163, config.getInt(SUN, 160));
            close(page);

            page = open();
            // The second visit leaves a ThunderstormView of type 3 in the controller for
            // Springfield.
            final ThunderstormView storm = (ThunderstormView) ThunderstormController.getInstance().animation;
            assertEquals(3, storm.getType());
            // waitFor runs main-looper frames until the storm has produced raindrops.
            waitFor(() -> !storm.drops.isEmpty());
            close(page);

            env.manualCity("DE10115", "Berlin");
            // A forced request for Berlin must yield result 1 before the page is reopened, so the
            // next visit shows Berlin's animation instead of the storm.
            fetcher.requestWeather(true);
            assertEquals(1, env.nextResult());
            page = open();
            final SunshineAnimation sun = (SunshineAnimation) ThunderstormController.getInstance().animation;
            // Succeeds once the sunshine's glow exists with an alpha above zero.
            waitFor(() -> sun.glow != null && sun.glow.alpha > 0);
            close(page);
        }
    }

    @Test
    public void noAnimationFromABrokenOrMissingPackOrWithTheSwitchOff() throws Exception {
        File data = tmp.newFolder();
        new File(data, "forecasts").mkdir();
        // Only Paris's forecast is served, and the thunderstorm pack path holds plain text, so one
        // pack is broken and the other is missing.
        Files.copy(new File(DataTestEnv.SAMPLE, "forecasts/FR75001.json").toPath(), new File(data, "forecasts/FR75001.json").toPath());
        new File(data, "static/res/55/c4").mkdirs();
        Files.write(new File(data, "static/res/55/c4/thunderstorm.zip").toPath(), "not a zip".getBytes("UTF-8"));
        try (StandInServer server = StandInServer.start(data)) {
            start("FR75001", "Paris");
            WeatherViewWrapper page = open();
            joinAnimationThreads();
            // Both keys keep the 160 fallback because neither pack was stored.
            assertEquals(160, config.getInt(THUNDER, 160));
            assertEquals(160, config.getInt(SUN, 160));
            // 1.5 s of looper time would give a started storm time to make drops; none must
            // appear.
            idle(1500);
            assertTrue(((ThunderstormView) ThunderstormController.getInstance().animation).drops.isEmpty());
            close(page);

            // the frame-rate check turned the thunderstorm off: nothing is fetched or started
            server.close();
            // With the server closed, any fetch would fail; the two flags record the check as
            // done, with the result off.
            config.setBoolean("has_check_thunderstorm_anim", true);
            config.setBoolean("thunderstorm_anim_enable", false);
            page = open();
            joinAnimationThreads();
            idle(1500);
            // The controller still holds a ThunderstormView, now of type 2, and it stays without
            // drops.
            assertEquals(2, ThunderstormController.getInstance().animation.getType());
            assertTrue(((ThunderstormView) ThunderstormController.getInstance().animation).drops.isEmpty());
            close(page);
        }
    }

    /** The SDK set up for the city on Wi-Fi, with its forecast fetched. */
    private void start(String code, String name) throws Exception {
        env = new DataTestEnv();
        // The singleton outlives a test; clearing its animation stops a view from an earlier test
        // from being read here.
        ThunderstormController.getInstance().animation = null;
        ConnectivityManager connectivity = (ConnectivityManager) env.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's connectivity shadow reports an active, connected Wi-Fi network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        env.manualCity(code, name);
        fetcher = new KWeatherDataFetcherImpl();
        WeatherDataManager.getInstance().setWeatherDataFetcher(fetcher);
        WeatherPanelManager.getInstance().init(env.app);
        fetcher.Init(false);
        // The first fetcher result must be 1 before any page opens, so later nextResult calls see
        // only new results.
        assertEquals(1, env.nextResult());
    }

    /** A weather page shown and entered, as the host does on each visit. */
    private WeatherViewWrapper open() {
        WeatherViewWrapper page = WeatherPanelManager.getInstance().createWeatherPanel(false);
        page.init();
        // Setting the view as an activity's content attaches it to a window, so it lays out and
        // draws.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(page.getWeatherView());
        idle(100);
        // out of touch mode the scroll view scrolls to a focused card; the page is seen from the top
        page.scrollToTop();
        page.enter(1);
        page.resume();
        idle(100);
        return page;
    }

    private static void close(WeatherViewWrapper page) {
        // Undoes the open steps in reverse order.
        page.pause();
        page.release();
        page.unInit();
    }

    /** Waits for the "preStartWeatherAnim" checks, then runs what they posted. */
    private static void joinAnimationThreads() throws InterruptedException {
        // getAllStackTraces lists only live threads, so a check that has already finished is
        // skipped rather than joined.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("preStartWeatherAnim".equals(thread.getName())) {
                thread.join();
            }
        }
        // After the joins, 1.1 s of main-looper time runs what the checks posted, including
        // delayed tasks.
        idle(1100);
    }

    private static void idle(long millis) {
        // Advances Robolectric's paused main looper by millis and runs every task that falls due
        // within that time.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
