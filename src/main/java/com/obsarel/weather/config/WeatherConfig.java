/*
 * Weather settings store built on ConfigStore and offered as two instances. One is an eager
 * default that takes its context from PlatformEnvManager; the other is created lazily and bound to
 * the first context passed to getInstance. Both read through the same SdkSharePreferences
 * singleton, so they see the same values. It exposes the city code and name and counts ad displays
 * within roughly the last day.
 */
package com.obsarel.weather.config;

import android.content.Context;

public final class WeatherConfig extends ConfigStore {

    /**
     * Built when the class loads, so it captures whatever context PlatformEnvManager holds at that
     * moment.
     */
    private static WeatherConfig defaultInstance = new WeatherConfig();


    private WeatherConfig() {
        super();
    }


    private WeatherConfig(Context context) {
        super(context);
    }

    private static WeatherConfig contextInstance = null;
    private static Object lock = new Object();


    public static WeatherConfig getDefaultInstance() {
        return defaultInstance;
    }

    public static WeatherConfig getInstance(Context context) {
        if (contextInstance == null) {
            synchronized (lock) {
                if (contextInstance == null) {
                    contextInstance = new WeatherConfig(context);
                }
            }
        }
        return contextInstance;
    }


    public static long getDefaultLong() {
        return 0;
    }


    public static void resetAlertState() {

    }

    public static void saveAlertState() {


    }

    /**
     * @return 城市编码
     */
    public final String getCityCode() {
        return getString("sdk_city_code_1", "");
    }

    /**
     * @return 城市名字
     */
    public final String getCityName() {
        return getString("sdk_city_name_2", "");
    }

    /**
     * 获取广告上次显示的时间
     */
    public final long getLastAdShowTime() {
        return getLong("last_time_show_advertisement", -1);
    }


    /**
     * 获取该24小时内显示的广告次数
     */
    public final int getAdPresentTimesWithinADay() {
        long latestShowTime = getLastAdShowTime();
        long curTime = System.currentTimeMillis();
        // A missing timestamp (-1) is treated as now, which gives zero elapsed hours, so the
        // stored count is read.
        if (latestShowTime == -1) {
            latestShowTime = curTime;
        }
        long duration = curTime - latestShowTime;
        // Integer division truncates, so the count is kept until a full 25 hours pass: 24h59m
        // gives 24, which still passes the check.
        long hours = duration / (1000 * 60 * 60);
        int advertiseTimesToday = 0;
        if (hours <= 24) {
            advertiseTimesToday = getInt("ad_present_times_within_a_day", 0);
        } else {
            // When the last display is older than that, the counter is cleared and 0 is returned;
            // the last display time itself is left unchanged.
            setInt("ad_present_times_within_a_day", 0);
        }
        return advertiseTimesToday;
    }
}
