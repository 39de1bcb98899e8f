/*
 * Feeds hand-built forecast JSON through an ExternalWeatherDataAdapter and checks what its getters
 * return. It covers field parsing and defaults, rejected answers, night icons by sun phase, and
 * alert filtering and order. The anonymous adapter returns the current json field for type 1 only,
 * so each test assigns json and then calls requestWeather to make the fetcher parse it. setUp
 * builds a fresh DataTestEnv first, so the singletons the fetcher uses start empty.
 */
package com.obsarel.weather.internal.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obsarel.weather.internal.datafetcher.IWeatherDataAdapter;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.utils.ExternalWeatherDataAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the forecast JSON, as the parsed data reach the data getters. */
@RunWith(RobolectricTestRunner.class)
public class ForecastParsingRulesTest {
    /**
     * Read by the adapter on every requestWeather call, so reassigning it changes what the next
     * parse sees.
     */
    private String json;
    private ExternalWeatherDataAdapter fetcher;

    @Before
    public void setUp() throws Exception {
        new DataTestEnv();
        fetcher = new ExternalWeatherDataAdapter(new IWeatherDataAdapter() {
            @Override
            public String getWeatherJson(int type) {
                // Every other type gets null, which leaves only the type-1 answer to parse.
                return type == 1 ? json : null;
            }

            @Override
            public String getCityCode(int type) {
                return "New%2520York";
            }

            @Override
            public String getCityName(int type) {
                // The forecast sections below are keyed by this name, "New York", not by the code
                // above.
                return "New York";
            }
        });
        fetcher.Init(false);
    }

    /** Four full days under the key "New York", then the given sections. */
    static String forecast(String extraDay, String sections) {
        StringBuilder days = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            days.append("{\"date\":\"2025-06-0" + i + "\",\"wc\":[24],\"tn\":5,\"tl\":1,\"th\":9,\"rh\":\"40\",\"v_km\":\"7.5\",\"up\":\"60\"}");
            // With extraDay empty the four days join as d1,d2,d3,d4. With extraDay set, a comma
            // also follows the fourth day, so the extra entries become further array elements.
            days.append(i < 4 || extraDay.length() > 0 ? "," : "");
        }
        // sections supply their own leading comma, so an empty string leaves just rc and forecast.
        return "{\"rc\":1,\"forecast\":{\"New York\":[" + days + extraDay + "]}" + sections + "}";
    }

    @Test
    public void missingAndMalformedFieldsAndBrokenAnswers() {
        // Two extra entries: one with only wc and no date, and one with null wc, a non-numeric rh
        // and an extra wctd.
        json = forecast("{\"wc\":[24]},{\"date\":\"2025-06-05\",\"wc\":null,\"rh\":\"4a\",\"wctd\":[99]}", "");
        assertTrue(fetcher.requestWeather(false));
        // The dateless entry is dropped and five days remain. Asking for six therefore gives null,
        // and days[4] is the entry with null wc and rh "4a".
        WeatherDailyData[] days = fetcher.getWeatherSevenDaysData(5);
        assertNull(fetcher.getWeatherSevenDaysData(6));
        assertEquals(7.5f, days[0].getVkm(), 0f);
        // The string up "60" reads back as 60000, and the string rh "40" as the int 40.
        assertEquals(60000L, days[0].getUp());
        assertEquals(40, days[0].getRelativeHumidity());
        assertTrue(days[4].isTemperatureNowNull());
        assertTrue(days[4].isWeatherCodesNull());
        assertNull(days[4].getWeatherTypeNow());
        assertTrue(days[4].isRelativeHumidityNull());
        // A null code list gives NONE for today's type, while getWeatherTypeNow gives null.
        assertEquals(KWeatherType.NONE, days[4].getWeatherTypeToday());

        // Each answer must be rejected: no rc, rc 0, rc with no forecast, and a valid forecast
        // carrying an extra string with a percent sign.
        for (String broken : new String[] {forecast("", "").replace("\"rc\":1,", ""),
                forecast("", "").replace("\"rc\":1", "\"rc\":0"), "{\"rc\":1}", forecast("", ",\"note\":\"100%\"")}) {
            json = broken;
            assertFalse(broken, fetcher.requestWeather(false));
        }
        // a parser that read a forecast before fails on one without the city
        WeatherDataParser parser = new WeatherDataParser();
        assertTrue(parser.parseWeatherData(forecast("", ""), "New York"));
        assertFalse(parser.parseWeatherData(forecast("", ""), "Boston"));
    }

    @Test
    public void hoursAfterSunsetAndUntilSunriseGetNightIcons() {
        // Every hour uses the same template: h from %d, code 24 and tm 3.
        String hour = "{\"h\":\"%d\",\"wc\":[24],\"tm\":3}";
        // Hours 6 and 21 fall outside sunrise 06:10 to sunset 20:30 and share one icon; 12 and 20
        // fall inside and share the other. The last hour comes out of order, so it is the sun
        // times, not the list order, that decide.
        json = forecast("", ",\"hourly_forecast\":{\"New York\":[" + String.format(hour, 6) + "," + String.format(hour, 12)
                + "," + String.format(hour, 21) + "," + String.format(hour, 20) + "]},"
                + "\"sun_phase\":{\"New York\":{\"td\":{\"sr\":\"06:10\",\"ss\":\"20:30\"}}}");
        assertTrue(fetcher.requestWeather(false));
        // Asking for 36 hours still yields only the four supplied, as the four expected icons
        // show.
        WeatherHourlyData[] hours = fetcher.getWeatherHourlyData(36);
        WeatherSunPhaseTimeData sun = fetcher.getWeatherSunPhaseTimeData();
        int[] icons = new int[hours.length];
        for (int i = 0; i < hours.length; i++) {
            icons[i] = KWeatherType.getWeatherType(hours[i].getWC()[0]).getWeatherIcon(hours[i], sun);
        }
        assertArrayEquals(new int[] {61442, 61443, 61442, 61443}, icons);
    }

    @Test
    public void alertsReachTheDataNewestFirstWithoutExpiredOnes() {
        // In epoch seconds, the same unit as the pt values written into the alerts.
        long now = System.currentTimeMillis() / 1000;
        String alert = "{\"at\":2,\"al\":3,\"pt\":\"%d\",\"tt\":\" Storm \",\"desc\":\"wind\\nrain\"}";
        // Four alerts, published now, now+2, at 1000 seconds (long past) and now+1. The expected
        // result drops the old one and sorts the rest by publish time, newest first.
        json = forecast("", ",\"alert_list\":{\"New York\":[" + String.format(alert, now) + "," + String.format(alert, now + 2)
                + "," + String.format(alert, 1000L) + "," + String.format(alert, now + 1) + "]}");
        assertTrue(fetcher.requestWeather(false));
        WeatherAlertData[] alerts = fetcher.getWeatherAlertData();
        assertEquals(3, alerts.length);
        assertEquals(now + 2, alerts[0].getAlertPublishTime());
        assertEquals(now + 1, alerts[1].getAlertPublishTime());
        assertEquals(now, alerts[2].getAlertPublishTime());
        // The JSON description has a newline; the test expects it to read back as a tab.
        assertEquals("wind\train", alerts[0].getAlertDesc());
    }
}
