/*
 * Pairs an ad's type with the raw JSON it was parsed from. The constructor is package-private, so
 * only code in this package, such as the parsers, can build one.
 */
package com.ads.fetch;

import org.json.JSONObject;

/**
 * One ad of a response: its type and its content, the "data" object of an HTML ad or the
 * "metadata" object of a native ad.
 */
public final class Ad
{
    public final AdType type;
    public final JSONObject content;

    Ad(final AdType type, final JSONObject content) {
        this.type = type;
        this.content = content;
    }
}
