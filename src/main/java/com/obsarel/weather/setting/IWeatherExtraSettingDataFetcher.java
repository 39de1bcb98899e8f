package com.obsarel.weather.setting;

/**
 * 宿主提供的额外设置
 */
public interface IWeatherExtraSettingDataFetcher {

    /**
     * Priority of the weather tips notification in this app. WeatherDataManager keeps the highest
     * one among the apps that embed the sdk.
     */
    public int getWeatherTipsNotificationPriority();
}
