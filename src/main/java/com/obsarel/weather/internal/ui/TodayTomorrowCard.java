/*
 * Shows a two-column forecast for today and tomorrow, each with a weather icon, a description and
 * a "low / high" temperature line. createView inflates the layout, bindView looks up the six text
 * views and gives the two icon views the custom font path, and updateData fills them from the
 * first two daily entries. The views stay null until bindView runs, and updateData skips any
 * column whose views or data are missing, so calling it before binding changes nothing.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.utils.SDKIconUtils;

public final class TodayTomorrowCard extends WeatherDataCard {
    private StyleTextView todayIcon;
    private StyleTextView tomorrowIcon;
    private StyleTextView todayDescription;
    private StyleTextView tomorrowDescription;
    private StyleTextView todayTemperature;
    private StyleTextView tomorrowTemperature;
    private final Context context;

    public TodayTomorrowCard(Context context) {
        this.todayIcon = null;
        this.tomorrowIcon = null;
        this.todayDescription = null;
        this.tomorrowDescription = null;
        this.todayTemperature = null;
        this.tomorrowTemperature = null;
        this.context = context;
    }

    @Override
    protected final View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(LayoutRes.obsarel_weather_card_today_tomorrow, null);
    }

    @Override
    protected final void bindView(View view) {
        // Only the two icon views are given the custom font path; the description and temperature
        // views are left as the layout defines them.
        this.todayIcon = (StyleTextView) view.findViewById(IdRes.obsarel_weather_card_today_tomorrow_iconview_1);
        if (this.todayIcon != null) {
            this.todayIcon.setTypeface("fonts/obsarel_weather_font_custom.ttf");
        }
        this.tomorrowIcon = (StyleTextView) view.findViewById(IdRes.obsarel_weather_card_today_tomorrow_iconview_2);
        if (this.tomorrowIcon != null) {
            this.tomorrowIcon.setTypeface("fonts/obsarel_weather_font_custom.ttf");
        }
        this.todayDescription = (StyleTextView) view.findViewById(IdRes.obsarel_weather_card_today_tomorrow_icon_description_1);
        this.tomorrowDescription = (StyleTextView) view.findViewById(IdRes.obsarel_weather_card_today_tomorrow_icon_description_2);
        this.todayTemperature = (StyleTextView) view.findViewById(IdRes.obsarel_weather_card_today_tomorrow_small_content_1);
        this.tomorrowTemperature = (StyleTextView) view.findViewById(IdRes.obsarel_weather_card_today_tomorrow_small_content_2);
    }

    @Override
    public final void updateData(WeatherDailyData[] dailyDatas, WeatherAlertData[] alertDatas, WeatherHourlyData[] hourlyDatas, WeatherSunPhaseTimeData sunPhaseData) {
        WeatherDailyData todayData = null;
        WeatherDailyData tomorrowData;
        // Both columns need at least two daily entries; with a null array or a single entry
        // neither column is written, not even today's.
        if (dailyDatas == null || dailyDatas.length <= 1) {
            tomorrowData = null;
        } else {
            todayData = dailyDatas[0];
            tomorrowData = dailyDatas[1];
        }
        if (this.context != null) {
            // A column is filled only when its data and all three of its views exist; one missing
            // view leaves the whole column as it was.
            if (todayData != null && this.todayTemperature != null && this.todayIcon != null && this.todayDescription != null) {
                int temperatureLow = todayData.getTemperatureLow();
                int temperatureHigh = todayData.getTemperatureHigh();
                KWeatherType weatherTypeToday = todayData.getWeatherTypeToday();
                String lowText = TemperatureFormat.formatTemperatureValue(temperatureLow);
                // Low and high go through different formatters, e.g. low 3 and high 12 produce
                // formatTemperatureValue(3) + " / " + formatTemperature(12, false).
                String highText = TemperatureFormat.formatTemperature(temperatureHigh, false);
                // A null weather type leaves the icon and description unchanged, but the
                // temperature line is still written below.
                if (weatherTypeToday != null) {
                    // Today's icon uses the first hourly entry and the sun phase data when both
                    // are present; without hourly entries or sun phase it falls back to the type's
                    // own icon.
                    if (hourlyDatas == null || hourlyDatas.length <= 0 || sunPhaseData == null) {
                        this.todayIcon.setText(SDKIconUtils.getIcon(weatherTypeToday.getWeatherIcon()));
                    } else {
                        this.todayIcon.setText(SDKIconUtils.getIcon(weatherTypeToday.getWeatherIcon(hourlyDatas[0], sunPhaseData)));
                    }
                    this.todayDescription.setText(weatherTypeToday.getWeatherDesc());
                }
                this.todayTemperature.setText(lowText + " / " + highText);
            }
            if (tomorrowData != null && this.tomorrowTemperature != null && this.tomorrowIcon != null && this.tomorrowDescription != null) {
                int temperatureLow = tomorrowData.getTemperatureLow();
                int temperatureHigh = tomorrowData.getTemperatureHigh();
                // Tomorrow uses the entry's getWeatherTypeNow rather than getWeatherTypeToday, and
                // its icon is always requested with false, without hourly or sun phase data.
                KWeatherType weatherTypeNow = tomorrowData.getWeatherTypeNow();
                String lowText = TemperatureFormat.formatTemperatureValue(temperatureLow);
                String highText = TemperatureFormat.formatTemperature(temperatureHigh, false);
                if (weatherTypeNow != null) {
                    this.tomorrowIcon.setText(SDKIconUtils.getIcon(weatherTypeNow.getWeatherIcon(false)));
                    this.tomorrowDescription.setText(weatherTypeNow.getWeatherDesc());
                }
                this.tomorrowTemperature.setText(lowText + " / " + highText);
            }
        }
    }
}
