package com.obsarel.weather.reflection.report;

import android.content.Context;
import android.provider.Settings;

import com.cm.kinfoc.BaseConfig;

public class WeatherBaseTracer extends BaseConfig {

    public WeatherBaseTracer(String tableName) {
        super(tableName);
    }

    /**
     * uptime2 is the current wall-clock time in whole seconds, cast to int.
     */
    public final WeatherBaseTracer setUptimeNow() {
        set("uptime2", (int) (System.currentTimeMillis() / 1000));
        return this;
    }

    /**
     * 获取到设备的AndroidID
     *
     * @param context the application context，通过this.getApplicationContext()获取
     * @return the AndroidID of the mobile device.
     */
    static String getAndroidId(final Context context) {
        // Stays "" if the lookup throws. The resolver may still return null, so callers must
        // handle both.
        String androidId = "";
        try {
            androidId = Settings.System.getString(context.getContentResolver(),Settings.System.ANDROID_ID);
        }catch (Exception ignore){
            // keeps the empty id
        }
        return androidId;
    }

}
