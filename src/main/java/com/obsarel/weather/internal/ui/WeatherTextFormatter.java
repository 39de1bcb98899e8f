/*
 * Stateless static helpers that turn numeric weather values into localized strings for the cards.
 * Each number is compared against fixed thresholds to pick a WeatherStringIds resource, which text
 * resolves through the application Context held by PlatformEnvManager. The life-index methods
 * reduce their inputs to one boolean and map it through suitable. Every call fetches the Context
 * anew, so PlatformEnvManager must already return one before any method here runs.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;

import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.utils.WindSpeedUtils;

import java.util.Arrays;

/**
 * Texts of the detail, wind and life-index cards. Temperatures are in °C, -100 stands for an
 * unknown value, weather codes are those of KWeatherType and wind directions are codes 0 to 9.
 */
public final class WeatherTextFormatter {

    /**
     * Every string lookup passes through here, so all output follows the current locale's
     * resources.
     */
    private static String text(int resId) {
        return PlatformEnvManager.getInstance().getApplicationContext().getString(resId);
    }

    /** Rain, thunder, snow, sleet, storm, freezing rain and hail; codes 24 to 39 and 72 are dry. */
    private static boolean isWet(int weatherCode) {
        // Since && binds tighter than ||, this reads as two closed ranges, 1–23 or 40–71. So 23
        // and 40 are wet, while 24 and 72 are dry, and 0 and negatives, the unknown -100 included,
        // are dry.
        return weatherCode >= 1 && weatherCode <= 23 || weatherCode >= 40 && weatherCode <= 71;
    }

    private static String suitable(boolean suitable) {
        return text(suitable ? WeatherStringIds.obsarel_weather_life_index_suitable
                : WeatherStringIds.obsarel_weather_life_index_not_suitable);
    }

    /**
     * Each bound is strict: -10 gives cold rather than protect-for-cold, 5 gives cool, and 35
     * falls through to protect-for-hot. An unknown -100 lands in the coldest bucket.
     */
    public static String describeTemperature(int feelsLike) {
        return text(feelsLike < -10 ? WeatherStringIds.obsarel_weather_ad_tempreture_need_to_protect_for_cold
                : feelsLike < 5 ? WeatherStringIds.obsarel_weather_ad_tempreture_cold
                : feelsLike < 15 ? WeatherStringIds.obsarel_weather_ad_tempreture_cool
                : feelsLike < 25 ? WeatherStringIds.obsarel_weather_ad_tempreture_warm
                : feelsLike < 35 ? WeatherStringIds.obsarel_weather_ad_tempreture_hot
                : WeatherStringIds.obsarel_weather_ad_tempreture_need_to_protect_for_hot);
    }

    /**
     * Appends % to the raw value with no clamping or unknown check.
     */
    public static String formatHumidity(int humidity) {
        return humidity + "%";
    }

    /**
     * Below 30% the air is dry, above 70% wet; under 10 °C felt it is also cold, from 28 °C hot.
     */
    public static String describeHumidity(int feelsLike, int humidity) {
        // Example: feelsLike 30 with humidity 80 is hot and wet, so sauna. A humidity of exactly
        // 30 or 70 counts as suitable, since both bounds are strict.
        boolean cold = feelsLike < 10;
        boolean hot = feelsLike >= 28;
        if (humidity < 30) {
            return text(cold ? WeatherStringIds.obsarel_weather_ad_humidity_dry_cold
                    : hot ? WeatherStringIds.obsarel_weather_ad_humidity_dry_hot : WeatherStringIds.obsarel_weather_ad_humidity_dry);
        }
        if (humidity > 70) {
            return text(cold ? WeatherStringIds.obsarel_weather_ad_humidity_wet_cold
                    : hot ? WeatherStringIds.obsarel_weather_ad_humidity_sauna : WeatherStringIds.obsarel_weather_ad_humidity_water);
        }
        return text(WeatherStringIds.obsarel_weather_ad_humidity_suitable);
    }

    /**
     * Standard is 1000 to 1025 hPa.
     */
    public static String describePressure(float pressure) {
        // Both bounds are inclusive, so 1000 and 1025 are standard. An unknown -100 reads as low.
        return text(pressure < 1000 ? WeatherStringIds.obsarel_weather_detail_pressure_warming_low
                : pressure > 1025 ? WeatherStringIds.obsarel_weather_detail_pressure_warming_high
                : WeatherStringIds.obsarel_weather_detail_pressure_warming_standard);
    }

    /**
     * The UV index against the top of the scale, 10: index 3 gives "30%", 10 and above "100%".
     */
    public static String formatUvPercent(int uvIndex) {
        // Clamped before scaling, so an unknown -100 gives "0%" and 12 gives "100%".
        return Math.max(0, Math.min(uvIndex, 10)) * 10 + "%";
    }

    public static String describeUv(int uvIndex) {
        // 0–2 is suitable, 3–7 needs protection, and 8 and up means stay in. An unknown -100 reads
        // as suitable.
        return text(uvIndex <= 2 ? WeatherStringIds.obsarel_weather_ad_uv_suitable
                : uvIndex <= 7 ? WeatherStringIds.obsarel_weather_ad_uv_need_protect
                : WeatherStringIds.obsarel_weather_ad_uv_do_not_out);
    }

    /**
     * Converts a km/h speed (or "a~b" range) into the unit named by its text in the wind speed unit
     * list; an unknown unit gives "".
     */
    public static String convertWindSpeed(String speedKm, String unit) {
        // The unit is matched by its display text, so the order of getAllWindSpeedUnit decides the
        // code passed on. A miss passes indexOf's -1, and a new WindSpeedUtils is built on each
        // call.
        Context context = PlatformEnvManager.getInstance().getApplicationContext();
        int unitCode = Arrays.asList(new WindSpeedUtils(context).getAllWindSpeedUnit()).indexOf(unit);
        return WindSpeedUtils.formatWindData(speedKm, unitCode);
    }

    public static String formatWindDirection(int direction) {
        // The array index equals the direction code, so any code outside 0–9, -100 included,
        // returns an empty string.
        int[] names = {WeatherStringIds.obsarel_weather_ad_wind_from_0, WeatherStringIds.obsarel_weather_ad_wind_from_1,
                WeatherStringIds.obsarel_weather_ad_wind_from_2, WeatherStringIds.obsarel_weather_ad_wind_from_3,
                WeatherStringIds.obsarel_weather_ad_wind_from_4, WeatherStringIds.obsarel_weather_ad_wind_from_5,
                WeatherStringIds.obsarel_weather_ad_wind_from_6, WeatherStringIds.obsarel_weather_ad_wind_from_7,
                WeatherStringIds.obsarel_weather_ad_wind_from_8, WeatherStringIds.obsarel_weather_ad_wind_from_9};
        return direction >= 0 && direction < names.length ? text(names[direction]) : "";
    }

    public static String getCarWashingIndex(int weatherCode) {
        // Besides the wet codes, 36–39 also rule out washing: code 37 gives not suitable, while 30
        // gives suitable.
        return suitable(!isWet(weatherCode) && !(weatherCode >= 36 && weatherCode <= 39));
    }

    public static String getClothDryingIndex(int weatherCode) {
        // Drying rules out 30–35 instead, so code 37 suits drying but not washing, and 32 the
        // reverse.
        return suitable(!isWet(weatherCode) && !(weatherCode >= 30 && weatherCode <= 35));
    }

    /**
     * Oil control from a high of 28 °C, moisturizing below 15 °C, otherwise keeping moist.
     */
    public static String getMakeUpIndex(int high) {
        // An unknown -100 falls into the moisturizing branch.
        return text(high >= 28 ? WeatherStringIds.obsarel_weather_life_index_oil
                : high < 15 ? WeatherStringIds.obsarel_weather_life_index_water
                : WeatherStringIds.obsarel_weather_life_index_wet);
    }

    /**
     * Needed from a high of 30 °C (26 °C when humid) and, for heating, at 5 °C and below.
     */
    public static String getAirControlIndex(int high, int humidity) {
        // -100 is checked first because it would otherwise pass high <= 5. Example: high 27 with
        // humidity 75 needs air control, but with humidity 70 it does not, since the bound is
        // strict.
        boolean need = high != -100 && (high >= 30 || high >= 26 && humidity > 70 || high <= 5);
        return text(need ? WeatherStringIds.obsarel_weather_life_index_need : WeatherStringIds.obsarel_weather_life_index_not_need);
    }

    public static String getJoggingIndex(float visibilityKm, int temperature, int windLevel, int weatherCode, int humidity) {
        // An unknown visibility of -100 is let through, but a temperature of -100 fails the 5 °C
        // floor, so the result is not suitable.
        return suitable(!isWet(weatherCode) && temperature >= 5 && temperature <= 30 && windLevel <= 4
                && humidity <= 85 && (visibilityKm == -100 || visibilityKm >= 1));
    }

    public static String getClimbingIndex(int temperature, int humidity, int weatherCode) {
        return suitable(!isWet(weatherCode) && temperature >= 5 && temperature <= 30 && humidity <= 85);
    }

    /**
     * Not with rain, strong wind, north winds (codes 1, 7 and 8), low pressure or a big daily
     * range.
     */
    public static String getFishingIndex(int high, int low, int weatherCode, int windLevel, int windDirection, float pressure) {
        // Example: high 25, low 10, code 0, wind level 3 from direction 2, pressure 1010. Every
        // test passes except the range, since 15 exceeds 12, so the result is not suitable.
        return suitable(!isWet(weatherCode) && windLevel <= 4 && windDirection != 1 && windDirection != 7
                && windDirection != 8 && (pressure == -100 || pressure >= 1000) && low >= 5 && high <= 32
                && high - low <= 12);
    }

    public static String getSwimmingIndex(int temperature, int humidity) {
        // The humidity limit here is 90, above the 85 used by jogging and climbing, and the
        // weather code is not checked.
        return suitable(temperature >= 25 && humidity <= 90);
    }

    public static String getOutdoorJoggingIndex(int weatherCode) {
        // -100 is tested on its own because isWet(-100) is false and would otherwise mark an
        // unknown code as suitable.
        return suitable(weatherCode != -100 && !isWet(weatherCode));
    }

    public static String getOutdoorClimbingIndex(int uvIndex) {
        // The same explicit unknown check as above, since -100 would otherwise pass uvIndex <= 7.
        return suitable(uvIndex != -100 && uvIndex <= 7);
    }

    public static String getOutdoorFishingIndex(int high, int low, int humidity) {
        return suitable(low >= 5 && high <= 32 && humidity <= 85);
    }

    public static String getOutdoorSwimmingIndex(int weatherCode, int temperature, int windLevel) {
        return suitable(!isWet(weatherCode) && temperature >= 25 && windLevel <= 4);
    }
}
