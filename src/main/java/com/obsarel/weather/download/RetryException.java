/*
 * Thrown by RetryPolicy.retry when a request has used up its allowed retries.
 */
package com.obsarel.weather.download;

public final class RetryException extends Exception {
    public RetryException() {
        super("Maximum retry exceeded");
    }
}
