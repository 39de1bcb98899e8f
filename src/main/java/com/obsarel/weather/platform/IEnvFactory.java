package com.obsarel.weather.platform;

import android.content.Context;

/**
 * Desc: To produce environment dependencies of {MobWeatherSDK}.
 */
public interface IEnvFactory {
    /**
     * @return external context
     */
    Context getExternalContext();

    /**
     * @return application context
     */
    Context getApplicationContext();

    /**
     * @return logger of {MobWeatherSDK}
     */
    ISDKLogger getLogger();

    /**
     * @return infoc reporter
     */
    IInfocReporter productInfocReporter();

    /**
     * @return application info
     */
    IAppInfo getAppInfo();
}
