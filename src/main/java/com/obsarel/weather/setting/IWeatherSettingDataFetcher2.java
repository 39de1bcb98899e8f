/*
 * Extends the settings fetcher with lookups for weather animation URLs, for ad placement and
 * preloading per ad style, and for the locker recommendation's text, link and probability.
 */
package com.obsarel.weather.setting;

import com.obsarel.weather.bussiness.AdStyle;

public interface IWeatherSettingDataFetcher2 extends IWeatherSettingDataFetcher {

    /**
     * Animation keys, which WeatherAnimKeys.animKeys collects into one array.
     */
    public static String WHETHER_ANIM_KEY_THUDERSTORM = "key_thuderstorm_anim_pic";
    public static String WHETHER_ANIM_KEY_SUNSHINE = "key_sunshine_anim_pic";

    /**
     * 获取天气动画对应的URL地址
     */
    public String getWeatherAnimURL(String key);

    /**
     * 获取广告位置配置
     */
    public int getAdPosition(AdStyle adStyle);

    public boolean isAdDataAvailable(AdStyle adStyle);

    public boolean allowPreloadAdWifiOnly(AdStyle adStyle);

    /**
     * 获取锁屏推荐按钮文案
     */
    public String getLockerRecommendButtonText();

    /**
     * 获取锁屏推荐按钮点击后跳转的URL地址
     */
    public String getLockerDownloadUrl();

    /**
     * 获取锁屏推荐的概率
     */
    public int getLockerRecommendPossibility();

    public int getShowCount();
}
