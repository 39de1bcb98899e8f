/*
 * Lets the host supply weather JSON together with its city code and name, each chosen by the same
 * type selector.
 */
package com.obsarel.weather.internal.datafetcher;

/**
 * Host-supplied weather data in the forecast server's JSON. type 1 is the main forecast, type 2
 * the secondary one.
 */
public interface IWeatherDataAdapter {
    public String getWeatherJson(int type);

    public String getCityCode(int type);

    public String getCityName(int type);
}
