/*
 * Mutable per-day record filled through setters. Each value the server may omit has a companion
 * boolean flag, because an int or float field cannot be null and would otherwise read as an
 * indistinguishable 0. The two code arrays are turned into a single KWeatherType on demand, and
 * only index 0 is looked at.
 */
package com.obsarel.weather.internal.model;

import com.obsarel.weather.internal.logic.KWeatherType;

/**
 * One day of the forecast, filled by WeatherJsonParser.parseDailyData. Day 0 is today. The *Null
 * flags mark values the server did not send.
 */
public class WeatherDailyData {
    private String date;
    private String timeZone;
    private String day;
    /**
     * Codes for the current conditions. weatherCodesNull is set apart from this array, and
     * getWeatherTypeNow ignores the flag and tests the array itself.
     */
    private int[] weatherCodesNow;
    private boolean weatherCodesNull;
    /**
     * Codes for the whole day. There is no companion flag, so an absent value shows only as a null
     * or empty array.
     */
    private int[] weatherCodesToday;
    /**
     * Each temperature is paired with a *Null flag. When the flag is true, the int holds no server
     * value and must not be shown as a reading.
     */
    private int temperatureNow;
    private boolean temperatureNowNull;
    private int temperatureLow;
    private boolean temperatureLowNull;
    private int temperatureHigh;
    private boolean temperatureHighNull;
    private int pm25;
    /**
     * Wind speeds are kept as text, so a range form such as the "a~b" that
     * WeatherTextFormatter.convertWindSpeed accepts can be stored unchanged.
     */
    private String kph;
    private String mph;
    private int apparentTemperature;
    private boolean apparentTemperatureNull;
    private int relativeHumidity;
    private boolean relativeHumidityNull;
    /**
     * vkm and p_mb are floats, so fractional values survive. Of vkm, wd and p_mb, only p_mb has a
     * presence flag, pmbNull.
     */
    private float vkm;
    private int wd;
    private float p_mb;
    private boolean pmbNull;
    /**
     * Must be a long: a millisecond timestamp such as 1.7e12 is far above the int limit of about
     * 2.1e9.
     */
    private long up;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int[] getWeatherCodesNow() {
        return weatherCodesNow;
    }

    public void setWeatherCodesNow(int[] weatherCodesNow) {
        this.weatherCodesNow = weatherCodesNow;
    }

    public boolean isWeatherCodesNull() {
        return weatherCodesNull;
    }

    public void setWeatherCodesNull(boolean weatherCodesNull) {
        this.weatherCodesNull = weatherCodesNull;
    }

    public int[] getWeatherCodesToday() {
        return weatherCodesToday;
    }

    public void setWeatherCodesToday(int[] weatherCodesToday) {
        this.weatherCodesToday = weatherCodesToday;
    }

    /**
     * The weather type of the first current code, or null when no code was sent.
     */
    public KWeatherType getWeatherTypeNow() {
        // Null and zero-length arrays both give null, so a caller tests the result instead of
        // running into an index error.
        if (weatherCodesNow == null || weatherCodesNow.length == 0) {
            return null;
        }
        // Only the first code counts and later ones are ignored; for {7, 3} the result is
        // KWeatherType.getWeatherType(7).
        return KWeatherType.getWeatherType(weatherCodesNow[0]);
    }

    /**
     * The weather type of the first code for the whole day, or null when no code was sent.
     */
    public KWeatherType getWeatherTypeToday() {
        // Same rule as getWeatherTypeNow, applied to the whole-day codes.
        if (weatherCodesToday == null || weatherCodesToday.length == 0) {
            return null;
        }
        return KWeatherType.getWeatherType(weatherCodesToday[0]);
    }

    public int getTemperatureNow() {
        return temperatureNow;
    }

    public void setTemperatureNow(int temperatureNow) {
        this.temperatureNow = temperatureNow;
    }

    public boolean isTemperatureNowNull() {
        return temperatureNowNull;
    }

    public void setTemperatureNowNull(boolean temperatureNowNull) {
        this.temperatureNowNull = temperatureNowNull;
    }

    public int getTemperatureLow() {
        return temperatureLow;
    }

    public void setTemperatureLow(int temperatureLow) {
        this.temperatureLow = temperatureLow;
    }

    public boolean isTemperatureLowNull() {
        return temperatureLowNull;
    }

    public void setTemperatureLowNull(boolean temperatureLowNull) {
        this.temperatureLowNull = temperatureLowNull;
    }

    public int getTemperatureHigh() {
        return temperatureHigh;
    }

    public void setTemperatureHigh(int temperatureHigh) {
        this.temperatureHigh = temperatureHigh;
    }

    public boolean isTemperatureHighNull() {
        return temperatureHighNull;
    }

    public void setTemperatureHighNull(boolean temperatureHighNull) {
        this.temperatureHighNull = temperatureHighNull;
    }

    public int getPm25() {
        return pm25;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public String getKph() {
        return kph;
    }

    public void setKph(String kph) {
        this.kph = kph;
    }

    public String getMph() {
        return mph;
    }

    public void setMph(String mph) {
        this.mph = mph;
    }

    public int getApparentTemperature() {
        return apparentTemperature;
    }

    public void setApparentTemperature(int apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public boolean isApparentTemperatureNull() {
        return apparentTemperatureNull;
    }

    public void setApparentTemperatureNull(boolean apparentTemperatureNull) {
        this.apparentTemperatureNull = apparentTemperatureNull;
    }

    public int getRelativeHumidity() {
        return relativeHumidity;
    }

    public void setRelativeHumidity(int relativeHumidity) {
        this.relativeHumidity = relativeHumidity;
    }

    public boolean isRelativeHumidityNull() {
        return relativeHumidityNull;
    }

    public void setRelativeHumidityNull(boolean relativeHumidityNull) {
        this.relativeHumidityNull = relativeHumidityNull;
    }

    public float getVkm() {
        return vkm;
    }

    public void setVkm(float vkm) {
        this.vkm = vkm;
    }

    public int getWd() {
        return wd;
    }

    public void setWd(int wd) {
        this.wd = wd;
    }

    public float getP_mb() {
        return p_mb;
    }

    public void setP_mb(float p_mb) {
        this.p_mb = p_mb;
    }

    public boolean isPmbNull() {
        return pmbNull;
    }

    public void setPmbNull(boolean pmbNull) {
        this.pmbNull = pmbNull;
    }

    /**
     * Publish time of the forecast in milliseconds.
     */
    public long getUp() {
        return up;
    }

    public void setUp(long up) {
        this.up = up;
    }
}
