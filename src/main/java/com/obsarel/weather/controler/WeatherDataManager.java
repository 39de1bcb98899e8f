/*
 * Central registry for the weather callbacks that host code supplies, and a read facade over
 * today's weather and a secondary location's weather. Hosts register fetchers and listeners
 * through the setters, and other SDK code reads them back through the getters. The current-weather
 * getters read WeatherManager's daily data on every call and return -1, null or Integer.MAX_VALUE
 * when there is no data. The notification priority is also shared across apps: the setter stores
 * this app's value in SdkSharePreferences, where LockerWeatherActiveProvider serves it, and
 * getWeatherTipsNotificationMaxPriority asks every other app's provider.
 */
package com.obsarel.weather.controler;

import android.content.Context;
import android.net.Uri;

import com.obsarel.weather.bussiness.AdManager;
import com.obsarel.weather.bussiness.INativeAdFetcher;
import com.obsarel.weather.config.SdkSharePreferences;
import com.obsarel.weather.config.internal.ActiveReceiverInfo;
import com.obsarel.weather.config.internal.ActiveReceiverScanner;
import com.obsarel.weather.config.internal.LockerActiveController;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.reflection.wrapper.ILocationDataFetcher;
import com.obsarel.weather.internal.datafetcher.IWeatherDataFetcher;
import com.obsarel.weather.internal.datafetcher.IWeatherRequestListener;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.logic.WeatherManager;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.setting.IWeatherExtraSettingDataFetcher;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher;
import com.obsarel.weather.utils.SDKIconUtils;

import java.util.List;

/**
 * 天气统一调度模块
 */
public class WeatherDataManager {

    private static WeatherDataManager instance = null;

    private INativeAdFetcher nativeAdFetcher = null;

    private IWeatherDataFetcher weatherDataFetcher = null;

    private ILocationDataFetcher locationDataFetcher = null;

    private IWeatherSettingDataFetcher weatherSettingDataFetcher = null;

    private IWeatherExtraSettingDataFetcher weatherExtraSettingDataFetcher = null;

    private IWeatherRequestListener weatherRequestListener = null;

    /**
     * Written by setSuiableForSport from a life-index text and read by isSuitableForSports; false
     * until that setter runs.
     */
    private boolean suitableForSports = false;

    private long publishTime = 0;

    private WeatherDataManager() {

    }

    public static WeatherDataManager getInstance() {
        if (instance == null) {
            synchronized (WeatherDataManager.class) {
                if (instance == null) {
                    instance = new WeatherDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册获取天气数据接口.
     */
    public void setWeatherDataFetcher(IWeatherDataFetcher fetcher) {
        this.weatherDataFetcher = fetcher;
    }

    /**
     * 注册获取定位数据接口.
     */
    public void setLocationDataFetcher(ILocationDataFetcher fetcher) {
        this.locationDataFetcher = fetcher;
    }

    /**
     * 注册获取天气设置接口.
     */
    public final void setWeatherSettingDataFetcher(IWeatherSettingDataFetcher weatherSettingDataFetcher) {
        this.weatherSettingDataFetcher = weatherSettingDataFetcher;
    }

    public final void setWeatherExtraSettingDataFetcher(IWeatherExtraSettingDataFetcher weatherExtraSettingDataFetcher) {
        this.weatherExtraSettingDataFetcher = weatherExtraSettingDataFetcher;
        Context context = PlatformEnvManager.getInstance().getApplicationContext();
        // The priority is stored only when an application context exists and the fetcher is
        // non-null; passing null clears the field but keeps the value already stored.
        if (context != null && this.weatherExtraSettingDataFetcher != null) {
            SdkSharePreferences.getInstance(context).setIntValue("LOCKER_WEATHER_TIPS_NOTIFICATION_PRIORITY", this.weatherExtraSettingDataFetcher.getWeatherTipsNotificationPriority());
        }
    }

    public final int getWeatherTipsNotificationMaxPriority() {
        // Starts at -1, so -1 is returned when no context exists or no other app answers. This
        // app's own value is not included, because scan excludes its authority.
        int priority = -1;
        Context context = PlatformEnvManager.getInstance().getApplicationContext();
        if (context != null) {
            ActiveReceiverScanner activeReceiverScanner = new ActiveReceiverScanner(context);
            String ownAuthority = null;
            if (context != null) {
                // The authority this app's own provider is expected to use, built from the package
                // name so that scan skips this app; e.g. package a.b gives
                // a.b.locker.weather.sdk.active.authority.
                ownAuthority = context.getPackageName() + ".locker.weather.sdk.active.authority";
            }
            if (ownAuthority != null) {
                List<ActiveReceiverInfo> list = activeReceiverScanner.scan(ownAuthority);
                if (list.size() > 0) {
                    for (ActiveReceiverInfo receiverInfo : list) {
                        Uri uri = receiverInfo.uri;
                        LockerActiveController controller = new LockerActiveController(uri, context.getContentResolver());
                        // The running maximum is passed as the default, so a provider that fails
                        // or answers with a non-number leaves it unchanged; e.g. answers 2, a
                        // failure, then 5 move it -1 → 2 → 2 → 5.
                        priority = Math.max(priority, controller.getIntValue(
                                "LOCKER_WEATHER_TIPS_NOTIFICATION_PRIORITY", priority));
                    }
                }
            }
        }
        return priority;
    }

    /**
     * 注册原生广告接口.
     */
    public void setNativeAdFetcher(INativeAdFetcher nativeAdFetcher) {
        this.nativeAdFetcher = nativeAdFetcher;
        // The field is set before AdManager's Init is called, so Init runs on every registration,
        // including a null one.
        AdManager.getInstance().Init();
    }

    public void setWeatherRequestListener(IWeatherRequestListener listener) {
        this.weatherRequestListener = listener;
    }

    public INativeAdFetcher getNativeAdFetcher() {
        return nativeAdFetcher;
    }

    public IWeatherDataFetcher getWeatherDataFetcher() {
        return weatherDataFetcher;
    }

    public ILocationDataFetcher getLocationDataFetcher() {
        return locationDataFetcher;
    }

    public IWeatherSettingDataFetcher getWeatherSettingDataFetcher() {
        return weatherSettingDataFetcher;
    }

    public IWeatherRequestListener getWeatherRequestListener() {
        return weatherRequestListener;
    }

    /**
     * Returns the index of today's current weather type, or -1 when there is no today data or no
     * current type.
     */
    public int getCurWeatherType() {

        WeatherDailyData todayData = WeatherManager.getInstance().getTodayDailyData();
        if (todayData != null) {
            KWeatherType weatherType = todayData.getWeatherTypeNow();
            if (weatherType != null) {
                return weatherType.getIndex();
            }
        }

        return -1;
    }

    public String getCurWeatherIcon() {

        int retType = -1;
        WeatherDailyData todayData = WeatherManager.getInstance().getTodayDailyData();
        if (todayData != null) {
            KWeatherType weatherType = todayData.getWeatherTypeNow();
            if (weatherType != null) {
                retType = weatherType.getWeatherIcon();
            }
        }

        // -1 means no data and gives null; any other value is an icon id that SDKIconUtils
        // resolves.
        return (retType == -1) ? null : SDKIconUtils.getIcon(retType);
    }

    public int getCurWeatherTemp() {

        WeatherDailyData todayData = WeatherManager.getInstance().getTodayDailyData();
        if (todayData != null) {
            return todayData.getTemperatureNow();
        }
        // Integer.MAX_VALUE marks "no data", so callers have to check for it before showing a
        // temperature; the other temperature getters below use the same value.
        return Integer.MAX_VALUE;
    }

    public int getTodayTmpLow() {
        WeatherDailyData todayData = WeatherManager.getInstance().getTodayDailyData();
        if (todayData != null) {
            return todayData.getTemperatureLow();
        }
        return Integer.MAX_VALUE;
    }

    public int getTodayTmpHigh() {
        WeatherDailyData todayData = WeatherManager.getInstance().getTodayDailyData();
        if (todayData != null) {
            return todayData.getTemperatureHigh();
        }
        return Integer.MAX_VALUE;
    }

    public int getSecondaryWeatherType() {

        WeatherDailyData secondaryData = WeatherManager.getInstance().getSecondaryDailyData();
        if (secondaryData != null) {
            KWeatherType weatherType = secondaryData.getWeatherTypeNow();
            if (weatherType != null) {
                return weatherType.getIndex();
            }
        }
        return -1;
    }

    public String getSecondaryWeatherIcon() {

        int retType = getSecondaryWeatherType();
        // Unlike getCurWeatherIcon, this maps the type index back through
        // KWeatherType.getWeatherType to find the icon id.
        return (retType == -1) ? null : SDKIconUtils.getIcon(KWeatherType.getWeatherType(retType).getWeatherIcon());
    }

    public int getSecondaryTmp() {

        WeatherDailyData secondaryData = WeatherManager.getInstance().getSecondaryDailyData();
        if (secondaryData != null) {
            return secondaryData.getTemperatureNow();
        }
        return Integer.MAX_VALUE;
    }

    public int getSecondaryTmpLow() {
        WeatherDailyData secondaryData = WeatherManager.getInstance().getSecondaryDailyData();
        if (secondaryData != null) {
            return secondaryData.getTemperatureLow();
        }
        return Integer.MAX_VALUE;
    }

    public int getSecondaryTmpHigh() {
        WeatherDailyData secondaryData = WeatherManager.getInstance().getSecondaryDailyData();
        if (secondaryData != null) {
            return secondaryData.getTemperatureHigh();
        }
        return Integer.MAX_VALUE;
    }

    public boolean isSuitableForSports() {
        return suitableForSports;
    }

    public void setSuiableForSport(String text) {
        Context context = PlatformEnvManager.getInstance().getApplicationContext();
        // Needs the application context, so setEnvFactory has to have run first; a null text
        // throws.
        String strSuitable = context.getResources().getString(WeatherStringIds.obsarel_weather_life_index_suitable);
        // An exact match with the localized "suitable" string, so the result depends on the
        // resource locale that the text came from.
        suitableForSports = text.equals(strSuitable);
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long time) {
        this.publishTime = time;
    }
}
