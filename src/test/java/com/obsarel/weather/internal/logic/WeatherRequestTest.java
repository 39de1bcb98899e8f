/*
 * Runs a full request through KWeatherDataFetcherImpl against a StandInServer that serves a
 * temporary data folder. It checks the result codes the listener receives, the parsed forecast,
 * and the cmnowweather.json cache file. A known city gives 1, a code with no file gives 2, and a
 * truncated forecast gives 3. A second DataTestEnv, with the server closed, then shows that the
 * cache file alone feeds the getters.
 */
package com.obsarel.weather.internal.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.internal.model.WeatherDailyData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import standin.StandInServer;

/** Forecast for a city code, its cache file and the request results 1/2/3. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRequestTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fetchesCachesAndParsesTheForecastAndStartsOfflineFromTheCache() throws Exception {
        File data = tmp.newFolder();
        new File(data, "forecasts").mkdir();
        // Only the first city's sample forecast is copied, so the server has no file for NOWHERE.
        Files.copy(new File(DataTestEnv.SAMPLE, "forecasts/DE10115.json").toPath(), new File(data, "forecasts/DE10115.json").toPath());
        // A forecast cut off in the middle of the object, served for the BROKEN code.
        Files.write(new File(data, "forecasts/BROKEN.json").toPath(), "{\"rc\":1,\"forecast\":".getBytes("UTF-8"));

        DataTestEnv env = new DataTestEnv();
        env.manualCity("DE10115", "Berlin");
        KWeatherDataFetcherImpl fetcher = new KWeatherDataFetcherImpl();
        WeatherDataManager.getInstance().setWeatherDataFetcher(fetcher);
        // The cache sits in the app's files directory; the page tests write this same file
        // directly.
        File cache = new File(env.app.getFilesDir(), "cmnowweather.json");
        try (StandInServer server = StandInServer.start(data)) {
            fetcher.Init(false);
            // Init starts the first request by itself; nextResult waits for its code.
            assertEquals(1, env.nextResult());
            assertTrue(cache.isFile());
            WeatherDailyData[] days = fetcher.getWeatherSevenDaysData(10);
            assertEquals("2025-06-02", days[0].getDate());
            assertEquals(11, days[0].getTemperatureLow());
            assertEquals(19, days[0].getTemperatureHigh());
            assertEquals(36, fetcher.getWeatherHourlyData(36).length);
            assertEquals("05:00", fetcher.getWeatherSunPhaseTimeData().getSr());
            assertEquals("Berlin", fetcher.getCityName());

            env.manualCity("NOWHERE", "Nowhere");
            // true makes the fetcher request again, now for the newly set city code.
            fetcher.requestWeather(true);
            assertEquals(2, env.nextResult());
            env.manualCity("BROKEN", "Broken");
            fetcher.requestWeather(true);
            assertEquals(3, env.nextResult());
        }
        // After the two failing requests the cache still names the first city, so the failures did
        // not replace its content.
        String cached = new String(Files.readAllBytes(cache.toPath()), "UTF-8");
        assertTrue(cached.contains("DE10115"));

        // a new process with no server: the page data come from the cache
        env = new DataTestEnv();
        env.manualCity("DE10115", "Berlin");
        fetcher = new KWeatherDataFetcherImpl();
        WeatherDataManager.getInstance().setWeatherDataFetcher(fetcher);
        fetcher.Init(false);
        assertEquals(11, fetcher.getWeatherSevenDaysData(10)[0].getTemperatureLow());
    }
}
