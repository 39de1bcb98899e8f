/*
 * Holds what the ad server answered: refresh timing in milliseconds, the minimum viewable
 * percentage, the ads and an optional error. It can only be built inside the package, and every
 * field is final once set.
 */
package com.ads.fetch;

import java.util.List;

import com.ads.AdError;

/**
 * A parsed ad server answer. error is the server's reason or NO_FILL, and may be null.
 */
public final class AdResponse
{
    public final int refreshMs;
    public final int refreshThresholdMs;
    public final int minViewabilityPercentage;
    public final List<Ad> ads;
    public final AdError error;

    AdResponse(final int refreshMs, final int refreshThresholdMs, final int minViewabilityPercentage, final List<Ad> ads, final AdError error) {
        this.refreshMs = refreshMs;
        this.refreshThresholdMs = refreshThresholdMs;
        this.minViewabilityPercentage = minViewabilityPercentage;
        this.ads = ads;
        this.error = error;
    }
}
