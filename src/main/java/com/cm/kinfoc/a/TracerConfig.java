/*
 * Base for product configuration; the one given to Tracer.init is kept in the static config field.
 */
package com.cm.kinfoc.a;

import android.content.Context;
import android.provider.Settings;

import com.cm.kinfoc.BaseConfig;

public abstract class TracerConfig extends BaseConfig {
    public static TracerConfig config;

    public TracerConfig(String productId) {
        super(productId);
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }

        // Any failure while reading the id yields "0".
        return "0";
    }
}
