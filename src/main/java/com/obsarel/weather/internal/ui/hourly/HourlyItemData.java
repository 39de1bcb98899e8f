/*
 * Immutable value object: three final strings set once in the constructor and read directly as
 * package fields.
 */
package com.obsarel.weather.internal.ui.hourly;

/**
 * The three texts of one cell of the hourly strip.
 */
final class HourlyItemData {
    final String dateText;
    final String iconText;
    final String tempText;

    HourlyItemData(String dateText, String iconText, String tempText) {
        this.dateText = dateText;
        this.iconText = iconText;
        this.tempText = tempText;
    }
}
