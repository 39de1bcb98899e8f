/*
 * Reports whether location is available, requests fresh data, and returns latitude and longitude.
 */
package com.obsarel.weather.reflection.wrapper;

public interface ILocationDataFetcher {

    public boolean isLocationServiceAvailable();
    public void requestNewData();
    public double getLatitude();
    public double getLongitude();
}
