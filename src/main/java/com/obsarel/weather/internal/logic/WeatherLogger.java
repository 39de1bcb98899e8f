/*
 * Sends SDK log messages to the logger supplied by the platform environment's factory and prefixes
 * each tag with "WeatherSDK:". The logger is fetched on first use and kept; while no factory is
 * available, messages are dropped and the lookup is retried on the next call. log and warn both go
 * out at info level.
 */
package com.obsarel.weather.internal.logic;

import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.platform.IEnvFactory;
import com.obsarel.weather.platform.ISDKLogger;

public final class WeatherLogger {
    /**
     * Shared by every method; it stays null until a factory is found and is not replaced after
     * that.
     */
    private static ISDKLogger logger = null;

    public static void debug(String tag, String msg) {
        if (logger == null) {
            IEnvFactory sdkEnv = PlatformEnvManager.getInstance().getEnvFactory();
            if (sdkEnv != null) {
                logger = sdkEnv.getLogger();
            }
        }
        if (logger != null) {
            logger.d("WeatherSDK:" + tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (logger == null) {
            IEnvFactory sdkEnv = PlatformEnvManager.getInstance().getEnvFactory();
            if (sdkEnv != null) {
                logger = sdkEnv.getLogger();
            }
        }
        if (logger != null) {
            logger.i("WeatherSDK:" + tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    /**
     * The logger has no warning level, so warnings go out at info level.
     */
    public static void warn(String tag, String msg) {
        info(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (logger == null) {
            IEnvFactory sdkEnv = PlatformEnvManager.getInstance().getEnvFactory();
            if (sdkEnv != null) {
                logger = sdkEnv.getLogger();
            }
        }
        if (logger != null) {
            logger.e("WeatherSDK:" + tag, msg);
        }
    }
}
