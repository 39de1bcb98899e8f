/*
 * Normalises city names for display.
 */
package com.obsarel.weather.utils;

public final class CityNameFormatter {
    /**
     * The city name as shown: without surrounding blanks, e.g. " Paris" gives "Paris".
     */
    public static String formatName(String name) {
        // A null name gives "", never null.
        return name != null ? name.trim() : "";
    }
}
