/*
 * Contract for a city source: requestCityName may start a lookup, and getCityCode and getCityName
 * then report what it found.
 */
package com.obsarel.weather.internal.datafetcher;

/**
 * Supplies the current city.
 */
public interface ICityFetcher {
    /**
     * Returns true when a lookup was started whose answer arrives later.
     */
    public boolean requestCityName(boolean force);

    public String getCityCode();

    public String getCityName();
}
