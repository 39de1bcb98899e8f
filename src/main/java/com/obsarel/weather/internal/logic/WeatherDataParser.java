/*
 * Decodes a URL-encoded weather response and stores daily forecasts, hourly forecasts, sunrise and
 * sunset times and alerts for one city key in this object's fields, building each item with
 * WeatherJsonParser. parseWeatherData drives the pass and hands arrays to parseHourlyForecasts and
 * parseAlerts, and its boolean result reflects only the daily section.
 */
package com.obsarel.weather.internal.logic;

import android.text.TextUtils;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the results of parsing in fields. Each call starts the daily list afresh; a call that does
 * not reach another section leaves that field's earlier value in place.
 */
public final class WeatherDataParser {
	ArrayList hourlyForecasts;
	ArrayList dailyForecasts;
	WeatherAlertData alertData;
	ArrayList alertList;

	WeatherSunPhaseTimeData sunPhase = null;

	/**
	 * Returns true only when at least one dated daily entry was built. A null forecast or an rc of
	 * 0, which optInt also gives for a missing or non-numeric rc, returns false at once; later
	 * exceptions are caught, so the result reflects whatever daily list existed when they hit.
	 */
	public final boolean parseWeatherData(String data, String cityKey) {
		dailyForecasts = null;
		try {
            // The whole payload is URL-decoded first, so any '+' becomes a space and a malformed %
            // sequence throws IllegalArgumentException, caught at the end, giving false.
            JSONObject response = new JSONObject(URLDecoder.decode(data, "UTF-8"));
            if (response.isNull("forecast")) {
                WeatherLogger.log("WeatherDataPaser", "forecast is null");
                return false;
            }
            int rc = response.optInt("rc");
            if (rc == 0) {
                WeatherLogger.log("WeatherDataPaser", "rc is null");
                return false;
            }
            JSONObject forecast = response.optJSONObject("forecast");
            if (forecast == null) {
                WeatherLogger.log("WeatherDataPaser", "weatherOjb is null");
                return false;
            }
            // The key is tried as given, then decoded once, then again, and cityKey keeps the last
            // form tried; for example "A%2520B" becomes "A%20B" and then "A B".
            JSONArray dailyJa = forecast.optJSONArray(cityKey);
            if (dailyJa == null) {
                cityKey = WeatherDataParser.decodeUrl(cityKey);
                dailyJa = forecast.optJSONArray(cityKey);
                WeatherLogger.log("WeatherDataPaser", "paser first result :" + (dailyJa == null));
            }
            if (dailyJa == null) {
                cityKey = WeatherDataParser.decodeUrl(cityKey);
                dailyJa = forecast.optJSONArray(cityKey);
                WeatherLogger.log("WeatherDataPaser", "paser second result :" + (dailyJa == null));
            }

            if (dailyJa != null) {
                if (dailyJa.length() > 0) {
                    WeatherDailyData weatherDailyData;
                    dailyForecasts = new ArrayList(4);
                    int len = dailyJa.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject item = dailyJa.optJSONObject(i);
                        if (item != null) {
                            weatherDailyData = WeatherJsonParser.parseDailyData(item);
                            // Only items that had a date keep a non-null getDate. A JSONException
                            // from parseDailyData leaves this loop for the outer catch, skipping
                            // the hourly, sun and alert sections.
                            if (weatherDailyData.getDate() != null) {
                                dailyForecasts.add(weatherDailyData);
                            }
                        }
                    }

                }
            }
            // Has its own catch so a failure here does not stop the sun phase and alert sections.
            try {
                JSONObject hourlyForecastObject = response.optJSONObject("hourly_forecast");
                if (hourlyForecastObject != null) {
                    // Hourly and sun phase decode cityKey one step beyond the form that found the
                    // daily array, while alerts below use cityKey unchanged.
                    JSONArray hourlyArray = hourlyForecastObject.optJSONArray(WeatherDataParser.decodeUrl(cityKey));
                    parseHourlyForecasts(hourlyArray);
                }
            } catch (Exception e) {
                WeatherLogger.log("WeatherDataPaser", "paser hourly_forecast exception :" + e.getMessage());
                e.printStackTrace();
            }
            JSONObject sunPhaseObject = null;
            try {
                sunPhaseObject = response.optJSONObject("sun_phase");
                if (sunPhaseObject != null) {
                    JSONObject item;
                    item = sunPhaseObject.optJSONObject(WeatherDataParser.decodeUrl(cityKey));
                    if (item != null) {
                        // getJSONObject throws when td is missing or not an object, and the catch
                        // below then leaves sunPhase as it was.
                        JSONObject td = item.getJSONObject("td");
                        if (td != JSONObject.NULL) {
                            try {
                                // The earlier sunPhase is replaced by a new object whose sr and ss
                                // are set only from non-empty strings.
                                sunPhase = null;
                                if (td == JSONObject.NULL) {

                                } else {
                                    WeatherSunPhaseTimeData curSunPhase = new WeatherSunPhaseTimeData();

                                    String time = td.optString("sr");
                                    if (!TextUtils.isEmpty(time)) {
                                        curSunPhase.setSr(time);
                                    }

                                    time = td.optString("ss");
                                    if (!TextUtils.isEmpty(time)) {
                                        curSunPhase.setSs(time);
                                    }
                                    sunPhase = curSunPhase;
                                }
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }

                    }
                }


            } catch (Exception e2) {
                e2.printStackTrace();
            }
            JSONObject alertListObject = response.optJSONObject("alert_list");
            if (alertListObject != null) {
                JSONArray array = alertListObject.optJSONArray(cityKey);
                parseAlerts(array);
            }
        } catch (UnsupportedEncodingException uie) {
            uie.printStackTrace();
        } catch (JSONException je) {
            je.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
		return dailyForecasts != null && dailyForecasts.size() > 0;
	}

	/**
	 * Returns an empty string only if UTF-8 were unsupported; a malformed % sequence throws
	 * IllegalArgumentException to the caller.
	 */
	private static String decodeUrl(String url) {
		String decoded = "";
		try {
			decoded = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decoded;
	}

	/**
	 * A null list keeps the earlier alertList; otherwise a new list replaces it and non-object
	 * entries are skipped, and alertData is left holding the last alert parsed.
	 */
	private void parseAlerts(JSONArray list) {
		if (list == null) {
			return;
		}
		int len = list.length();
		alertList = new ArrayList();
		for (int i = 0; i < len; i++) {
			try {
				JSONObject item = list.getJSONObject(i);
				alertData = WeatherJsonParser.parseAlert(item);
				if (alertData != null) {
					alertList.add(alertData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * A null or empty array keeps the earlier hourly list. Otherwise the old list is cleared,
	 * which also empties it for anyone still holding it, and then replaced, skipping entries that
	 * are not objects or fail to parse.
	 */
	private void parseHourlyForecasts(JSONArray array) {
		if (array == null) {
			return;
		}
		if (array.length() == 0) {
			return;
		}
		WeatherHourlyData weatherHourlyData = null;
		if (hourlyForecasts != null) {
			hourlyForecasts.clear();
			hourlyForecasts = null;
		}
		hourlyForecasts = new ArrayList();
		int len = array.length();
		for (int i = 0; i < len; i++) {
			try {
				JSONObject item = array.getJSONObject(i);
				weatherHourlyData = null;
				try {
					weatherHourlyData = WeatherJsonParser.parseHourlyData(item);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				if (weatherHourlyData != null) {
					hourlyForecasts.add(weatherHourlyData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

}
