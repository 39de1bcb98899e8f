/*
 * AdLoader.fetch sets exactly one of the two fields: json for a 200 answer, error for any other
 * status.
 */
package com.ads.fetch;

import org.json.JSONObject;

import com.ads.AdError;

/**
 * The ad server's answer: its JSON, or the error that stands in its place.
 */
final class FetchResult
{
    final JSONObject json;
    final AdError error;

    FetchResult(final JSONObject json, final AdError error) {
        this.json = json;
        this.error = error;
    }
}
