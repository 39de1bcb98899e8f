/*
 * Reports an up-slide action to the table mapped from the weather_upslide key. setIsAction writes
 * the isaction field and returns this so the call chains into report().
 */
package com.obsarel.weather.stats;

/**
 * 上滑的上报<br>
 * new UpslideReport().setIsAction().report();<br>
 */
public final class UpslideReport extends InfocReporter {

    /**
     * 构造函数
     */
    public UpslideReport() {
        super();
        withTable("weather_upslide");
    }

    /**
     * isaction
     *
     * @param isAction 动作
     * @return UpslideReport
     */
    public UpslideReport setIsAction(final int isAction) {
        if (reporter != null) {
            reporter.set("isaction", isAction);
        }
        return this;
    }
}
