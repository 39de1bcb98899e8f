/*
 * Checks three rules with fixed expectations: how KWeatherType picks its icon from today's sunrise
 * and sunset hours, how WeatherUtils URL-encodes query values, and how WindSpeedUtils converts
 * km/h strings into other units.
 */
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
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The rules the requests, icons and units rest on. */
@RunWith(RobolectricTestRunner.class)
public class WeatherUtilsRulesTest {

    @Test
    public void localIconsFollowTheSunPhaseOfToday() throws Exception {
        new DataTestEnv();
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now noon, so the same cases hold at every hour of the day
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Offset of (12 - utcHour) hours, e.g. UTC 07:xx gives +5 h and UTC 20:xx gives -8 h, so
        // local time is always 12:xx.
        TimeZone.setDefault(new SimpleTimeZone((12 - utcHour) * 3600000, "noon"));
        try {
            WeatherSunPhaseTimeData sun = new WeatherSunPhaseTimeData();
            // Sets the singleton's field directly, so the icon lookup reads these times.
            WeatherManager.getInstance().sunPhaseTimeData = sun;
            // sunrise this hour: still night (day starts after the sunrise hour)
            sun.setSr("12:30");
            sun.setSs("13:30");
            assertEquals(61457, KWeatherType.SY.getWeatherIcon(true));
            // With false the icon is the day one even in the night phase.
            assertEquals(61441, KWeatherType.SY.getWeatherIcon(false));
            // sunset this hour: still day
            sun.setSr("11:30");
            sun.setSs("12:30");
            assertEquals(61441, KWeatherType.SY.getWeatherIcon(true));
        } finally {
            // Restores the default zone so later tests see the usual clock.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void queryValuesAreUrlEncoded() {
        // A space becomes '+', ã becomes its UTF-8 bytes %C3%A3, and & and ? are escaped; null
        // gives an empty string.
        assertEquals("S%C3%A3o+Paulo+%26+Rio%3F", WeatherUtils.urlEncode("São Paulo & Rio?"));
        assertEquals("", WeatherUtils.urlEncode(null));
    }

    @Test
    public void windSpeedsAreConvertedFromKmPerHour() {
        // 15 / 1.852 ≈ 8.099 gives 8.1 knots; 10 × 0.6214 ≈ 6.21 mph; for 10~20, each end is
        // divided by 3.6 to give 2.8~5.6 m/s.
        assertEquals("8.1", WindSpeedUtils.formatWindData("15", WindSpeedUtils.KNOTES_UNIT));
        assertEquals("6.21", WindSpeedUtils.formatWindData("10", WindSpeedUtils.MPH_UNIT));
        assertEquals("2.8~5.6", WindSpeedUtils.formatWindData("10~20", WindSpeedUtils.MS_UNIT));
        assertEquals("4", WindSpeedUtils.formatWindData("10~20", WindSpeedUtils.BEAUFORT_UNIT));
        assertEquals("10~20", WindSpeedUtils.formatWindData("10~20", WindSpeedUtils.KM_UNIT));
        // Text that is not a number, and a unit code that is none of the constants, both give an
        // empty string.
        assertEquals("", WindSpeedUtils.formatWindData("calm", WindSpeedUtils.KM_UNIT));
        assertEquals("", WindSpeedUtils.formatWindData("10", 5));
    }
}
