/*
 * Builds the report row from stored preferences: package name, isturnoff (1 when enabled, the
 * default, otherwise 2) and the current uptime.
 */
package com.obsarel.weather.reflection.report;

import android.content.Context;

/**
 * sdk服务的上下线数据上报
 */

public class oemweather_act_srv extends WeatherBaseTracer {
	public oemweather_act_srv(Context ctx) {
		super("oemweather_act_srv");
		set("pkgname", ReportConfigManager.getInstance(ctx).preferences.getString("EXTERNAL_PACKAGE_NAME", ""));
		int isTurnOff = ReportConfigManager.getInstance(ctx).preferences.getBoolean("WEATHER_ENABLED", true) ? 1 : 2;
		set("isturnoff", isTurnOff);
		setUptimeNow();
		sent = true;
	}
}
