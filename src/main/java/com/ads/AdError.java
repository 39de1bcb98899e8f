/*
 * Ad request errors as a numeric code with a message; the three shared constants cover a failed
 * request, no fill and an unknown reason.
 */
package com.ads;

/**
 * 广告请求错误: 错误码与说明
 */
public final class AdError {
    public static final AdError REQUEST_FAILED = new AdError(1000, "Request failed");
    public static final AdError NO_FILL = new AdError(1001, "No fill");
    public static final AdError UNKNOWN_REASON = new AdError(2000, "Unknown reason");

    public final int code;
    public final String message;

    public AdError(final int code, final String message) {
        this.code = code;
        this.message = message;
    }
}
