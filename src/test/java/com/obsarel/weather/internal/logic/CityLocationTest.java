/*
 * Checks how the city is chosen. With auto detection and a host location, the fetcher resolves the
 * city through the server's reverse-geocode endpoint, stores its code and the position, and loads
 * that city's forecast. After switching to a manual city, a new request loads the forecast for the
 * settings city. The last step checks that a 0,0 position starts no city lookup.
 */
package com.obsarel.weather.internal.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.reflection.wrapper.ILocationDataFetcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The city from the host's location through the reverse-geocode endpoint, or from the settings. */
@RunWith(RobolectricTestRunner.class)
public class CityLocationTest {

    /** A host location at the given position. */
    public static ILocationDataFetcher at(final double latitude, final double longitude) {
        // A fixed-position location source whose requestNewData does nothing, so the position
        // never changes during a test.
        return new ILocationDataFetcher() {
            @Override
            public boolean isLocationServiceAvailable() {
                return true;
            }

            @Override
            public void requestNewData() {
            }

            @Override
            public double getLatitude() {
                return latitude;
            }

            @Override
            public double getLongitude() {
                return longitude;
            }
        };
    }

    @Test
    public void locatesTheCityAndRequestsItsWeatherOrUsesTheSettingsCity() throws Exception {
        DataTestEnv env = new DataTestEnv();
        WeatherConfig config = WeatherConfig.getDefaultInstance();
        WeatherDataManager.getInstance().setLocationDataFetcher(at(52.51, 13.39));
        KWeatherDataFetcherImpl fetcher = new KWeatherDataFetcherImpl();
        WeatherDataManager.getInstance().setWeatherDataFetcher(fetcher);
        try (StandInServer server = StandInServer.start(DataTestEnv.SAMPLE)) {
            fetcher.Init(false);
            // Init must end with result 1, after both the reverse geocode and the forecast request
            // have completed.
            assertEquals(1, env.nextResult());
            assertEquals("DE10115", config.getCityCode());
            assertEquals("Berlin", fetcher.getCityName());
            // Today's low is 11 for Berlin and 13 for Paris, which tells the two cities' forecasts
            // apart.
            assertEquals(11, fetcher.getWeatherSevenDaysData(10)[0].getTemperatureLow());
            // The latitude is stored as a long scaled by 1e10, so 52.51 is kept as 525100000000
            // and divided back here.
            assertEquals(52.51, config.getLong("sdk_location_latitude_9", 0) / 1e10, 1e-6);

            env.manualCity("FR75001", "Paris");
            // With the manual city set, this request uses the settings city FR75001 instead of
            // locating again.
            fetcher.requestWeather(true);
            assertEquals(1, env.nextResult());
            assertEquals("Paris", fetcher.getCityName());
            assertEquals(13, fetcher.getWeatherSevenDaysData(10)[0].getTemperatureLow());
        }

        // a position at exactly 0,0 is no location: no lookup is started
        env.settings.setCityAutoDetermine(true);
        WeatherDataManager.getInstance().setLocationDataFetcher(at(0, 0));
        // This runs after the server is closed, so it only passes because the 0,0 check returns
        // false before any lookup is attempted.
        assertFalse(new CityLocationImpl().requestCityName(true));
    }
}
