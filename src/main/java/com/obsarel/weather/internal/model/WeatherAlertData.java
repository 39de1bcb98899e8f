/*
 * Plain mutable holder for one alert, written through setters by the parser and read through
 * getters by the UI; it does no validation or conversion.
 */
package com.obsarel.weather.internal.model;

/**
 * One weather alert, filled by WeatherJsonParser.parseAlert. Times are epoch seconds.
 */
public class WeatherAlertData {
    /**
     * Type, level and source stay as the raw ints the server sent; no mapping to names happens
     * here.
     */
    private int alertType;
    private int alertLevel;
    /**
     * Publish and expiry times are kept as long, so epoch-second values are stored without
     * narrowing.
     */
    private long alertPublishTime;
    private long alertExpiredTime;
    private String alertTitle;
    private String alertDesc;
    private int alertSource;

    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public int getAlertLevel() {
        return alertLevel;
    }

    public void setAlertLevel(int alertLevel) {
        this.alertLevel = alertLevel;
    }

    public long getAlertPublishTime() {
        return alertPublishTime;
    }

    public void setAlertPublishTime(long alertPublishTime) {
        this.alertPublishTime = alertPublishTime;
    }

    public long getAlertExpiredTime() {
        return alertExpiredTime;
    }

    public void setAlertExpiredTime(long alertExpiredTime) {
        this.alertExpiredTime = alertExpiredTime;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getAlertDesc() {
        return alertDesc;
    }

    public void setAlertDesc(String alertDesc) {
        this.alertDesc = alertDesc;
    }

    public void setAlertSource(int alertSource) {
        this.alertSource = alertSource;
    }
}
