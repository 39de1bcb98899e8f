/*
 * Reads the device's Android id for the cloud config.
 */
package com.obsarel.weather.utils;

import android.content.Context;
import android.provider.Settings;

public final class ContextUtils {
    /**
     * The device's Android id, which identifies this client to the cloud config; "" without a
     * context.
     */
    public static String getInfo(Context context) {
        if (context == null) {
            return "";
        }
        // Settings.Secure can return null, which is mapped to "" below.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : "";
    }
}
