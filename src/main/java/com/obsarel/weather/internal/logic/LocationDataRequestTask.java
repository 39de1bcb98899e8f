/*
 * Posts a location request on a background thread and reports the outcome to the listener held by
 * a LocationProvider. doInBackground retries the post, and onPostExecute, on the main thread,
 * parses the reply with CityJsonParser. It then calls resultListener.onResult with true, the
 * country code and display name, or with false and two empty strings.
 */
package com.obsarel.weather.internal.logic;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.obsarel.weather.network.http.HttpPoster;

import java.util.Arrays;

final class LocationDataRequestTask extends AsyncTask {
	final LocationProvider owner;

	LocationDataRequestTask(LocationProvider locationProvider) {
		super();
		owner = locationProvider;
	}

    @Override
    protected final Object doInBackground(Object[] params) {
        // params must be Strings, at least two: the first goes to HttpPoster.post as its first
        // argument and the second becomes the posted bytes, and a non-String element makes the
        // copy throw ArrayStoreException.
        String[] args = Arrays.copyOf(params, params.length, String[].class);
        String response = null;
        // Up to three attempts; the loop stops at the first non-empty response, and if all three
        // are empty the last one is returned.
        for (int i = 0; i < 3; i++) {
            response = HttpPoster.post(args[0], 60000, args[1].getBytes());
            if (!TextUtils.isEmpty(response)) {
                break;
            }
        }
        return response;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);
        Log.i("Weather", "KLocationDataRequest -> onPostExecute -> response:" + response);
        if (TextUtils.isEmpty(response)) {
            WeatherLogger.log("KLocationDataRequest", response);
            if (owner.resultListener != null) {
                owner.resultListener.onResult(false, "", "");
            }
            return;
        }
        LocationProvider locationProvider = owner;
        CityData cityData = CityJsonParser.parseCity(response);
        // If the response cannot be parsed, or the country code is empty, the listener gets a
        // failure as above.
        if (cityData != null) {
            String countryCode = cityData.countryCode;
            if (!TextUtils.isEmpty(countryCode)) {
                WeatherLogger.log("KLocationDataRequest", "handleResult : " + countryCode + " : " + cityData.getDisplayName());
                if (locationProvider.resultListener != null) {
                    locationProvider.resultListener.onResult(true, countryCode, cityData.getDisplayName());
                }
                return;
            }
        }
        if (locationProvider.resultListener != null) {
            locationProvider.resultListener.onResult(false, "", "");
        }
    }
}
