/*
 * Contract of a weather source. Init switches it on or off and requestWeather starts a fetch. The
 * getters then hand out the daily, hourly, alert and sun-phase model objects and the city name
 * that the panels read.
 */
package com.obsarel.weather.internal.datafetcher;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

/**
 * Source of the weather data the panels show, registered with WeatherDataManager.
 */
public interface IWeatherDataFetcher {
    public boolean Init(boolean enable);

    /**
     * Returns true when a request was started.
     */
    public boolean requestWeather(boolean force);

    /**
     * Returns the first count days, today first, or null when fewer are held.
     */
    public WeatherDailyData[] getWeatherSevenDaysData(int count);

    /**
     * Hourly counterpart of the daily getter; count limits how many entries are asked for.
     */
    public WeatherHourlyData[] getWeatherHourlyData(int count);

    public WeatherAlertData[] getWeatherAlertData();

    public WeatherSunPhaseTimeData getWeatherSunPhaseTimeData();

    public String getCityName();
}
