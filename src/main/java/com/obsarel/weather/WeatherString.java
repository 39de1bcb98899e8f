/*
 * Holds one named int identifier for the wind speed unit text.
 */
package com.obsarel.weather;

public final class WeatherString {
    /** 風速單位 */
    public static final int wind_speed_unit = 2131427328;
}
