/*
 * Card that inflates the wind layout and passes the first day's wind direction, km/h and mph
 * values on to its WeatherWindCardView.
 */
package com.obsarel.weather.internal.ui.wind;

import android.view.LayoutInflater;
import android.view.View;

import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.WeatherDataCard;

/**
 * Wind card: today's wind direction and speed, and the windmill turning with it.
 */
public final class WindCard extends WeatherDataCard {
    public WeatherWindCardView windCardView;

    @Override
    protected final View createView(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes.obsarel_weather_card_weather_wind, null);
    }

    @Override
    protected final void bindView(View view) {
        // Throws ClassCastException if the root of the inflated layout is not a
        // WeatherWindCardView.
        windCardView = (WeatherWindCardView) view;
    }

    /**
     * Only the first daily entry is shown; without one the card keeps its last values.
     */
    @Override
    public final void updateData(WeatherDailyData[] dailyDatas, WeatherAlertData[] alertDatas, WeatherHourlyData[] hourlyDatas, WeatherSunPhaseTimeData sunPhaseData) {
        // A call before bindView finds windCardView null, and its data is dropped rather than kept
        // for later.
        if (windCardView != null && dailyDatas != null && dailyDatas.length > 0 && dailyDatas[0] != null) {
            windCardView.updateWind(dailyDatas[0].getWd(), dailyDatas[0].getKph(), dailyDatas[0].getMph());
        }
    }
}
