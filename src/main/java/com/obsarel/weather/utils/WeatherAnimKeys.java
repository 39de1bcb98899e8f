/*
 * Holds both weather animation keys from IWeatherSettingDataFetcher2 in one public array that
 * callers can iterate.
 */
package com.obsarel.weather.utils;

import com.obsarel.weather.setting.IWeatherSettingDataFetcher2;

public final class WeatherAnimKeys {

    /**
     * 天气动画的Key
     */
    public static String[] animKeys = {
            IWeatherSettingDataFetcher2.WHETHER_ANIM_KEY_THUDERSTORM,
            IWeatherSettingDataFetcher2.WHETHER_ANIM_KEY_SUNSHINE
    };
}
