/*
 * Reports an ad fetch result to the table mapped from the weather_adget_result key. result starts
 * at 0, and reportResult fixes retrytime at 0.
 */
package com.obsarel.weather.stats;

/**
 * 用于上报：广告获取结果
 */
public final class AdGetResultReport extends InfocReporter {
    /**
     * 重试次数，默认为0
     */
    private static final int RETRY_TIME_DEFAULT = 0;

    /**
     * 构造函数
     */
    public AdGetResultReport() {
        super();
        withTable("weather_adget_result");
        setResult(0);
    }

    /**
     * 上报结果
     *
     * @param result 结果
     */
    public static void reportResult(int result) {
        // Builds, fills and sends one record per call.
        new AdGetResultReport().setResult(result)
                .setRetryTime(RETRY_TIME_DEFAULT)
                .report();
    }

    /**
     * 广告获取结果
     *
     * @param result 每次get的结果
     * @return 当前对象
     */
    private AdGetResultReport setResult(int result) {
        if (reporter != null) {
            reporter.set("result", result);
        }
        return this;
    }

    /**
     * 广告重试次数
     *
     * @param retryTime 重试次数
     * @return 当前对象
     */
    private AdGetResultReport setRetryTime(int retryTime) {
        if (reporter != null) {
            // Stored as a byte, so values outside -128 to 127 wrap; for example, 200 would be sent
            // as -56.
            reporter.set("retrytime", (byte) retryTime);
        }
        return this;
    }
}
