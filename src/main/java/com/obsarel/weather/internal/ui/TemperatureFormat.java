/*
 * Turns Celsius integers into display strings, converting to Fahrenheit when the weather settings
 * ask for it, and reads a leading two-digit hour from a time string.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher;

/**
 * 温度格式化
 *
 */
public final class TemperatureFormat {


    /**
     * 格式化当前温度
     *
     * @param temperature 温度值，单位℃
     * @return 字符串形式的温度
     */
    public static String formatTemperature(int temperature, boolean containUnit) {
        String str;
        if (isFahrenheit()) {
            // The cast truncates toward zero: 21 °C gives 69.8 and shows 69, and -21 °C gives -5.8
            // and shows -5.
            int value = (int) (temperature * 1.8 + 32);
            if (containUnit) {
                str = value + "\u00b0F";
            } else {
                str = value + "\u00b0";
            }

        } else {
            if (containUnit) {
                str = temperature + "\u00b0C";
            } else {
                str = temperature + "\u00b0";
            }

        }
        return str;
    }

    public static String formatTemperatureValue(int temperature) {
        String str;
        if (isFahrenheit()) {
            // Same truncating conversion as formatTemperature, but the result carries no degree
            // sign.
            int value = (int) (temperature * 1.8 + 32);
            str = String.valueOf(value);

        } else {
            str = String.valueOf(temperature);

        }
        return str;
    }



    /**
     * 是否是华氏
     *
     * @return 是否是华氏
     */
    public static boolean isFahrenheit() {
        boolean result = false;
        IWeatherSettingDataFetcher provider = WeatherDataManager
                .getInstance().getWeatherSettingDataFetcher();
        // With no settings fetcher available the result stays false, so Celsius is the default.
        if (provider != null) {
            result = provider.getIsFahrenheit();
        }
        return result;
    }

    /**
     * 解析时间字符串开头两位的小时
     *
     * @return 小时，字符串无效时为-1
     */
    public static int parseHour(String strDate) {
        int result = -1;
        // Null or one-character input keeps -1; non-digit characters in the first two places make
        // Integer.parseInt throw NumberFormatException.
        if (strDate != null && strDate.length() >= 2) {
            if (strDate.startsWith("00")) {
                result = 0;
            } else if (strDate.startsWith("0")) {
                // A single leading zero is dropped, so "08:30" gives 8, while "14:00" goes to the
                // else branch and gives 14.
                result = Integer.parseInt(strDate.substring(1, 2));
            } else {
                result = Integer.parseInt(strDate.substring(0, 2));
            }
        }
        return result;
    }
}
