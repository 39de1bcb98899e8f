/*
 * Holds one location built by WeatherJsonParser.parseLocation and picks the name to show for it.
 */
package com.obsarel.weather.internal.logic;

import com.obsarel.weather.utils.CityNameFormatter;

public final class CityData {
	String name;
	String state;
	public String fullName;
	public String localizedName;
	String locale;
	String timeZone;
	public String countryCode;
	String shortCode;

	/**
	 * Falls back in order through the localized name, the full name cut before its first comma and
	 * formatted, the state, then the name, skipping any that is null or empty; for example "Paris,
	 * Ile-de-France" passes "Paris" to CityNameFormatter.formatName.
	 */
	public final String getDisplayName() {
		if (localizedName != null && localizedName.length() > 0) {
			return localizedName;
		}
		if (fullName != null && fullName.length() > 0) {
			if (fullName != null && fullName.indexOf(",") != -1) {
				return CityNameFormatter.formatName(fullName.substring(0, fullName.indexOf(",")));
			} else {
				return CityNameFormatter.formatName(fullName);
			}

		} else if (state != null && state.length() > 0) {
			return state;
		} else if (name != null && name.length() > 0) {
			return name;
		} else {
			return "";
		}
	}

}
