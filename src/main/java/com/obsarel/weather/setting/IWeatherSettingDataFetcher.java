/*
 * Interface the host implements so the weather code can read and write its settings: city name and
 * code, Fahrenheit flag, wind speed unit index, alert switch and automatic city detection.
 */
package com.obsarel.weather.setting;

/**
 * 天气设置数据接口
 */
public interface IWeatherSettingDataFetcher {

    public String getCity();

    public void setCity(String city);

    public String getCityCode();

    public void setCityCode(String cityCode);

    public boolean getIsFahrenheit();

    public void setIsFahrenheit(boolean isF);

    /**
     * Index into the wind speed unit array: 0 Beaufort, 1 km/h, 2 mph, 3 m/s, 4 knots.
     */
    public int getWindSpeedUnit();

    public void setWindSpeedUnit(int unit);

    public boolean getAlertEnable();

    public boolean getCityAutoDetermine();

    public void setCityAutoDetermine(boolean value);
}
