/*
 * Settings data source backed by the WeatherConfig default instance. Each stored setting is read
 * and written there under a fixed key, with defaults for missing values: Fahrenheit false, wind
 * speed unit 0, auto-detect true. City name and code are read through WeatherConfig's own getters
 * but written under explicit string keys. Ad positions are a fixed table, and the weather
 * animation URL is a lookup on two panel names. The remaining alert, show-count and locker members
 * return fixed values and store nothing.
 */
package com.obsarel.weather.internal.ui.setting;

import com.obsarel.weather.bussiness.AdStyle;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher2;

public class KWeatherSetFetcherImpl implements
		IWeatherSettingDataFetcher2 {

	public String getCity() {
		return WeatherConfig.getDefaultInstance().getCityName();
	}

	public void setCity(String city) {
		WeatherConfig.getDefaultInstance().setString("sdk_city_name_2", city);
	}

	public String getCityCode() {
		return WeatherConfig.getDefaultInstance().getCityCode();
	}

	public void setCityCode(String cityCode) {
		WeatherConfig.getDefaultInstance().setString("sdk_city_code_1", cityCode);
	}

	public boolean getIsFahrenheit() {
		return WeatherConfig.getDefaultInstance().getBoolean("sdk_fahrenheit_unit_5", false);
	}

	public void setIsFahrenheit(boolean isFahrenheit) {
		WeatherConfig.getDefaultInstance().setBoolean("sdk_fahrenheit_unit_5", isFahrenheit);
	}

	@Override
	public int getWindSpeedUnit() {
		// Stored under its own key, separate from the Fahrenheit flag, with 0 when never written.
		return WeatherConfig.getDefaultInstance().getInt("sdk_fahrenheit_unit_6", 0);
	}

	@Override
	public void setWindSpeedUnit(int unit) {
		WeatherConfig.getDefaultInstance().setInt("sdk_fahrenheit_unit_6", unit);
	}

	public boolean getAlertEnable() {
		return false;
	}

	public void setAlertEnable() {
		
	}

	/**
	 * Defaults to true when the key was never written, so auto-detect starts on.
	 */
	public boolean getCityAutoDetermine() {
		return WeatherConfig.getDefaultInstance().getBoolean("sdk_auto_detect_location_7", true);
	}

	public void setCityAutoDetermine(boolean value) {
		WeatherConfig.getDefaultInstance().setBoolean("sdk_auto_detect_location_7", value);
	}
	public boolean isAdDataAvailable(AdStyle adStyle) {
		return true;
	}

	/**
	 * NORMAL_1 maps to 5, NORMAL_2 to 8 and LIST_MULTIPLE to 11, and any other style gives -1.
	 * adStyle must not be null, because switching on a null enum throws NullPointerException.
	 */
	public int getAdPosition(AdStyle adStyle) {
		int ret = -1;
		switch (adStyle) {
		case NORMAL_1: {
			ret = 5;
			break;
		}
		case NORMAL_2: {
			ret = 8;
			break;
		}
		case LIST_MULTIPLE: {
			ret = 11;
			break;
		}
		}
		return ret;
	}

	@Override
	public boolean allowPreloadAdWifiOnly(AdStyle adStyle) {
		return false;
	}

	/**
	 * Matches the two panel keys ignoring case, so "KEY_SUNSHINE_ANIM_PIC" matches. A null or any
	 * other name gives null.
	 */
	public String getWeatherAnimURL(String panelName) {
		if (panelName != null) {
			if (panelName.equalsIgnoreCase("key_thuderstorm_anim_pic")) {
				return "http://dl.example/static/res/55/c4/thunderstorm.zip";
			} else if (panelName.equalsIgnoreCase("key_sunshine_anim_pic")) {
				return "http://dl.example/static/res/09/56/sunshine.zip";
			}
		}
		return null;
	}

	@Override
	public int getShowCount() {
		return 0;
	}

	@Override
	public int getLockerRecommendPossibility() {
		return 0;
	}

	@Override
	public String getLockerRecommendButtonText() {
		return null;
	}

	@Override
	public String getLockerDownloadUrl() {
		return null;
	}
}
