/*
 * Serves weather data through IWeatherDataFetcher by delegating to the shared WeatherManager
 * singleton. Init installs the given adapter on that manager and refreshes it. Later requests
 * refresh again and announce a change on success. Every data getter reads from the manager, so all
 * instances share one state; only the city name comes from the adapter directly.
 */
package com.obsarel.weather.utils;

import com.obsarel.weather.internal.datafetcher.IWeatherDataAdapter;
import com.obsarel.weather.internal.datafetcher.IWeatherDataFetcher;
import com.obsarel.weather.internal.logic.WeatherManager;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

public class ExternalWeatherDataAdapter implements IWeatherDataFetcher {
    private IWeatherDataAdapter adapter;

    public ExternalWeatherDataAdapter(IWeatherDataAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean Init(boolean scheduleUpdateAlarm) {
        // Stored on the singleton before the refresh, replacing any adapter set earlier, even with
        // null.
        WeatherManager.getInstance().dataAdapter = this.adapter;

        WeatherManager.getInstance().refresh(scheduleUpdateAlarm);
        // Returns true whatever refresh reported.
        return true;
    }

    @Override
    public boolean requestWeather(boolean isSync) {
        // Refreshes without the update alarm, and listeners hear about it only when the refresh
        // succeeds.
        boolean succ = WeatherManager.getInstance().refresh(
                false);
        if (succ) {
            WeatherUtils.notifyDataChanged();
        }
        return succ;
    }

    @Override
    public WeatherDailyData[] getWeatherSevenDaysData(int count) {
        return WeatherManager.getInstance().getDailyDataList(count);
    }

    @Override
    public WeatherHourlyData[] getWeatherHourlyData(int count) {
        return WeatherManager.getInstance().getHourlyDataList(count);
    }

    @Override
    public WeatherAlertData[] getWeatherAlertData() {
        return WeatherManager.getInstance().getAlertDataList();
    }

    @Override
    public WeatherSunPhaseTimeData getWeatherSunPhaseTimeData() {
        return WeatherManager.getInstance().sunPhaseTimeData;
    }

    @Override
    public String getCityName() {
        // Without an adapter, the city name is an empty string.
        if (adapter != null) {
            return adapter.getCityName(1);
        }
        return "";
    }

}
