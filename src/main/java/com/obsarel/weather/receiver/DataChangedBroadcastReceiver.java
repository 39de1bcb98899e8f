/*
 * Listens for broadcasts about weather data, settings, location, scheduled refreshes and the first
 * ad load, and turns each into a callback on every registered weather view or a weather request.
 * Views come from the WeatherPanelManager wrapper list, and each one's view is used as a
 * WeatherViewCallback. Location, city and alarm actions go to the fetcher held by
 * WeatherDataManager instead. registerReceiver creates and registers a fresh instance for all
 * thirteen actions, and the caller keeps it for unRegisterReceiver. onActionAdFirstLoadDone sends
 * the ad-done action inside this app's package, where a registered instance picks it up.
 */
package com.obsarel.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.obsarel.weather.bussiness.AdManager;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.controler.WeatherPanelManager;
import com.obsarel.weather.controler.WeatherViewWrapper;
import com.obsarel.weather.internal.datafetcher.IWeatherDataFetcher;
import com.obsarel.weather.internal.logic.WeatherLogger;

import java.util.List;

public class DataChangedBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "DataChangedBroadcastReceiver";

    /**
     * Besides the view callbacks, this action is the only one that stamps the weather update time
     * in WeatherConfig.
     */
    public static final String ACTION_WEATHER_ALL_DETAILDATA_CHANGE = "action_com_cmcm_cmlocker_weather_all_weatherdatas_change";// 当前天气

    public static final String ACTION_WEATHER_HOURLYDATA_CHANGE = "action_com_cmcm_cmlocker_weather_hourlyforecast_change";// 逐时天气(24小时)
    public static final String ACTION_WEATHER_SUNPHASETIMEDATA_CHANGE = "action_com_cmcm_cmlocker_weather_sunphasetimeinfo_change";// 日落日升
    public static final String ACTION_WEATHER_SEVENDAYSDATA_CHANGE = "action_com_cmcm_cmlocker_weather_7days_weatherdatas_change";// 每天天气
    public static final String ACTION_WEATHER_ALERTDATA_CHANGE = "action_com_cmcm_cmlocker_alert_weatherdatas_change";// 预警

    /**
     * These two actions trigger a new weather request rather than a view callback.
     */
    public static final String ACTION_LOCATIONDATA_CHANGE = "action_com_cmcm_cmlocker_location_change";// 定位信息更新，拿到新的城市ID、名称等
    public static final String ACTION_SETTING_CITY_CHANGE = "action_com_cmcm_cmlocker_weather_setting_city_change";// 城市列表和选择信息更新

    public static final String ACTION_SETTING_ISFAHRENHEIT_CHANGE = "action_com_cmcm_cmlocker_weather_setting_isfahrenheit_change";// 温度单位更新
    public static final String ACTION_SETTING_WIND_SPEED_UNIT_CHANGE = "action_com_cmcm_cmlocker_weather_setting_wind_speed_unit_change";// 风速单位更新
    public static final String ACTION_SETTING_ALERT_ENABLE_CHANGE = "action_com_cmcm_cmlocker_weather_setting_alert_enable_change";// 预警开关更新

    /**
     * This action is registered in the filter, but onReceive matches it to an empty branch, so it
     * has no effect.
     */
    public static final String ACTION_SETTING_ALL_CHANGE = "action_com_cmcm_cmlocker_weather_setting_all_change";

    public static final String ACTION_AD_FIRST_LOAD_DONE = "action_com_cmcm_cmlocker_ad_first_load_done";

    /**
     * Scheduled refresh action, matched ignoring case in onReceive.
     */
    public static final String ACTION_ALARM_WEATHER_UPDATE = "com.obsarel.weather.receiver.AlarmWeatherUpdate";

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent or an empty action is dropped before any lookup, so no singleton is
        // touched for it.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        WeatherLogger.log(TAG, "onReceive: " + action);
        // The list is read once per broadcast and shared by every branch that loops over it, so it
        // must not be null for those actions.
        List<WeatherViewWrapper> wrapperList = WeatherPanelManager.getInstance().getWeatherViewWrapperList();

        if (action.equals(ACTION_WEATHER_ALL_DETAILDATA_CHANGE)) {
            for (WeatherViewWrapper weatherViewWrapper : wrapperList) {
                // Every wrapper's view must implement WeatherViewCallback, or this cast throws
                // ClassCastException; a null view is skipped.
                WeatherViewCallback callback = (WeatherViewCallback) weatherViewWrapper.getWeatherView();
                if (callback != null) {
                    callback.onWeatherDetailDataUpdated();
                }
            }
            // The timestamp is written after all views are notified, and only for the full detail
            // update, not for the partial updates below.
            WeatherConfig.getDefaultInstance().setLong(
                    "sdk_weather_update_time_3",
                    System.currentTimeMillis());
        } else if (action.equals(ACTION_WEATHER_HOURLYDATA_CHANGE) ||
                action.equals(ACTION_WEATHER_SUNPHASETIMEDATA_CHANGE)) {
            // Hourly and sunrise/sunset changes both land on the same hourly callback, since views
            // get no separate sun-phase hook.
            for (WeatherViewWrapper weatherViewWrapper : wrapperList) {
                WeatherViewCallback callback = (WeatherViewCallback) weatherViewWrapper.getWeatherView();
                if (callback != null) {
                    callback.onWeatherHourlyDataUpdated();
                }
            }
        } else if (action.equals(ACTION_WEATHER_SEVENDAYSDATA_CHANGE)) {
            for (WeatherViewWrapper weatherViewWrapper : wrapperList) {
                WeatherViewCallback callback = (WeatherViewCallback) weatherViewWrapper.getWeatherView();
                if (callback != null) {
                    callback.onWeatherDailyDataUpdated();
                }
            }
        } else if (action.equals(ACTION_WEATHER_ALERTDATA_CHANGE)) {
            for (WeatherViewWrapper weatherViewWrapper : wrapperList) {
                WeatherViewCallback callback = (WeatherViewCallback) weatherViewWrapper.getWeatherView();
                if (callback != null) {
                    callback.onWeatherAlertUpdated();
                }
            }
        } else if (action.equals(ACTION_LOCATIONDATA_CHANGE) || action.equals(ACTION_SETTING_CITY_CHANGE)) {
            // A location or city change passes true to requestWeather. The alarm path below passes
            // false. Both do nothing while no fetcher exists.
            IWeatherDataFetcher fetcher = WeatherDataManager.getInstance().getWeatherDataFetcher();
            if (fetcher != null) {
                fetcher.requestWeather(true);
            }
        } else if (action.equals(ACTION_SETTING_ISFAHRENHEIT_CHANGE)) {
            for (WeatherViewWrapper weatherViewWrapper : wrapperList) {
                WeatherViewCallback callback = (WeatherViewCallback) weatherViewWrapper.getWeatherView();
                if (callback != null) {
                    callback.onTemperatureUnitChanged();
                }
            }
        } else if (action.equals(ACTION_SETTING_WIND_SPEED_UNIT_CHANGE)) {
            for (WeatherViewWrapper weatherViewWrapper : wrapperList) {
                WeatherViewCallback callback = (WeatherViewCallback) weatherViewWrapper.getWeatherView();
                if (callback != null) {
                    callback.onWindSpeedUnitChanged();
                }
            }
        } else if (action.equals(ACTION_SETTING_ALERT_ENABLE_CHANGE)) {
            for (WeatherViewWrapper weatherViewWrapper : wrapperList) {
                WeatherViewCallback callback = (WeatherViewCallback) weatherViewWrapper.getWeatherView();
                if (callback != null) {
                    callback.onWeatherAlertSwitchUpdated();
                }
            }
        } else if (action.equals(ACTION_SETTING_ALL_CHANGE)) {
            // nothing to do for this action
        } else if (action.equalsIgnoreCase(ACTION_ALARM_WEATHER_UPDATE)) {
            // Logged with an empty tag and the action string as the message.
            WeatherLogger.log("", ACTION_ALARM_WEATHER_UPDATE);
            IWeatherDataFetcher fetcher = WeatherDataManager.getInstance().getWeatherDataFetcher();
            if (fetcher != null) {
                fetcher.requestWeather(false);
            }

        } else if (action.equalsIgnoreCase(ACTION_AD_FIRST_LOAD_DONE)) {
            // AdManager.Init runs before the loop, so each view's onAdLoaded is called only after
            // Init has returned.
            AdManager.getInstance().Init();
            for (WeatherViewWrapper weatherViewWrapper : wrapperList) {
                WeatherViewCallback callback = (WeatherViewCallback) weatherViewWrapper.getWeatherView();
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }
        }
    }

    /**
     * 注册一个接收器
     */
    public static DataChangedBroadcastReceiver registerReceiver(Context context) {
        // A null context returns null, so callers must check the result before passing it to
        // unRegisterReceiver.
        if (context == null)
            return null;

        // Each call makes a new instance; registering twice yields two receivers, and each gets
        // every matching broadcast.
        DataChangedBroadcastReceiver receiver = new DataChangedBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_WEATHER_ALL_DETAILDATA_CHANGE);
        filter.addAction(ACTION_WEATHER_HOURLYDATA_CHANGE);
        filter.addAction(ACTION_WEATHER_SUNPHASETIMEDATA_CHANGE);
        filter.addAction(ACTION_WEATHER_SEVENDAYSDATA_CHANGE);
        filter.addAction(ACTION_WEATHER_ALERTDATA_CHANGE);
        filter.addAction(ACTION_LOCATIONDATA_CHANGE);
        filter.addAction(ACTION_SETTING_CITY_CHANGE);
        filter.addAction(ACTION_SETTING_ISFAHRENHEIT_CHANGE);
        filter.addAction(ACTION_SETTING_WIND_SPEED_UNIT_CHANGE);
        filter.addAction(ACTION_SETTING_ALERT_ENABLE_CHANGE);
        filter.addAction(ACTION_SETTING_ALL_CHANGE);
        filter.addAction(ACTION_ALARM_WEATHER_UPDATE);
        filter.addAction(ACTION_AD_FIRST_LOAD_DONE);
        context.registerReceiver(receiver, filter);

        return receiver;
    }

    /**
     * 解除一个接收器
     *
     * @param context
     */
    public static void unRegisterReceiver(Context context, DataChangedBroadcastReceiver receiver) {
        // If either argument is null, nothing happens.
        if (context != null && receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignore) {
                // 捕捉异常，防止可能的IllegalArgumentException
            }
        }
    }

    public static void onActionAdFirstLoadDone(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        intent.setAction(ACTION_AD_FIRST_LOAD_DONE);

        try {
            // The broadcast goes out through the application context, and any failure to send is
            // ignored.
            context.getApplicationContext().sendBroadcast(intent);
        } catch (Exception e) {
            // ignored
        }
    }
}
