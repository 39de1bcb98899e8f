/*
 * Turns the "data" object of an HTML ad into an Ad, checking only that markup is present.
 */
package com.ads.fetch;

import org.json.JSONObject;

final class HtmlAdParser
{
    /**
     * An HTML ad needs its markup in "html"; anything else gives null.
     */
    static Ad parse(final JSONObject data) {
        // optString with a null fallback makes a missing "html" count as empty.
        if (data == null || StringUtils.isEmpty(data.optString("html", null))) {
            return null;
        }
        return new Ad(AdType.HTML, data);
    }
}
