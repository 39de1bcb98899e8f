package com.obsarel.weather.stats;

/**
 * 用于上报：天气更新结果
 */
public final class UpdateReport extends InfocReporter {

    /**
     * 构造函数
     */
    public UpdateReport() {
        super();
        // The weather_update table is resolved before any setter runs. If it maps to "", report()
        // sends nothing.
        withTable("weather_update");
    }

    /**
     * 上报更新结果
     *
     * @param uptime2 uptime2的值
     * @param firsttime firsttime的值
     * @param updateStatus 更新状态
     * @param failureReason 失败原因
     * @param failureReturn 错误码
     */
    public static void reportUpdate(int uptime2, int firsttime, int updateStatus, int failureReason,
                                    String failureReturn) {
        // getcontent is always "" here, and its setter is private, so no caller can set another
        // value.
        new UpdateReport().setUptime2(uptime2)
                .setFirsttime(firsttime)
                .setUpdatestatus(updateStatus)
                .setFailurereason(failureReason)
                .setFailurereturn(failureReturn)
                .setGetcontent("")
                .report();
    }

    /**
     * uptime2
     *
     * @param uptime uptime2的值
     * @return UpdateReport
     */
    public UpdateReport setUptime2(final int uptime) {
        if (reporter != null) {
            reporter.set("uptime2", uptime);
        }
        return this;
    }

    /**
     * firsttime
     *
     * @param firsttime firsttime的值
     * @return UpdateReport
     */
    public UpdateReport setFirsttime(final int firsttime) {
        if (reporter != null) {
            reporter.set("firsttime", firsttime);
        }
        return this;
    }

    /**
     * 是否更新成功
     *
     * @param updatestatus 是否更新成功
     * @return UpdateReport
     */
    public UpdateReport setUpdatestatus(final int updatestatus) {
        if (reporter != null) {
            reporter.set("updatestatus", updatestatus);
        }
        return this;
    }

    /**
     * 失败的原因
     *
     * @param failurereason 失败的原因
     * @return UpdateReport
     */
    public UpdateReport setFailurereason(final int failurereason) {
        if (reporter != null) {
            reporter.set("failurereason", failurereason);
        }
        return this;
    }

    /**
     * 请求失败的错误代码
     *
     * @param failurereturn 请求失败的错误代码
     * @return UpdateReport
     */
    public UpdateReport setFailurereturn(final String failurereturn) {
        // Unlike citycode in CarContentUpdateReport, failurereturn is passed on without a null
        // check.
        if (reporter != null) {
            reporter.set("failurereturn", failurereturn);
        }
        return this;
    }

    /**
     * getcontent
     *
     * @param getcontent getcontent的值
     * @return UpdateReport
     */
    private UpdateReport setGetcontent(final String getcontent) {
        if (reporter != null) {
            reporter.set("getcontent", getcontent);
        }
        return this;
    }

}
