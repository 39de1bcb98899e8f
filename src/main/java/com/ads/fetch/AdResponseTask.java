/*
 * Runs the loader's fetch off the main thread, then turns the result into exactly one listener
 * callback on the main thread. A null result becomes a REQUEST_FAILED error, and a result carrying
 * its own error is passed on unchanged. Otherwise the JSON is read into refresh timings, a minimum
 * viewability percentage, an optional reason error and a list of ads, all bundled into one
 * AdResponse.
 */
package com.ads.fetch;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ads.AdError;

final class AdResponseTask extends AsyncTask<Void, Void, FetchResult>
{
    final AdLoader loader;

    @Override
    protected final void onPostExecute(final FetchResult fetchResult) {
        if (fetchResult == null) {
            this.loader.listener.onError(AdError.REQUEST_FAILED);
        }
        else if (fetchResult.error != null) {
            this.loader.listener.onError(fetchResult.error);
        }
        else {
            final Context context = this.loader.context;
            final JSONObject json = fetchResult.json;
            // refresh values arrive in seconds
            final int refresh = json.optInt("refresh", 0) * 1000;
            // Like refresh, the threshold is scaled to milliseconds, so the default of 20 becomes
            // 20000.
            final int refreshThreshold = json.optInt("refresh_threshold", 20) * 1000;
            final int minViewability = json.optInt("min_viewability_percentage", 10);
            // A reason object becomes the response error, with code 2000 and the UNKNOWN_REASON
            // message standing in for missing fields; without one, the error stays null.
            final JSONObject reason = json.optJSONObject("reason");
            AdError error;
            if (reason != null) {
                final int code = reason.optInt("code", 2000);
                final String message = reason.optString("message", AdError.UNKNOWN_REASON.message);
                error = new AdError(code, message);
            }
            else {
                error = null;
            }
            final int adType = json.optInt("ad_type");
            final List<Ad> list = new ArrayList<Ad>();
            final JSONArray ads = json.optJSONArray("ads");
            if (ads != null && ads.length() > 0) {
                for (int i = 0; i < ads.length(); ++i) {
                    final JSONObject adJson = ads.optJSONObject(i);
                    if (adJson != null) {
                        Ad ad;
                        // HTML ads are parsed from each entry's "data" object and native ads from
                        // its "metadata" object; any other ad type yields null, so every entry of
                        // that response is dropped.
                        if (adType == AdType.HTML.id) {
                            ad = HtmlAdParser.parse(adJson.optJSONObject("data"));
                        }
                        else if (adType == AdType.NATIVE.id) {
                            ad = NativeAdParser.parse(adJson.optJSONObject("metadata"));
                        }
                        else {
                            ad = null;
                        }
                        // Entries the parser rejects, and ads that AdFilter filters out for this
                        // context, are skipped silently.
                        if (ad != null && !AdFilter.isFiltered(context, ad)) {
                            list.add(ad);
                        }
                    }
                }
                // NO_FILL replaces any reason error only when the ads array had entries but none
                // survived; a missing or empty array keeps the reason error, which may be null,
                // with an empty list.
                if (list.isEmpty()) {
                    error = AdError.NO_FILL;
                }
            }
            this.loader.listener.onResponse(new AdResponse(refresh, refreshThreshold, minViewability, list, error));
        }
    }

    @Override
    protected final FetchResult doInBackground(final Void... params) {
        // AdLoader.fetch runs on the background thread, so onPostExecute receives its result, or
        // null, on the main thread.
        return this.loader.fetch();
    }

    AdResponseTask(final AdLoader loader) {
        this.loader = loader;
    }
}
