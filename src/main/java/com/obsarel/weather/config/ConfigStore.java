/*
 * Typed get and set accessors that forward each call to the SdkSharePreferences singleton. That
 * singleton either uses prefs directly or goes through ConfigProvider, depending on the process.
 * Subclasses choose the context through one of the two protected constructors.
 */
package com.obsarel.weather.config;

import android.content.Context;

import com.obsarel.weather.controler.PlatformEnvManager;

/**
 * 基于SdkSharePreferences的配置读写
 */
public class ConfigStore {
    /**
     * Passed to SdkSharePreferences.getInstance on every call; that singleton keeps only the first
     * context it receives, so this field matters only if this store makes the first call.
     */
    public Context context;

    protected ConfigStore(Context context) {
        this.context = context;
    }

    protected ConfigStore() {
        // Captures whatever application context PlatformEnvManager holds at construction time.
        this.context = PlatformEnvManager.getInstance().getApplicationContext();
    }

    public final int getInt(String key, int defaultValue) {
        return SdkSharePreferences.getInstance(context).getIntValue(key, defaultValue);
    }

    public final void setInt(String key, int value) {
        SdkSharePreferences.getInstance(context).setIntValue(key, value);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return SdkSharePreferences.getInstance(context).getBooleanValue(key, defaultValue);
    }

    public final void setBoolean(String key, boolean value) {
        SdkSharePreferences.getInstance(context).setBooleanValue(key, value);
    }

    public final void setString(String key, String value) {
        SdkSharePreferences.getInstance(context).setStringValue(key, value);
    }

    public final String getString(String key, String defaultValue) {
        return SdkSharePreferences.getInstance(context).getStringValue(key, defaultValue);
    }

    public final void setLong(String key, long value) {
        SdkSharePreferences.getInstance(context).setLongValue(key, value);
    }

    public final long getLong(String key, long defaultValue) {
        return SdkSharePreferences.getInstance(context).getLongValue(key, defaultValue);
    }

}
