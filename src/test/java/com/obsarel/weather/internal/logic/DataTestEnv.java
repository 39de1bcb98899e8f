/*
 * Builds a repeatable SDK state for each Robolectric test. The constructor clears the static
 * singletons by reflection and points the default config and the platform env factory at the test
 * application. It then registers a settings fetcher, plus a listener that appends every request
 * result to a list. Tests change the city through manualCity and read outcomes with nextResult,
 * which drives the main looper through waitUntil until a new result arrives. The constructor must
 * run before any other SDK call in a test, because it replaces whatever singletons earlier code
 * created.
 */
package com.obsarel.weather.internal.logic;

import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import com.obsarel.weather.bussiness.AdManager;
import com.obsarel.weather.config.SdkSharePreferences;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.controler.WeatherPanelManager;
import com.obsarel.weather.internal.ui.setting.KWeatherSetFetcherImpl;
import com.obsarel.weather.platform.IAppInfo;
import com.obsarel.weather.platform.IEnvFactory;
import com.obsarel.weather.platform.IInfocReporter;
import com.obsarel.weather.platform.ISDKLogger;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Sets the SDK up for one test as a host start would: a fresh process state (Robolectric keeps
 * static fields between tests), the env factory, the setting fetcher and a request listener.
 */
public final class DataTestEnv {
    /** The sample data folder of the stand-in server. */
    public static final File SAMPLE = new File("stubs/server/data");

    /**
     * Robolectric's application for the current test; the env factory hands out this same instance
     * for both of its contexts.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept as a field so tests can change the city after the constructor has registered this
     * object with WeatherDataManager.
     */
    public final KWeatherSetFetcherImpl settings = new KWeatherSetFetcherImpl();
    /** Every requestWeatherResult value, in order. */
    public final List<Integer> results = new CopyOnWriteArrayList<Integer>();

    public DataTestEnv() throws Exception {
        for (Class<?> c : new Class<?>[] {PlatformEnvManager.class, WeatherDataManager.class, WeatherManager.class,
                WeatherDataRequest.class, LocationProvider.class, WeatherPanelManager.class, SdkSharePreferences.class,
                AdManager.class}) {
            // Nulling each field named instance makes the next getInstance call build a fresh
            // object; getDeclaredField throws if a class lacks the field, which fails setup.
            setStatic(c, "instance", null);
        }
        setStatic(WeatherConfig.class, "contextInstance", null);
        setStatic(WeatherLogger.class, "logger", null);
        WeatherConfig.getDefaultInstance().context = app;
        // Logger, reporter and app info are all null here; a test that needs report rows installs
        // its own factory later.
        PlatformEnvManager.getInstance().setEnvFactory(new IEnvFactory() {
            @Override
            public Context getExternalContext() {
                return app;
            }

            @Override
            public Context getApplicationContext() {
                return app;
            }

            @Override
            public ISDKLogger getLogger() {
                return null;
            }

            @Override
            public IInfocReporter productInfocReporter() {
                return null;
            }

            @Override
            public IAppInfo getAppInfo() {
                return null;
            }
        });
        WeatherDataManager.getInstance().setWeatherSettingDataFetcher(settings);
        // Each result code is appended in arrival order, which nextResult relies on to index the
        // next one.
        WeatherDataManager.getInstance().setWeatherRequestListener(results::add);
    }

    /** A manually chosen city (auto-location off). */
    public void manualCity(String code, String name) {
        settings.setCityAutoDetermine(false);
        settings.setCityCode(code);
        settings.setCity(name);
    }

    /** Runs main-thread work until the condition holds (background requests run on real threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // A twenty-second wall-clock deadline, so a request that never answers ends in fail
        // instead of a hung test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs the tasks queued on the main looper, such as posted result callbacks, which
            // would not run otherwise; the sleep gives background threads time between checks.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Waits for the next request result and returns it. */
    public int nextResult() throws InterruptedException {
        // The size is captured before waiting, so a result that is already there does not count.
        // For example, with two results seen it waits for a third and returns index 2.
        final int seen = results.size();
        waitUntil(() -> results.size() > seen);
        return results.get(seen);
    }

    /**
     * Passing null as the target works only for static fields; setAccessible lets private fields
     * be cleared too.
     */
    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
