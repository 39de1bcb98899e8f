/*
 * Abstract card type that adds a data hook and a show hook on top of WeatherCard. start chains to
 * the parent's start and then fires onShow, which subclasses override.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

/**
 * A card that shows weather data. updateCards hands every such card the same data on each update,
 * and the list starts each one with onShow when the page is shown.
 */
public abstract class WeatherDataCard extends WeatherCard {

    public abstract void updateData(WeatherDailyData[] dailyDatas, WeatherAlertData[] alertDatas,
            WeatherHourlyData[] hourlyDatas, WeatherSunPhaseTimeData sunPhaseData);

    @Override
    public void start(int position) {
        // The parent's start runs first, so onShow sees a card that has already been started.
        super.start(position);
        onShow();
    }

    /**
     * Empty by default, so a card need not override it.
     */
    public void onShow() {
    }
}
