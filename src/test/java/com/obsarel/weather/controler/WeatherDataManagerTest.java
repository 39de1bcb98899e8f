/*
 * Checks the data manager's host-facing getters. Before any data fetcher is set, the getters give
 * -1 and null. Once an ExternalWeatherDataAdapter feeds two forecast JSON files, the getters
 * return today's type, icon and temperatures for the main and the secondary city. It also checks
 * that the sports flag follows the life index text given to it.
 */
package com.obsarel.weather.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.internal.datafetcher.IWeatherDataAdapter;
import com.obsarel.weather.internal.logic.DataTestEnv;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.utils.ExternalWeatherDataAdapter;
import com.obsarel.weather.utils.SDKIconUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The host getters return today's parsed values, for the main and the secondary city. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDataManagerTest {

    /**
     * Loads a sample forecast file named after the city code, as UTF-8 text.
     */
    static String forecast(String cityCode) throws Exception {
        return new String(Files.readAllBytes(new File(DataTestEnv.SAMPLE, "forecasts/" + cityCode + ".json").toPath()), "UTF-8");
    }

    @Test
    public void gettersReturnTodaysValuesForBothCities() throws Exception {
        new DataTestEnv();
        WeatherDataManager manager = WeatherDataManager.getInstance();
        assertEquals(-1, manager.getCurWeatherType());
        assertNull(manager.getSecondaryWeatherIcon());

        final String main = forecast("DE10115");
        final String secondary = forecast("FR75001");
        manager.setWeatherDataFetcher(new ExternalWeatherDataAdapter(new IWeatherDataAdapter() {
            @Override
            public String getWeatherJson(int type) {
                // Type 1 is the main city and any other type gets the secondary forecast. Berlin
                // and Paris each map to their own file.
                return type == 1 ? main : secondary;
            }

            @Override
            public String getCityCode(int type) {
                return type == 1 ? "DE10115" : "FR75001";
            }

            @Override
            public String getCityName(int type) {
                return type == 1 ? "Berlin" : "Paris";
            }
        }));
        // Init(false) parses the adapter's JSON, and every getter below reads from that parsed
        // data.
        manager.getWeatherDataFetcher().Init(false);

        assertEquals(24, manager.getCurWeatherType());
        // Icons are compared with what SDKIconUtils gives for the same weather type's icon, so the
        // test does not depend on the icon's actual value.
        assertEquals(SDKIconUtils.getIcon(KWeatherType.getWeatherType(24).getWeatherIcon()), manager.getCurWeatherIcon());
        assertEquals(11, manager.getCurWeatherTemp());
        assertEquals(11, manager.getTodayTmpLow());
        assertEquals(19, manager.getTodayTmpHigh());
        assertEquals(3, manager.getSecondaryWeatherType());
        assertEquals(SDKIconUtils.getIcon(KWeatherType.getWeatherType(3).getWeatherIcon()), manager.getSecondaryWeatherIcon());
        assertEquals(16, manager.getSecondaryTmp());
        assertEquals(13, manager.getSecondaryTmpLow());
        assertEquals(18, manager.getSecondaryTmpHigh());

        // the sports flag follows the latest life index text
        manager.setSuiableForSport(RuntimeEnvironment.getApplication().getString(WeatherStringIds.obsarel_weather_life_index_suitable));
        assertTrue(manager.isSuitableForSports());
        manager.setSuiableForSport(RuntimeEnvironment.getApplication().getString(WeatherStringIds.obsarel_weather_life_index_not_suitable));
        assertFalse(manager.isSuitableForSports());
    }
}
