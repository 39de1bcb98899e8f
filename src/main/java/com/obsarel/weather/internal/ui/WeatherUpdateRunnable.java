/*
 * Pulls fresh data from the main layout and stores it in the layout's fields: the city label,
 * daily data, hourly data, alerts and sun phase times. It then updates the cards and the weather
 * animation. Daily, hourly and sun data replace the stored values only when the new fetch is
 * usable, so a failed fetch keeps the previous values. Alert data is always overwritten, even with
 * null.
 */
package com.obsarel.weather.internal.ui;

import android.text.TextUtils;

import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.internal.logic.WeatherLogger;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

final class WeatherUpdateRunnable implements Runnable {
    final WeatherMainLayout layout;

    WeatherUpdateRunnable(WeatherMainLayout layout) {
        super();
        this.layout = layout;
    }

    /**
     * synchronized locks this runnable instance, so concurrent calls to run on the same instance
     * do not interleave.
     */
    @Override
    public synchronized final void run() {
        WeatherLogger.debug("WeatherMainLayout", "updateWeather: updating");
        // The refresh indicator is stopped first, whether or not any data arrives.
        this.layout.refreshScrollView.finishRefresh();
        if(this.layout.initialized) {
            String city = this.layout.getCity();
            if(!TextUtils.isEmpty(city)) {
                this.layout.locationCityView.setText(city);
            }
            else {
                // With an empty or null city name, the label shows the locating string instead.
                this.layout.locationCityView.setText(this.layout.context.getResources().getText(WeatherStringIds.obsarel_weather_main_layout_location_locating));
            }
        }

        WeatherDailyData[] dailyDatas = WeatherMainLayout.getSevenDaysData();
        // Fewer than six daily entries count as missing: five entries leave dailyDataCache
        // unchanged. The cache is static, so every layout shares it.
        if(dailyDatas != null && dailyDatas.length >= 6) {
            WeatherLogger.debug("WeatherMainLayout", "SUCCEEDED: weather 10d data ready");
            WeatherMainLayout.dailyDataCache = dailyDatas;
        }
        else {
            WeatherLogger.error("WeatherMainLayout", "ERROR: no weather 10d data");
        }

        WeatherHourlyData[] hourlyDatas = this.layout.getHourlyData();

        if(hourlyDatas != null && hourlyDatas.length > 0) {
            WeatherLogger.debug("WeatherMainLayout", "SUCCEEDED: weather hourly data ready");
            this.layout.hourlyDatas = hourlyDatas;
        }
        else {
            WeatherLogger.error("WeatherMainLayout", "ERROR: no weather hourly data");
        }

        this.layout.alertDatas = this.layout.getWeatherAlertDatas();

        if(this.layout.alertDatas != null && this.layout.alertDatas.length > 0) {
            WeatherLogger.debug("WeatherMainLayout", "WEATHER ALERT: weather alert data!!!");
        }
        else {
            WeatherLogger.error("WeatherMainLayout", "WEATHER ALERT: no weather alert data");
        }

        WeatherSunPhaseTimeData sunData = this.layout.getSunData();
        if(sunData != null) {
            WeatherLogger.debug("WeatherMainLayout", "SUCCEEDED: weather sun phase data ready");
            this.layout.sunPhaseData = sunData;
        }
        else {
            WeatherLogger.error("WeatherMainLayout", "ERROR: no weather sun phase data");
        }

        // These run last, so the values set above are in place before the cards and the animation
        // are updated.
        this.layout.updateCards();
        WeatherMainLayout.updateWeatherAnim(this.layout);
    }


}
