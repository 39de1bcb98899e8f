/*
 * Lazily creates one shared instance under the class lock; LocationDataRequestTask reads its
 * resultListener to report results.
 */
package com.obsarel.weather.internal.logic;

import android.content.Context;

public final class LocationProvider {

	private static LocationProvider instance = null;
	Context context;
	double latitude;
	double longitude;
    LocationResultListener resultListener;

	public static synchronized LocationProvider getInstance() {
		if (instance == null) {
			instance = new LocationProvider();
		}
		return instance;
	}
}
