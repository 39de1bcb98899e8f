/*
 * Feeds ExternalWeatherDataAdapter a host adapter that returns Berlin's sample forecast. It checks
 * the parsed data and when requestWeather reports a change. CMWeatherTest also uses berlin to
 * change the host's JSON between refreshes.
 */
package com.obsarel.weather.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.internal.datafetcher.IWeatherDataAdapter;
import com.obsarel.weather.internal.logic.DataTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** External data mode shows the forecast JSON the host hands in. */
@RunWith(RobolectricTestRunner.class)
public class ExternalWeatherDataAdapterTest {

    /** The host's adapter for Berlin: json[0] is its current forecast JSON (the sample's at first). */
    public static IWeatherDataAdapter berlin(final String[] json) throws Exception {
        json[0] = new String(Files.readAllBytes(new File(DataTestEnv.SAMPLE, "forecasts/DE10115.json").toPath()), "UTF-8");
        return new IWeatherDataAdapter() {
            @Override
            public String getWeatherJson(int type) {
                // json[0] is read on each call, so the caller can swap the forecast later; every
                // type other than 1 gets null.
                return type == 1 ? json[0] : null;
            }

            @Override
            public String getCityCode(int type) {
                // Code and name do not depend on type.
                return "DE10115";
            }

            @Override
            public String getCityName(int type) {
                return "Berlin";
            }
        };
    }

    @Test
    public void showsTheHostsJson() throws Exception {
        new DataTestEnv();
        String[] json = new String[1];
        IWeatherDataAdapter host = berlin(json);
        ExternalWeatherDataAdapter fetcher = new ExternalWeatherDataAdapter(host);
        WeatherDataManager.getInstance().setWeatherDataFetcher(fetcher);
        fetcher.Init(false);
        // First entry of the seven-day data holds the sample's first-day low, 11.
        assertEquals(11, fetcher.getWeatherSevenDaysData(10)[0].getTemperatureLow());
        assertEquals(36, fetcher.getWeatherHourlyData(36).length);
        assertEquals("Berlin", fetcher.getCityName());

        // the same JSON again is no change; new JSON from the host replaces the data
        assertFalse(fetcher.requestWeather(true));
        json[0] = json[0].replaceFirst("\"tl\":11", "\"tl\":-4");
        assertTrue(fetcher.requestWeather(true));
        assertEquals(-4, fetcher.getWeatherSevenDaysData(10)[0].getTemperatureLow());
    }
}
