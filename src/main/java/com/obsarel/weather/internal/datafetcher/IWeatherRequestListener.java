/*
 * Single callback that reports how a weather request ended as an int code.
 */
package com.obsarel.weather.internal.datafetcher;

/**
 * Told how a weather request ended: 1 success, 2 no response, 3 a response that could not be
 * parsed.
 */
public interface IWeatherRequestListener {
    public void requestWeatherResult(int result);
}
