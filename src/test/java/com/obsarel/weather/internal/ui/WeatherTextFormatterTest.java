/*
 * Calls the static WeatherTextFormatter helpers with chosen inputs and compares what they return
 * with the app's string resources. setUp builds a DataTestEnv, so the singletons and the context
 * are fresh before any helper runs.
 */
package com.obsarel.weather.internal.ui;

import static org.junit.Assert.assertEquals;

import com.obsarel.weather.WeatherString;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.internal.logic.DataTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The texts of the detail, wind and life-index cards. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTextFormatterTest {
    DataTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new DataTestEnv();
    }

    /**
     * Resolves a resource id through the test application, the same strings the helpers are
     * expected to return.
     */
    String s(int id) {
        return env.app.getString(id);
    }

    @Test
    public void detailTextsFollowTheirThresholds() {
        // Sample temperatures across the bands: -11 gives the cold warning, 10 cool, and 35 the
        // heat warning.
        assertEquals(s(WeatherStringIds.obsarel_weather_ad_tempreture_need_to_protect_for_cold), WeatherTextFormatter.describeTemperature(-11));
        assertEquals(s(WeatherStringIds.obsarel_weather_ad_tempreture_cool), WeatherTextFormatter.describeTemperature(10));
        assertEquals(s(WeatherStringIds.obsarel_weather_ad_tempreture_need_to_protect_for_hot), WeatherTextFormatter.describeTemperature(35));
        // Three input pairs, one per humidity text: (5, 20) dry and cold, (30, 80) sauna, and (20,
        // 50) suitable.
        assertEquals(s(WeatherStringIds.obsarel_weather_ad_humidity_dry_cold), WeatherTextFormatter.describeHumidity(5, 20));
        assertEquals(s(WeatherStringIds.obsarel_weather_ad_humidity_sauna), WeatherTextFormatter.describeHumidity(30, 80));
        assertEquals(s(WeatherStringIds.obsarel_weather_ad_humidity_suitable), WeatherTextFormatter.describeHumidity(20, 50));
        // 990 gives the low-pressure text and 1013 the standard one.
        assertEquals(s(WeatherStringIds.obsarel_weather_detail_pressure_warming_low), WeatherTextFormatter.describePressure(990f));
        assertEquals(s(WeatherStringIds.obsarel_weather_detail_pressure_warming_standard), WeatherTextFormatter.describePressure(1013f));
        // UV 3 gives 30% and 12 gives 100%, which fits ten times the index, capped at 100.
        assertEquals("30%", WeatherTextFormatter.formatUvPercent(3));
        assertEquals("100%", WeatherTextFormatter.formatUvPercent(12));
        assertEquals(s(WeatherStringIds.obsarel_weather_ad_uv_do_not_out), WeatherTextFormatter.describeUv(8));
    }

    @Test
    public void windSpeedFollowsTheUnitNamedByItsTextAndDirectionsAreCodes() {
        String[] units = env.app.getResources().getStringArray(WeatherString.wind_speed_unit);
        // units[2] is the unit text at index 2 of the array, and 29 converts to 18.01 in it. A
        // text that matches no unit gives an empty string instead of a number.
        assertEquals("18.01", WeatherTextFormatter.convertWindSpeed("29", units[2]));
        assertEquals("", WeatherTextFormatter.convertWindSpeed("29", "furlongs"));
        assertEquals(s(WeatherStringIds.obsarel_weather_ad_wind_from_8), WeatherTextFormatter.formatWindDirection(8));
        // A direction code with no text gives an empty string.
        assertEquals("", WeatherTextFormatter.formatWindDirection(217));
    }

    @Test
    public void lifeIndexesTurnOnRainTemperatureAndWind() {
        String suitable = s(WeatherStringIds.obsarel_weather_life_index_suitable);
        String notSuitable = s(WeatherStringIds.obsarel_weather_life_index_not_suitable);
        // sunny (24), 18 °C, Beaufort 3, 50%, 10 km visibility
        assertEquals(suitable, WeatherTextFormatter.getJoggingIndex(10f, 18, 3, 24, 50));
        assertEquals(notSuitable, WeatherTextFormatter.getJoggingIndex(10f, 18, 3, 9, 50)); // moderate rain
        assertEquals(notSuitable, WeatherTextFormatter.getJoggingIndex(10f, 18, 7, 24, 50)); // strong wind
        assertEquals(notSuitable, WeatherTextFormatter.getJoggingIndex(-100f, -100, -100, -100, -100)); // no data
        // Only the fifth argument differs between the two fishing calls: 8 gives not suitable and
        // 4 gives suitable.
        assertEquals(notSuitable, WeatherTextFormatter.getFishingIndex(20, 12, 24, 2, 8, 1015f)); // north wind
        assertEquals(suitable, WeatherTextFormatter.getFishingIndex(20, 12, 24, 2, 4, 1015f));
        assertEquals(notSuitable, WeatherTextFormatter.getClothDryingIndex(34)); // fog
        assertEquals(s(WeatherStringIds.obsarel_weather_life_index_oil), WeatherTextFormatter.getMakeUpIndex(30));
        // 27 and 80 give need, while -100 in both gives not need, so missing data never asks for
        // it.
        assertEquals(s(WeatherStringIds.obsarel_weather_life_index_need), WeatherTextFormatter.getAirControlIndex(27, 80));
        assertEquals(s(WeatherStringIds.obsarel_weather_life_index_not_need), WeatherTextFormatter.getAirControlIndex(-100, -100));
    }
}
