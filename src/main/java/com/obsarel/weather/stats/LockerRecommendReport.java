package com.obsarel.weather.stats;

/**
 * 上报：weather_locker_rcmd
 */
public final class LockerRecommendReport extends InfocReporter {

    /**
     * 构造函数
     */
    public LockerRecommendReport() {
        super();
        withTable("weather_locker_rcmd");
    }

    /**
     * 动作
     *
     * @param action 动作
     * @return LockerRecommendReport
     */
    public LockerRecommendReport setAction(final byte action) {
        if (reporter != null) {
            // action and wording are bytes and must fit -128 to 127.
            reporter.set("action", action);
        }
        return this;
    }

    /**
     * 推荐词类型
     *
     * @param wording 推荐词类型
     * @return LockerRecommendReport
     */
    public LockerRecommendReport setWording(final byte wording) {
        if (reporter != null) {
            reporter.set("wording", wording);
        }
        return this;
    }

    /**
     * uptime2
     *
     * @param uptime uptime2的值
     * @return LockerRecommendReport
     */
    public LockerRecommendReport setUptime(int uptime) {
        if (reporter != null) {
            // This setter is named setUptime but writes the key uptime2, the same key UpdateReport
            // uses.
            reporter.set("uptime2", uptime);
        }
        return this;
    }

}
