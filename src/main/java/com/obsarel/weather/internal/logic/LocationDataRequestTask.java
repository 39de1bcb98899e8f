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

    /**
     * Expects a String[] of {url, body}. Makes up to 3 posts with a 60000 ms timeout each and
     * stops at the first non-empty response.
     */
    @Override
    protected final Object doInBackground(Object[] params) {
        String[] strArray = Arrays.copyOf(params, params.length, String[].class);
        String str = null;
        for (int i = 0; i < 3; i++) {
            str = HttpPoster.post(strArray[0], 60000, strArray[1].getBytes());
            if (!TextUtils.isEmpty(str)) {
                break;
            }
        }
        return str;
    }

    @Override
    protected final void onPostExecute(Object result) {
        String str = (String) result;
        super.onPostExecute(str);
        Log.i("Weather", "KLocationDataRequest -> onPostExecute -> response:" + str);
        // All attempts were empty, so the listener gets a failure with empty country and name.
        if (TextUtils.isEmpty(str)) {
            WeatherLogger.log("KLocationDataRequest", str);
            if (owner.resultListener != null) {
                owner.resultListener.onResult(false, "", "");
            }
            return;
        }
        LocationProvider locationProvider = owner;
        CityData cityData = CityJsonParser.parseCity(str);
        // If the response cannot be parsed, or the country code is empty, the listener gets a
        // failure as above.
        if (cityData != null) {
            String str2 = cityData.countryCode;
            if (!TextUtils.isEmpty(str2)) {
                WeatherLogger.log("KLocationDataRequest", "handleResult : " + str2 + " : " + cityData.getDisplayName());
                if (locationProvider.resultListener != null) {
                    locationProvider.resultListener.onResult(true, str2, cityData.getDisplayName());
                }
                return;
            }
        }
        if (locationProvider.resultListener != null) {
            locationProvider.resultListener.onResult(false, "", "");
        }
    }
}
