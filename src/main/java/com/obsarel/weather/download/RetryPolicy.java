/*
 * Timeout for the next attempt, and a retry step that throws RetryException to give up.
 */
package com.obsarel.weather.download;

public interface RetryPolicy {
    int getCurrentTimeout();

    void retry() throws RetryException;
}
