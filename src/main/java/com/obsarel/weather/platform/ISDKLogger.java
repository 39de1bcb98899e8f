/*
 * Debug, info and error logging by tag, supplied by the host to CMWeather.init.
 */
package com.obsarel.weather.platform;

/**
 * Desc: logger the host hands to the sdk through {@link IEnvFactory#getLogger()}.
 */
public interface ISDKLogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);
}
