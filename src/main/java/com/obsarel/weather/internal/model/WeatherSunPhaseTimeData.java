/*
 * Two string fields with getters and setters. The times stay as text, so a caller that wants to
 * compare them must parse them first.
 */
package com.obsarel.weather.internal.model;

/**
 * Today's sunrise and sunset as "HH:mm".
 */
public class WeatherSunPhaseTimeData {
    private String sr;
    private String ss;

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getSs() {
        return ss;
    }

    public void setSs(String ss) {
        this.ss = ss;
    }
}
