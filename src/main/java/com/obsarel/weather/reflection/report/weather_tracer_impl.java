/*
 * Fills the shared columns of every report: Android ID, country code, locale, channel id and fixed
 * product and version numbers. reset() sets them all back to zero or "0".
 */
package com.obsarel.weather.reflection.report;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cm.kinfoc.a.TracerConfig;

import java.util.Locale;

/**
 * weather report SDK details
 */
public class weather_tracer_impl extends TracerConfig {

    public weather_tracer_impl(Context context) {
        super("oemweather_public");
        final String androidId = WeatherBaseTracer.getAndroidId(context);
        set("xaid", androidId);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String numeric = tm.getNetworkOperator();
        int mcc = 0;// mobile country code
        // For example, an operator string "310260" gives mcc 310; empty strings or strings of
        // three characters or fewer leave 0.
        if (!TextUtils.isEmpty(numeric) && numeric.length() > 3) {
            mcc = Integer.parseInt(numeric.substring(0, 3));
        }
        set("mcc", mcc);
        set("mnc", 0);
        // The locale is given as country then language, for example "US_en".
        String cl = String.format("%s_%s", Locale.getDefault().getCountry(),Locale.getDefault().getLanguage());
        set("cl", cl);
        set("cn", ChannelUtils.getChannelId(context));
        set("prodid", 2);
        set("ver", 10000);
    }

    @Override
    public final void reset() {
    	set("xaid",  "0");
        set("mcc", 0);
        set("mnc", 0);
        set("cl",  "0");
        set("cn",  0);
        set("prodid",  0);
        set("ver",  0);
    }
}
