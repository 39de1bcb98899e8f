package com.obsarel.weather.utils;

import static org.junit.Assert.assertEquals;

import com.obsarel.weather.internal.logic.DataTestEnv;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.logic.WeatherManager;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The rules the requests, icons and units rest on. */
@RunWith(RobolectricTestRunner.class)
public class WeatherUtilsRulesTest {

    static String hour(int h) {
        return String.format("%02d:30", (h + 24) % 24);
    }

    @Test
    public void localIconsFollowTheSunPhaseOfToday() throws Exception {
        new DataTestEnv();
        int now = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        WeatherSunPhaseTimeData sun = new WeatherSunPhaseTimeData();
        WeatherManager.getInstance().sunPhaseTimeData = sun;
        // sunrise this hour: still night (day starts after the sunrise hour)
        sun.setSr(hour(now));
        sun.setSs(hour(now + 1));
        assertEquals(61457, KWeatherType.SY.getWeatherIcon(true));
        assertEquals(61441, KWeatherType.SY.getWeatherIcon(false));
        if (now > 0) {
            // sunset this hour: still day
            sun.setSr(hour(now - 1));
            sun.setSs(hour(now));
            assertEquals(61441, KWeatherType.SY.getWeatherIcon(true));
        }
    }

    @Test
    public void queryValuesAreUrlEncoded() {
        assertEquals("S%C3%A3o+Paulo+%26+Rio%3F", WeatherUtils.urlEncode("São Paulo & Rio?"));
        assertEquals("", WeatherUtils.urlEncode(null));
    }

    @Test
    public void windSpeedsAreConvertedFromKmPerHour() {
        assertEquals("8.1", WindSpeedUtils.formatWindData("15", WindSpeedUtils.KNOTES_UNIT));
        assertEquals("6.21", WindSpeedUtils.formatWindData("10", WindSpeedUtils.MPH_UNIT));
        assertEquals("2.8~5.6", WindSpeedUtils.formatWindData("10~20", WindSpeedUtils.MS_UNIT));
        assertEquals("4", WindSpeedUtils.formatWindData("10~20", WindSpeedUtils.BEAUFORT_UNIT));
        assertEquals("10~20", WindSpeedUtils.formatWindData("10~20", WindSpeedUtils.KM_UNIT));
        assertEquals("", WindSpeedUtils.formatWindData("calm", WindSpeedUtils.KM_UNIT));
        assertEquals("", WindSpeedUtils.formatWindData("10", 5));
    }
}
