/*
 * Package-private callback through which a city lookup reports its result.
 */
package com.obsarel.weather.internal.logic;

/**
 * Receives the answer of a coordinate-to-city lookup. On failure the code and name are "".
 */
interface LocationResultListener {
    void onResult(boolean success, String cityCode, String cityName);
}
