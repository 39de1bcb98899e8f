/*
 * Sends one record to the table mapped from the weather_carcontent_update key, carrying a city
 * code and sixteen integer fields. Every setter except setCitycode is private, so reportCarContent
 * is the only path that sets the other fields. Each setter writes one named field and returns this
 * so the calls chain into report(). When no reporter was produced, every setter skips its write
 * and report() only logs.
 */
package com.obsarel.weather.stats;

/**
 * 用于上报：车载数据内容更新的上报 infoc表：weather_carcontent_update
 */
public final class CarContentUpdateReport extends InfocReporter {

    /**
     * 构造函数
     */
    public CarContentUpdateReport() {
        super();
        withTable("weather_carcontent_update");
    }

    /**
     * Each argument is written under a key equal to its parameter name, except contUptime, whose
     * key is the lowercase contuptime. The chain sets contUptime and uptime2 last, although they
     * come first in the parameter list.
     */
    public static void reportCarContent(int contUptime, int uptime2, String citycode, int tn, int tl, int th, int wc,
                                        int forecast, int hourly_forecast, int sr, int ss, int fl, int rh, int p_mb, int uvi, int ws, int wd) {
        // A null city code is replaced with the empty string, so setCitycode never receives null
        // from this path.
        if (citycode == null) {
            citycode = "";
        }
        new CarContentUpdateReport()
                .setCitycode(citycode)
                .setTn(tn)
                .setTl(tl)
                .setTh(th)
                .setWc(wc)
                .setForecast(forecast)
                .setHourlyforecast(hourly_forecast)
                .setSr(sr)
                .setSs(ss)
                .setFl(fl)
                .setRh(rh)
                .setP_mb(p_mb)
                .setUv(uvi)
                .setWs(ws)
                .setWd(wd)
                .setContuptime(contUptime)
                .setUptime2(uptime2)
                .report();
    }

    //数据更新城市id
    public CarContentUpdateReport setCitycode(final String citycode) {
        // Public, unlike the other setters, so a caller building its own instance can set the city
        // code directly.
        if (reporter != null) {
            reporter.set("citycode", citycode);
        }
        return this;
    }

    private CarContentUpdateReport setTn(final int tn) {
        if (reporter != null) {
            reporter.set("tn", tn);
        }
        return this;
    }

    private CarContentUpdateReport setTl(final int tl) {
        if (reporter != null) {
            reporter.set("tl", tl);
        }
        return this;
    }

    private CarContentUpdateReport setTh(final int th) {
        if (reporter != null) {
            reporter.set("th", th);
        }
        return this;
    }

    private CarContentUpdateReport setWc(final int wc) {
        if (reporter != null) {
            reporter.set("wc", wc);
        }
        return this;
    }

    private CarContentUpdateReport setForecast(final int forecast) {
        if (reporter != null) {
            reporter.set("forecast", forecast);
        }
        return this;
    }

    private CarContentUpdateReport setHourlyforecast(final int hourly_forecast) {
        if (reporter != null) {
            reporter.set("hourly_forecast", hourly_forecast);
        }
        return this;
    }

    private CarContentUpdateReport setSr(final int sr) {
        if (reporter != null) {
            reporter.set("sr", sr);
        }
        return this;
    }

    private CarContentUpdateReport setSs(final int ss) {
        if (reporter != null) {
            reporter.set("ss", ss);
        }
        return this;
    }

    private CarContentUpdateReport setFl(final int fl) {
        if (reporter != null) {
            reporter.set("fl", fl);
        }
        return this;
    }

    private CarContentUpdateReport setRh(final int rh) {
        if (reporter != null) {
            reporter.set("rh", rh);
        }
        return this;
    }

    private CarContentUpdateReport setP_mb(final int p_mb) {
        if (reporter != null) {
            reporter.set("p_mb", p_mb);
        }
        return this;
    }

    /**
     * The method name says uv, but the key written is uvi, the same as the parameter name in
     * reportCarContent.
     */
    private CarContentUpdateReport setUv(final int uv) {
        if (reporter != null) {
            reporter.set("uvi", uv);
        }
        return this;
    }

    private CarContentUpdateReport setWs(final int ws) {
        if (reporter != null) {
            reporter.set("ws", ws);
        }
        return this;
    }

    private CarContentUpdateReport setWd(final int wd) {
        if (reporter != null) {
            reporter.set("wd", wd);
        }
        return this;
    }

    /**
     * contuptime and uptime2 are separate fields, each set from its own argument.
     */
    private CarContentUpdateReport setContuptime(final int contuptime) {
        if (reporter != null) {
            reporter.set("contuptime", contuptime);
        }
        return this;
    }

    private CarContentUpdateReport setUptime2(final int uptime2) {
        if (reporter != null) {
            reporter.set("uptime2", uptime2);
        }
        return this;
    }
}
