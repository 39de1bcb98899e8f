/*
 * Process-wide holder for the platform environment. setEnvFactory has to be called first: it
 * stores the IEnvFactory and records the first-use time in WeatherConfig once. The context getters
 * then ask the factory on first use and cache the result, and the locale, the main Handler and the
 * external files directory are all built on the application context. Until a factory is set, both
 * context getters return null.
 */
package com.obsarel.weather.controler;

import android.content.Context;
import android.os.Handler;

import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.platform.IEnvFactory;

import java.io.File;
import java.util.Locale;

public class PlatformEnvManager {

    private static PlatformEnvManager instance = null;

    private Context applicationContext = null;
    private Context externalContext = null;

    private Locale phoneLocale = null;

    private IEnvFactory envFactory = null;

    private Handler mainHandler = null;

    private PlatformEnvManager() {

    }

    public static PlatformEnvManager getInstance() {

        if (instance == null) {
            synchronized (PlatformEnvManager.class) {
                if (instance == null) {
                    instance = new PlatformEnvManager();
                }
            }
        }
        return instance;
    }

    public void setEnvFactory(IEnvFactory envFactoryInterface) {

        this.envFactory = envFactoryInterface;
        WeatherConfig config = WeatherConfig.getDefaultInstance();
        long curTime = System.currentTimeMillis();
        // -1 means "not recorded yet", so only the first call stores a timestamp and later calls
        // keep it.
        if (config.getLong("sdk_weather_page_first_entered_121", -1L) == -1L) {
            config.setLong("sdk_weather_page_first_entered_121", curTime);
        }
    }

    /**
     * 返回首次使用的时间戳
     */
    public final long getWeatherFirstUseTime(Context context, long defaultVal) {
        // A null context falls back to the application context; if no factory is set yet,
        // defaultVal is returned.
        if (context == null) {
            context = getApplicationContext();
            if (context == null)
                return defaultVal;
        }
        WeatherConfig config = WeatherConfig.getInstance(context);
        return config.getLong("sdk_weather_page_first_entered_121", defaultVal);
    }

    public IEnvFactory getEnvFactory() {

        return envFactory;
    }

    public Context getApplicationContext() {
        if (envFactory == null) {
            return null;
        }
        if (applicationContext == null) {
            // Cached only once it is non-null; a null result from the factory is asked for again
            // on the next call.
            applicationContext = envFactory.getApplicationContext();
        }
        return applicationContext;
    }

    public Context getExternalContext() {
        if (envFactory == null) {
            return null;
        }
        if (externalContext == null) {
            externalContext = envFactory.getExternalContext();
        }
        return externalContext;
    }

    public Locale GetPhoneLocale() {
        if (phoneLocale != null) {
            return phoneLocale;
        } else{
            // Read again on every call, because phoneLocale is not set here. This needs
            // setEnvFactory first, since getApplicationContext returns null before that.
            return getApplicationContext().getResources().getConfiguration().locale;
        }
    }



    /**
     * Synchronized so that concurrent first callers create only one Handler, bound to the
     * application's main looper.
     */
    public final synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(getApplicationContext().getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 外部存储的文件根目录。
     */
    public File getExternalFilesRootDir() {
        // A null type asks for the app's root external files directory, which Android returns as
        // null when shared storage is unavailable.
        return getApplicationContext().getExternalFilesDir(null);
    }

}
