/*
 * Weather helpers in two groups. The notify and setting methods send in-app broadcasts that
 * DataChangedBroadcastReceiver listens for. The rest decide day or night from WeatherManager's sun
 * phase data and the device clock, URL-encode query values, and describe the phone's locale from
 * PlatformEnvManager.
 */
package com.obsarel.weather.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.internal.logic.WeatherManager;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.TemperatureFormat;
import com.obsarel.weather.receiver.DataChangedBroadcastReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Locale;

public final class WeatherUtils {

    /**
     * New weather data is in WeatherManager: every open panel refreshes.
     */
    public static void notifyDataChanged() {
        sendBroadcast(DataChangedBroadcastReceiver.ACTION_WEATHER_ALL_DETAILDATA_CHANGE);
    }

    /**
     * A downloaded forecast was stored and loaded; same as notifyDataChanged.
     */
    public static void notifyWeatherUpdated() {
        notifyDataChanged();
    }

    /**
     * The city setting changed: the weather of the new city is requested.
     */
    public static void notifyCityChanged() {
        sendBroadcast(DataChangedBroadcastReceiver.ACTION_SETTING_CITY_CHANGE);
    }

    /**
     * A unit setting changed: open panels redraw temperatures and wind speeds.
     */
    public static void onSettingChanged() {
        // Both unit actions go out together, so a change to either unit redraws both.
        sendBroadcast(DataChangedBroadcastReceiver.ACTION_SETTING_ISFAHRENHEIT_CHANGE);
        sendBroadcast(DataChangedBroadcastReceiver.ACTION_SETTING_WIND_SPEED_UNIT_CHANGE);
    }

    /**
     * Sent only to this app's own receivers, like DataChangedBroadcastReceiver.onActionAdFirstLoadDone.
     */
    private static void sendBroadcast(String action) {
        // With no application context yet, the broadcast is dropped silently.
        Context context = PlatformEnvManager.getInstance().getApplicationContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        // setPackage restricts delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Night by the device clock: day is after the sunrise hour up to and including the sunset
     * hour, from today's sun phase data when it has been loaded, else 6 and 18.
     */
    public static boolean isNight() {
        int rise = 6;
        int set = 18;
        WeatherSunPhaseTimeData data = WeatherManager.getInstance().sunPhaseTimeData;
        // Both hours must parse to a non-negative value; otherwise 6 and 18 are kept for both.
        if (data != null && TemperatureFormat.parseHour(data.getSr()) >= 0 && TemperatureFormat.parseHour(data.getSs()) >= 0) {
            rise = TemperatureFormat.parseHour(data.getSr());
            set = TemperatureFormat.parseHour(data.getSs());
        }
        // Hour from 0 to 23 in the device's time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Day is rise < hour <= set. With 6 and 18, hour 6 is night, 7 is day, 18 is still day and
        // 19 is night.
        return !(hour > rise && hour <= set);
    }

    /**
     * UTF-8 URL encoding of a query value; null gives "".
     */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Form encoding, e.g. "New York" becomes "New+York" and "é" becomes "%C3%A9".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Practically unreachable because UTF-8 is always supported; the value then goes out
            // unencoded.
            return value;
        }
    }

    /**
     * Same as urlEncode.
     */
    public static String encodeParam(String value) {
        return urlEncode(value);
    }

    /**
     * The phone's language, e.g. "en".
     */
    public static String getLanguage() {
        return PlatformEnvManager.getInstance().GetPhoneLocale().getLanguage();
    }

    /**
     * The phone's language and country, e.g. "en_US", or only the language when no country is set.
     */
    public static String getLocale() {
        Locale locale = PlatformEnvManager.getInstance().GetPhoneLocale();
        // A locale with no country, such as plain "fr", gives just "fr".
        if (TextUtils.isEmpty(locale.getCountry())) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
