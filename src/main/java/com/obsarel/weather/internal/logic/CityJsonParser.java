/*
 * Turns a location-service JSON response into CityData objects, accepting it only when errno is
 * present and 0 and data is a non-empty array.
 */
package com.obsarel.weather.internal.logic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityJsonParser {

	public static CityData parseCity(String jsonStr) {
		CityData cityData = null;
		if (jsonStr != null && !jsonStr.equals("")) {
			try {
				JSONObject object = new JSONObject(jsonStr);
				// Only the first entry of data is used, and a JSON error yields null after
				// printing the trace.
				if (!object.isNull("errno") && object.getInt("errno") == 0 && !object.isNull("data") && object.getJSONArray("data").length() > 0) {
					cityData = WeatherJsonParser.parseLocation(object.getJSONArray("data").getJSONObject(0));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cityData;
	}

	public static ArrayList parseCityList(String cities) {

		// The raw list holds CityData. Null or empty input, a non-zero errno or a JSON error all
		// give an empty list, never null, and a failure partway keeps the entries already added.
		ArrayList cityDataList = new ArrayList();
		if (cities != null && !cities.equals("")) {
			try {
				JSONObject object = new JSONObject(cities);
				if (!object.isNull("errno") && object.getInt("errno") == 0 && !object.isNull("data") && object.getJSONArray("data").length() > 0) {
					JSONArray data = object.getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						cityDataList.add(WeatherJsonParser.parseLocation(data.getJSONObject(i)));
					}
				}
			} catch (JSONException e) {
			}
		}
		return cityDataList;
	}

}
