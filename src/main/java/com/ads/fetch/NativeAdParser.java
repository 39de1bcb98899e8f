/*
 * Turns a native ad's "metadata" object into an Ad, requiring only a non-empty "title"; the rest
 * of the object is kept as it is.
 */
package com.ads.fetch;

import org.json.JSONObject;

final class NativeAdParser
{
    /**
     * A native ad needs a "title"; anything else gives null.
     */
    static Ad parse(final JSONObject metadata) {
        if (metadata == null || StringUtils.isEmpty(metadata.optString("title", null))) {
            return null;
        }
        return new Ad(AdType.NATIVE, metadata);
    }
}
