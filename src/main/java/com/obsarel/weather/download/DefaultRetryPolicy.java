package com.obsarel.weather.download;

/**
 * 为Request 设置重连参数
 */
public final class DefaultRetryPolicy implements RetryPolicy {
    /**
     * 已重试的次数
     */
    private int retryCount;

    /** The current timeout in milliseconds. */
    private int currentTimeout = 5000;

    /** The maximum number of attempts. */
    private final int maxRetries = 10;

    /** The backoff multiplier for the policy. */
    private final float backoffMultiplier = 1.0f;

    @Override
    public final int getCurrentTimeout() {
        return currentTimeout;
    }

    /**
     * 执行一次retry 步骤
     * @throws RetryException 如果抛出此异常,则需要放弃Request
     */
    @Override
    public final void retry() throws RetryException {
        retryCount++;
        // With a multiplier of 1.0 each retry doubles the timeout: 5000, then 10000, then 20000
        // ms.
        currentTimeout += (currentTimeout * backoffMultiplier);
        // The eleventh call throws, so at most ten retries go through.
        if (!(retryCount <= maxRetries)) {
            throw new RetryException();
        }
    }
}
