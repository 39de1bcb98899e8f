/*
 * Turns a Unicode code point into its one- or two-char string.
 */
package com.obsarel.weather.utils;

public class SDKIconUtils {
    public static String getIcon(int iconCode) {
        return String.copyValueOf(Character.toChars(iconCode));
    }
}
