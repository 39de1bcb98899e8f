/*
 * Maps single JSON objects from the weather and location services onto model objects: one day's
 * forecast, one location, one alert and one hour's forecast. Each method reads short keys,
 * substitutes defaults for absent values, and marks many absent numbers with the model's Null
 * flags so a zero reading can be told apart from a missing one. parseDailyData and parseLocation
 * declare JSONException, while the other two catch their number-parsing errors and return partly
 * filled objects.
 */
package com.obsarel.weather.internal.logic;

import android.text.TextUtils;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherJsonParser {
	/**
	 * isNull is true for a missing key as well as for JSON null, so each optional field is either
	 * copied or left at the model's default, with a Null flag where one is set below.
	 */
	public static WeatherDailyData parseDailyData(JSONObject jsonObject) throws JSONException {
		WeatherDailyData weatherDailyData = new WeatherDailyData();
		if (!jsonObject.isNull("date")) {
			weatherDailyData.setDate(jsonObject.optString("date"));
		}
		if (!jsonObject.isNull("tz")) {
			weatherDailyData.setTimeZone(jsonObject.optString("tz"));
		}
		if (!jsonObject.isNull("d")) {
			weatherDailyData.setDay(jsonObject.optString("d"));
		}
		if (!jsonObject.isNull("wc")) {
			JSONArray jsonArray = jsonObject.optJSONArray("wc");
			if (jsonArray != null) {
				int[] codes = new int[jsonArray.length()];
				for (int i = 0; i < codes.length; i++) {
					// getInt throws JSONException on a non-numeric element, which escapes this
					// method; an absent wc sets a Null flag but an absent wctd does not.
					codes[i] = jsonArray.getInt(i);
				}
				weatherDailyData.setWeatherCodesNow(codes);
			}
		} else {
			weatherDailyData.setWeatherCodesNull(true);
		}
		if (!jsonObject.isNull("wctd")) {
			JSONArray jsonArray = jsonObject.optJSONArray("wctd");
			if (jsonArray != null) {
				int[] codes = new int[jsonArray.length()];
				for (int i = 0; i < codes.length; i++) {
					codes[i] = jsonArray.getInt(i);
				}
				weatherDailyData.setWeatherCodesToday(codes);
			}
		}
		if (!jsonObject.isNull("tn")) {
			weatherDailyData.setTemperatureNow(jsonObject.optInt("tn"));
		} else {
			weatherDailyData.setTemperatureNowNull(true);
		}
		if (!jsonObject.isNull("tl")) {
			weatherDailyData.setTemperatureLow(jsonObject.optInt("tl"));
		} else {
			weatherDailyData.setTemperatureLowNull(true);
		}
		if (!jsonObject.isNull("th")) {
			weatherDailyData.setTemperatureHigh(jsonObject.optInt("th"));
		} else {
			weatherDailyData.setTemperatureHighNull(true);
		}
		if (!jsonObject.isNull("aqi") && !TextUtils.isEmpty(jsonObject.getString("aqi"))) {
			try {
				// aqi goes to setPm25, and a value that is not an integer string, such as "42.5",
				// is ignored.
				weatherDailyData.setPm25(Integer.parseInt(jsonObject.getString("aqi")));
			} catch (Exception e) {
			}
		}
		if (!jsonObject.isNull("kph")) {
			JSONArray kphArr = jsonObject.optJSONArray("kph");
			if (kphArr != null && kphArr.length() > 0) {
				// Only the first element of kph and of mph is kept.
				weatherDailyData.setKph(kphArr.optString(0));
			}
		}
		if (!jsonObject.isNull("mph")) {
			JSONArray mphArr = jsonObject.optJSONArray("mph");
			if (mphArr != null && mphArr.length() > 0) {
				weatherDailyData.setMph(mphArr.optString(0));
			}
		}
		if (!jsonObject.isNull("fl")) {
			try {
				// If fl is present but not an integer, neither the value nor its Null flag is set.
				weatherDailyData.setApparentTemperature(Integer.parseInt(jsonObject.getString("fl")));
			} catch (Exception e) {
			}
		} else {
			weatherDailyData.setApparentTemperatureNull(true);
		}
		String rh = jsonObject.optString("rh");
		// isDigitsOnly rejects "-3" and "55.5", which are flagged as missing; "99999999999" passes
		// it but overflows int, so parseInt throws and neither value nor flag is set.
		if (TextUtils.isEmpty(rh) || !TextUtils.isDigitsOnly(rh)) {
			weatherDailyData.setRelativeHumidityNull(true);
		} else {
			try {
				weatherDailyData.setRelativeHumidity(Integer.parseInt(rh));
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		}
		String v_km = jsonObject.optString("v_km");
		if (!TextUtils.isEmpty(v_km)) {
			try {
				weatherDailyData.setVkm(Float.valueOf(v_km));
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}

		}
		if (!jsonObject.isNull("wd")) {
			JSONArray wdArray = jsonObject.optJSONArray("wd");
			if (wdArray != null && wdArray.length() > 0) {
				weatherDailyData.setWd(wdArray.optInt(0));
			}
		}
		// An empty or absent p_mb sets the Null flag, while an unparseable one such as "n/a" sets
		// neither.
		String p_mb = jsonObject.optString("p_mb");
		if (!TextUtils.isEmpty(p_mb)) {
			try {
				weatherDailyData.setP_mb(Float.valueOf(p_mb));
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
		} else {
			weatherDailyData.setPmbNull(true);
		}
		final String up = jsonObject.optString("up");
		if (!TextUtils.isEmpty(up)) {
			try {
				// up arrives in seconds and is stored in milliseconds, so "1500" becomes 1500000;
				// a non-numeric value is dropped.
				weatherDailyData.setUp(Long.valueOf(up) * 1000l);
			} catch (NumberFormatException ie) {
			}
		}
		return weatherDailyData;
	}

	/**
	 * Copies each present key onto the matching CityData field; absent or JSON-null keys leave
	 * that field null, which getDisplayName skips.
	 */
	public static CityData parseLocation(JSONObject jsonObject) throws JSONException {
		CityData cityData = new CityData();
		if (!jsonObject.isNull("g")) {
			cityData.name = jsonObject.getString("g");
		}
		if (!jsonObject.isNull("s")) {
			cityData.state = jsonObject.getString("s");
		}
		if (!jsonObject.isNull("c")) {
			cityData.fullName = jsonObject.getString("c");
		}
		if (!jsonObject.isNull("x")) {
			cityData.localizedName = jsonObject.getString("x");
		}
		if (!jsonObject.isNull("locale")) {
			cityData.locale = jsonObject.getString("locale");
		}
		if (!jsonObject.isNull("tz")) {
			cityData.timeZone = jsonObject.getString("tz");
		}
		if (!jsonObject.isNull("cc")) {
			cityData.countryCode = jsonObject.getString("cc");
		}
		if (!jsonObject.isNull("sc")) {
			cityData.shortCode = jsonObject.getString("sc");
		}
		return cityData;
	}

	/**
	 * Returns null only for null input; missing at, al and source become 0, and missing text
	 * becomes an empty string.
	 */
	public static WeatherAlertData parseAlert(JSONObject jsonObject) {

		WeatherAlertData weatherAlertData = null;
		if (jsonObject == null) {
			return weatherAlertData;
		}
		weatherAlertData = new WeatherAlertData();
		int alertType = jsonObject.optInt("at");
		int alertLevel = jsonObject.optInt("al");
		String publishTime = jsonObject.optString("pt");
		String expiredTime = jsonObject.optString("et");

		String title = jsonObject.optString("tt");
		String desc = jsonObject.optString("desc");
		int source = jsonObject.optInt("source");

		try {
			// The expiry comes from the publish time, not from et: the publish instant is moved to
			// 23:59 of the same day in the device's default time zone, keeping its seconds, so a
			// publish at 08:15:30 local gives 23:59:30 that day, stored in seconds. A non-digit
			// publish time leaves both times unset.
			if (!TextUtils.isEmpty(publishTime) && TextUtils.isDigitsOnly(publishTime)) {
				long pt = Long.parseLong(publishTime);
				weatherAlertData.setAlertPublishTime(pt);
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US);
				calendar.setTimeInMillis(pt * 1000);
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59);
				String gmtDate = simpleDateFormat.format(calendar.getTime());
				weatherAlertData.setAlertExpiredTime(calendar.getTimeInMillis() / 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (title != null) {
			title = title.trim();
			weatherAlertData.setAlertTitle(title);
		}
		if (desc != null) {
			desc = desc.trim();
			// Each newline in the description becomes a tab, so a two-line text is stored as one
			// tab-separated line.
			desc = desc.replaceAll("\\n", "\t");
			weatherAlertData.setAlertDesc(desc);
		}
		weatherAlertData.setAlertType(alertType);
		weatherAlertData.setAlertLevel(alertLevel);
		weatherAlertData.setAlertSource(source);
		return weatherAlertData;
	}

	public static WeatherHourlyData parseHourlyData(JSONObject jsonObject) {
		WeatherHourlyData weatherHourlyData = null;
		// Returns null only for the JSONObject.NULL sentinel.
		if (jsonObject == JSONObject.NULL) {
			return weatherHourlyData;
		} else {
			weatherHourlyData = new WeatherHourlyData();

			String hStr = jsonObject.optString("h");

			try {

				// h is set only when it is all digits and fits an int; otherwise the hour keeps
				// the model's default.
				if (!TextUtils.isEmpty(hStr) && TextUtils.isDigitsOnly(hStr)) {
					int h = Integer.parseInt(hStr);
					weatherHourlyData.setH(h);
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}

			JSONArray wcJArray = jsonObject.optJSONArray("wc");
			if (wcJArray != null) {
				int wc[] = new int[wcJArray.length()];
				for (int i = 0; i < wc.length; i++) {
					wc[i] = wcJArray.optInt(i);
				}
				weatherHourlyData.setWC(wc);
			}
			// tm and tm_f become 0 when missing, with no Null flag, unlike uvi, wd and ws.
			weatherHourlyData.setTM(jsonObject.optInt("tm"));
			weatherHourlyData.setTMF(jsonObject.optInt("tm_f"));
			if (!jsonObject.isNull("uvi")) {
				weatherHourlyData.setUVI(jsonObject.optInt("uvi"));
			} else {
				weatherHourlyData.setUviNull(true);
			}

			JSONArray wdJArray = jsonObject.optJSONArray("wd");
			if (wdJArray != null) {
				int[] wd = new int[wdJArray.length()];
				for (int i = 0; i < wd.length; i++) {
					wd[i] = wdJArray.optInt(i);
				}
				weatherHourlyData.setWD(wd);
			} else {
				weatherHourlyData.setWdNull(true);
			}

			JSONArray wsJArray = jsonObject.optJSONArray("ws");
			if (wsJArray != null) {
				int[] ws = new int[wsJArray.length()];
				for (int i = 0; i < ws.length; i++) {
					ws[i] = wsJArray.optInt(i);
				}
				weatherHourlyData.setWS(ws);
			} else {
				weatherHourlyData.setWsNull(true);
			}

			// The speed arrays keep every element as a string and set no flag when missing, and
			// pop becomes an empty string when absent.
			JSONArray mpJArray = jsonObject.optJSONArray("mph");
			if (mpJArray != null) {
				String[] mph = new String[mpJArray.length()];
				for (int i = 0; i < mph.length; i++) {
					mph[i] = mpJArray.optString(i);
				}
				weatherHourlyData.setMPH(mph);
			}
			JSONArray kpJArray = jsonObject.optJSONArray("kph");
			if (kpJArray != null) {
				String[] kph = new String[kpJArray.length()];
				for (int i = 0; i < kph.length; i++) {
					kph[i] = kpJArray.optString(i);
				}
				weatherHourlyData.setKPH(kph);
			}

			weatherHourlyData.setPOP(jsonObject.optString("pop"));

			return weatherHourlyData;
		}
	}
}
