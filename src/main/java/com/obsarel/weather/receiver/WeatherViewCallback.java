package com.obsarel.weather.receiver;

/**
 * 用于通知缓存的View数据发生了变化
 */
public interface WeatherViewCallback {

    /**
     * 当前天气详细数据改变时接收数据
     */
    void onWeatherDetailDataUpdated();

    /**
     * 逐小时天气数据改变时接收数据
     */
    void onWeatherHourlyDataUpdated();

    /**
     * 每天天气数据改变时接收数据
     */
    void onWeatherDailyDataUpdated();

    /**
     * 预警信息改变时接收数据
     */
    void onWeatherAlertUpdated();

    /**
     * 温度单位改变时接收数据
     */
    void onTemperatureUnitChanged();

    /**
     * 风速单位改变时接收数据
     */
    void onWindSpeedUnitChanged();

    /**
     * 预警开关改变时接收数据
     */
    void onWeatherAlertSwitchUpdated();

    /**
     * ad is loaded
     */
    void onAdLoaded();
}
