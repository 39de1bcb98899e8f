package com.obsarel.weather.stats;

/**
 * 上报离开的行为<br>
 * new LeaveReport().setIsFrom()
 * .setStayTime().setNetwork().report();<br>
 * 或<br>
 * LeaveReport instance = new LeaveReport();<br>
 * instance.setIsFrom();<br>
 * instance.setStayTime();<br>
 * instance.setNetwork();<br>
 * instance.report();<br>
 */
public final class LeaveReport extends InfocReporter {

    /**
     * 构造函数
     */
    public LeaveReport() {
        super();
        // The weather_leave table key is resolved here. If it maps to nothing, report() sends
        // nothing.
        withTable("weather_leave");
    }

    /**
     * isfrom
     *
     * @param isFrom 退出位置归因
     * @return LeaveReport
     */
    public LeaveReport setIsFrom(final int isFrom) {
        if (reporter != null) {
            reporter.set("isfrom", isFrom);
        }
        return this;
    }

    /**
     * 停留时间
     *
     * @param stayTime 停留时间
     * @return LeaveReport
     */
    public LeaveReport setStayTime(final int stayTime) {
        if (reporter != null) {
            reporter.set("staytime", stayTime);
        }
        return this;
    }

    /**
     * 网络环境
     *
     * @param network 网络状况
     * @return LeaveReport
     */
    public LeaveReport setNetwork(final byte network) {
        // network is a byte, the same type as in AdShowReport.
        if (reporter != null) {
            reporter.set("network", network);
        }
        return this;
    }
}
