/*
 * Mutable per-hour record filled by the parser through setters. uvi is an int, so uviNull is the
 * only way to tell a missing index from a real 0. wd and ws are arrays but still carry their own
 * flags, which are set separately from the arrays.
 */
package com.obsarel.weather.internal.model;

/**
 * One hour of the forecast, filled by WeatherJsonParser.parseHourlyData.
 */
public class WeatherHourlyData {
    private int h;
    private int[] wc;
    private int tm;
    private int tmf;
    private int uvi;
    private boolean uviNull;
    private int[] wd;
    private boolean wdNull;
    private int[] ws;
    private boolean wsNull;
    /**
     * Speeds are held as string arrays in two units, mph and kph, and are not parsed here.
     */
    private String[] mph;
    private String[] kph;
    /**
     * Kept as unparsed text.
     */
    private String pop;

    /**
     * Hour of the day, 0-23.
     */
    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    /**
     * Weather codes for the hour as a whole array. The caller picks the element it needs, since
     * this class has no first-element helper like WeatherDailyData.
     */
    public int[] getWC() {
        return wc;
    }

    public void setWC(int[] wc) {
        this.wc = wc;
    }

    public int getTM() {
        return tm;
    }

    public void setTM(int tm) {
        this.tm = tm;
    }

    public void setTMF(int tmf) {
        this.tmf = tmf;
    }

    public int getUVI() {
        return uvi;
    }

    public void setUVI(int uvi) {
        this.uvi = uvi;
    }

    public boolean isUviNull() {
        return uviNull;
    }

    public void setUviNull(boolean uviNull) {
        this.uviNull = uviNull;
    }

    public void setWD(int[] wd) {
        this.wd = wd;
    }

    public boolean isWdNull() {
        return wdNull;
    }

    public void setWdNull(boolean wdNull) {
        this.wdNull = wdNull;
    }

    public void setWS(int[] ws) {
        this.ws = ws;
    }

    public boolean isWsNull() {
        return wsNull;
    }

    public void setWsNull(boolean wsNull) {
        this.wsNull = wsNull;
    }

    public void setMPH(String[] mph) {
        this.mph = mph;
    }

    public void setKPH(String[] kph) {
        this.kph = kph;
    }

    public void setPOP(String pop) {
        this.pop = pop;
    }
}
