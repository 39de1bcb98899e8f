/*
 * Process-wide singleton over one SharedPreferences file that routes each typed read and write by
 * process. When PlatformSupport.isConfigProcess() holds, it uses the file directly and commits
 * writes synchronously. Otherwise it calls ConfigProvider's static helpers, whose provider side
 * calls these same methods again. The listener methods call PlatformSupport.checkConfigProcess and
 * then register or unregister on the file directly.
 */
package com.obsarel.weather.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsarel.weather.platform.PlatformSupport;

/**
 * 对SharedPreferences的封装
 */
public class SdkSharePreferences {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built object.
     */
    private static volatile SdkSharePreferences instance = null;
    private static Object lock = new Object();

    private SharedPreferences prefs = null;
    /**
     * Kept for the ConfigProvider calls made outside the config process.
     */
    private Context context;

    /**
     * 单实例
     */
    private SdkSharePreferences(Context context) {
        this.context = context;
        // The file name is the package name followed by a fixed suffix, and the file is private to
        // the app.
        prefs = context.getSharedPreferences(context.getPackageName() + "sdk_weather_lcoker", Context.MODE_PRIVATE);
    }

    /**
     * The first context passed wins; later calls return the same object whatever context they
     * bring. Once the instance exists, the read outside the lock skips synchronization.
     */
    public static SdkSharePreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkSharePreferences(context);
                }
            }
        }
        return instance;
    }


    public long getLongValue(String key, long defVal) {
        long longVal;
        if (PlatformSupport.isConfigProcess()) {
            PlatformSupport.checkConfigProcess();
            longVal = prefs.getLong(key, defVal);
        } else {
            // Outside the config process the value is fetched through ConfigProvider.insert, and
            // the default comes back when insert returns null.
            longVal = ConfigProvider.readLong(context, key, defVal);
        }
        return longVal;
    }

    public boolean getBooleanValue(String key, boolean defVal) {
        boolean boolVal;
        if (PlatformSupport.isConfigProcess()) {
            PlatformSupport.checkConfigProcess();
            boolVal = prefs.getBoolean(key, defVal);
        } else {
            boolVal = ConfigProvider.readBoolean(context, key, defVal);
        }
        return boolVal;
    }

    public int getIntValue(String key, int defVal) {
        int intVal;
        if (PlatformSupport.isConfigProcess()) {
            PlatformSupport.checkConfigProcess();
            intVal = prefs.getInt(key, defVal);
        } else {
            intVal = ConfigProvider.readInt(context, key, defVal);
        }
        return intVal;
    }

    public String getStringValue(String key, String defVal) {
        String strVal;
        if (PlatformSupport.isConfigProcess()) {
            PlatformSupport.checkConfigProcess();
            strVal = prefs.getString(key, defVal);
        } else {
            strVal = ConfigProvider.readString(context, key, defVal);
        }
        return strVal;
    }

    public void setBooleanValue(String key, boolean val) {
        if (PlatformSupport.isConfigProcess()) {
            PlatformSupport.checkConfigProcess();
            // commit blocks until the value is stored, so it can be read back once this returns.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, val);
            editor.commit();
        } else {
            // Outside the config process the write goes through ConfigProvider.update, which calls
            // setBooleanValue again on the provider's side.
            ConfigProvider.writeBoolean(context, key, val);
        }
    }

    public void setLongValue(String key, long val) {
        if (PlatformSupport.isConfigProcess()) {
            PlatformSupport.checkConfigProcess();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, val);
            editor.commit();
        } else {
            ConfigProvider.writeLong(context, key, val);
        }
    }

    public void setIntValue(String key, int val) {
        if (PlatformSupport.isConfigProcess()) {
            PlatformSupport.checkConfigProcess();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, val);
            editor.commit();
        } else {
            ConfigProvider.writeInt(context, key, val);
        }
    }

    public void setStringValue(String key, String val) {
        if (PlatformSupport.isConfigProcess()) {
            PlatformSupport.checkConfigProcess();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, val);
            editor.commit();
        } else {
            ConfigProvider.writeString(context, key, val);
        }
    }

    /**
     * SharedPreferences listeners fire only for changes made through this prefs object in this
     * process.
     */
    public void registerSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        PlatformSupport.checkConfigProcess();
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        PlatformSupport.checkConfigProcess();
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
