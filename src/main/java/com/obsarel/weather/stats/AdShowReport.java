package com.obsarel.weather.stats;

/**
 * 广告展示上报<br>
 * ex：<br>
 * new AdShowReport().setIsAction().setIsFrom().setAdType()
 * .setRepeatNot().setNetwork().report();<br>
 * 或<br>
 * AdShowReport instance = new AdShowReport();<br>
 * instance.setIsAction();<br>
 * instance.setIsFrom();<br>
 * instance.setAdType();<br>
 * instance.setRepeatNot();<br>
 * instance.setNetwork();<br>
 * instance.report();<br>
 */
public final class AdShowReport extends InfocReporter {

    /**
     * 构造函数
     */
    public AdShowReport() {
        super();
        // The table is resolved at construction. The setters only fill fields, and nothing is sent
        // until report().
        withTable("weather_adshow");
    }

    /**
     * isaction
     *
     * @param action 动作
     * @return 广告分析类
     */
    public AdShowReport setIsAction(final int action) {
        // Each setter does nothing when no reporter exists, and chaining still works.
        if (reporter != null) {
            reporter.set("isaction", action);
        }
        return this;
    }

    /**
     * isfrom
     *
     * @param isFrom 来源
     * @return 广告分析类
     */
    public AdShowReport setIsFrom(final int isFrom) {
        if (reporter != null) {
            reporter.set("isfrom", isFrom);
        }
        return this;
    }

    /**
     * adtype
     *
     * @param adType 广告类型
     * @return 广告分析类
     */
    public AdShowReport setAdType(final int adType) {
        if (reporter != null) {
            reporter.set("adtype", adType);
        }
        return this;
    }

    /**
     * repeatnot
     *
     * @param repeatNot repeatnot值
     * @return 广告分析类
     */
    public AdShowReport setRepeatNot(final byte repeatNot) {
        // repeatnot and network are bytes, so callers must fit them into -128 to 127.
        if (reporter != null) {
            reporter.set("repeatnot", repeatNot);
        }
        return this;
    }

    /**
     * 网络环境
     *
     * @param network 网络状况
     * @return 广告分析类
     */
    public AdShowReport setNetwork(final byte network) {
        if (reporter != null) {
            reporter.set("network", network);
        }
        return this;
    }
}
