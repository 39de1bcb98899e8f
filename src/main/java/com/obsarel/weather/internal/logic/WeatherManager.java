/*
 * Holds the parsed weather state that the rest of the SDK reads: daily, hourly and alert lists,
 * the nearest alert, sun phase times and a secondary location's daily list. refresh takes JSON
 * either from the data adapter's two slots or from the cached file plus the city fetcher's code.
 * It skips work when nothing changed, parses with WeatherDataParser and swaps in copies of the
 * results under a shared lock. The getters read those copies under the same lock. Instances come
 * from getInstance, since the constructor is private.
 */
package com.obsarel.weather.internal.logic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.internal.datafetcher.ICityFetcher;
import com.obsarel.weather.internal.datafetcher.IWeatherDataAdapter;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.receiver.DataChangedBroadcastReceiver;

import java.util.ArrayList;
import java.util.Iterator;

public final class WeatherManager {
    private static WeatherManager instance = null;
    private WeatherAlertData alertData;
    /**
     * Alert list from the last parse that had any alerts; getAlertDataList also prunes expired
     * entries from it in place.
     */
    private ArrayList alertDataList;
    ICityFetcher cityFetcher;
    private ArrayList dailyDataList;
    public IWeatherDataAdapter dataAdapter;
    private ArrayList hourlyDataList;
    /**
     * These and lastWeatherJson are the last inputs seen by refresh and serve only to skip
     * reparsing identical data.
     */
    private String lastCityCode;
    private String lastSecondaryJson;
    private String lastSecondaryCityCode;
    public WeatherSunPhaseTimeData sunPhaseTimeData = null;
    private String lastWeatherJson = null;
    /**
     * Monitor for every swap and read of the lists, the nearest alert and sun phase; the empty
     * array serves only as an object to lock on.
     */
    private final byte[] lock = new byte[0];
    private ArrayList secondaryDailyDataList;

    private WeatherManager() {
    }

    /**
     * The class lock makes concurrent first calls share one instance.
     */
    public static synchronized WeatherManager getInstance() {
        WeatherManager weatherManager;
        synchronized (WeatherManager.class) {
            if (instance == null) {
                instance = new WeatherManager();
            }
            weatherManager = instance;
        }
        return weatherManager;
    }

    /**
     * Returns false when the weather JSON and city code are both non-empty and equal to the last
     * ones seen, or when parsing fails. Without an adapter, data comes from CacheFileReader and the
     * cityFetcher. Passing true reschedules the update alarm.
     */
    public final boolean refresh(boolean scheduleUpdateAlarm) {
        String weatherJson;
        String cityCode;
        boolean ret = true;
        // Without an adapter, the secondary list is never updated.
        if (this.dataAdapter == null) {
            weatherJson = CacheFileReader.readCachedWeather();
            if (scheduleUpdateAlarm) {
                // schedule an hourly repeating weather update broadcast
                Context context = PlatformEnvManager.getInstance().getExternalContext();
                Intent intent = new Intent(context, DataChangedBroadcastReceiver.class);
                intent.setAction("com.obsarel.weather.receiver.AlarmWeatherUpdate");
                // Request code 0 with the same intent yields the same PendingIntent each time, so
                // cancel removes any earlier alarm and only one hourly alarm stays set; RTC alarms
                // do not wake a sleeping device.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);
            }
            cityCode = getCityCode();
        } else {
            weatherJson = this.dataAdapter.getWeatherJson(1);
            cityCode = this.dataAdapter.getCityCode(1);
            String secondaryJson = this.dataAdapter.getWeatherJson(2);
            String secondaryCityCode = this.dataAdapter.getCityCode(2);
            // Skips only when both JSON strings and both city codes are non-empty and equal to the
            // saved ones; a first call, with nothing saved, always parses. A skipped or failed
            // secondary parse still lets the primary slot update.
            if (!(TextUtils.isEmpty(secondaryJson) || TextUtils.isEmpty(this.lastSecondaryJson) || !secondaryJson.equals(this.lastSecondaryJson) || TextUtils.isEmpty(secondaryCityCode) || TextUtils.isEmpty(this.lastSecondaryCityCode) || !secondaryCityCode.equals(this.lastSecondaryCityCode))) {
                WeatherLogger.log("KWeatherManager", "update weather failed cause weather json not changed");
            } else {
                this.lastSecondaryJson = secondaryJson;
                this.lastSecondaryCityCode = secondaryCityCode;
                WeatherDataParser dataParser = new WeatherDataParser();
                if (dataParser.parseWeatherData(secondaryJson, secondaryCityCode)) {
                    ArrayList<WeatherDailyData> secondaryDailyData = dataParser.dailyForecasts;
                    // Fewer than four days leaves the previous secondary list in place.
                    if (secondaryDailyData != null && secondaryDailyData.size() >= 4) {
                        synchronized (this.lock) {
                            this.secondaryDailyDataList = new ArrayList<>(secondaryDailyData);
                        }
                    }
                } else {
                    WeatherLogger.log("KWeatherManager", "KWeatherDataParser parse fail");
                }
            }
        }
        // Same rule for the primary slot: a second call with the same JSON and code returns false,
        // while a new code with the same JSON parses again.
        if (!(TextUtils.isEmpty(weatherJson) || TextUtils.isEmpty(this.lastWeatherJson) || !weatherJson.equals(this.lastWeatherJson) || TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(this.lastCityCode) || !cityCode.equals(this.lastCityCode))) {
            WeatherLogger.log("KWeatherManager", "update weather failed cause weather json not changed");
            return false;
        }
        // Saved before parsing, so unparseable data is remembered too, and a repeat of it returns
        // false above.
        this.lastWeatherJson = weatherJson;
        this.lastCityCode = cityCode;
        WeatherDataParser dataParser = new WeatherDataParser();
        if (dataParser.parseWeatherData(weatherJson, cityCode)) {
            ArrayList<WeatherDailyData> dailyData = dataParser.dailyForecasts;
            WeatherAlertData alertNearest = dataParser.alertData;
            // The nearest alert is replaced only together with the daily list; fewer than four
            // days keeps both old values.
            if (dailyData != null && dailyData.size() >= 4) {
                synchronized (this.lock) {
                    this.dailyDataList = new ArrayList<>(dailyData);
                    this.alertData = alertNearest;
                }
            }
            ArrayList<WeatherAlertData> alertList = dataParser.alertList;
            // An empty alert list keeps the previous alerts rather than clearing them.
            if (alertList != null && alertList.size() > 0) {
                synchronized (this.lock) {
                    this.alertDataList = new ArrayList<>(alertList);
                }
            }
            ArrayList<WeatherHourlyData> hourlyData = dataParser.hourlyForecasts;
            if (hourlyData != null && hourlyData.size() >= 4) {
                synchronized (this.lock) {
                    this.hourlyDataList = new ArrayList<>(hourlyData);
                }
            }
            WeatherSunPhaseTimeData sunPhaseTimeData = dataParser.sunPhase;
            if (sunPhaseTimeData != null) {
                synchronized (this.lock) {
                    this.sunPhaseTimeData = sunPhaseTimeData;
                }
            }
            ArrayList<WeatherAlertData> weatherAlertList = dataParser.alertList;
            if (weatherAlertList != null && !weatherAlertList.isEmpty()) {
                WeatherConfig.getDefaultInstance().getDefaultLong();
                // An alert that has not yet expired resets and saves the stored alert state.
                if (hasUnexpiredAlert(weatherAlertList)) {
                    WeatherConfig.getDefaultInstance().resetAlertState();
                    WeatherConfig.getDefaultInstance().saveAlertState();
                }
            }
        } else {
            WeatherLogger.log("KWeatherManager", "KWeatherDataParser parse fail strCityCode:" + cityCode + "  strJson:" + weatherJson);
            ret = false;
        }
        return ret;
    }

    public final String getCityCode() {
        if (this.cityFetcher != null) {
            return this.cityFetcher.getCityCode();
        }
        return "";
    }

    public final WeatherDailyData getTodayDailyData() {
        synchronized (this.lock) {
            // Requires the same four days that refresh requires before storing; today is the first
            // entry.
            if (this.dailyDataList == null || this.dailyDataList.size() < 4) {
                return null;
            }
            return (WeatherDailyData) this.dailyDataList.get(0);
        }
    }

    public final WeatherDailyData getSecondaryDailyData() {
        synchronized (this.lock) {
            if (this.secondaryDailyDataList == null || this.secondaryDailyDataList.size() < 4) {
                return null;
            }
            return (WeatherDailyData) this.secondaryDailyDataList.get(0);
        }
    }

    public final WeatherDailyData[] getDailyDataList(int days) {
        WeatherDailyData[] aResult;
        synchronized (this.lock) {
            // Returns null when fewer than days entries are stored, e.g. 7 requested with 5
            // stored; otherwise it returns the first days entries in order.
            if (this.dailyDataList == null || this.dailyDataList.size() < days) {
                aResult = null;
            } else {
                aResult = new WeatherDailyData[days];
                for (int i = 0; i < days; i++) {
                    aResult[i] = (WeatherDailyData) this.dailyDataList.get(i);
                }
            }
        }
        return aResult;
    }

    public final WeatherAlertData[] getAlertDataList() {
        WeatherAlertData[] aResult;
        synchronized (this.lock) {
            // Returns null until a parse has stored a nearest alert alongside the daily list.
            if (this.alertData == null || this.alertDataList.size() <= 0) {
                aResult = null;
            } else {
                // Expiry is compared in seconds; an alert whose expiry equals now is kept here.
                long now = System.currentTimeMillis() / 1000;
                ArrayList<WeatherAlertData> unexpiredAlerts = new ArrayList<>();
                Iterator it = this.alertDataList.iterator();
                while (it.hasNext()) {
                    WeatherAlertData alert = (WeatherAlertData) it.next();
                    if (alert != null) {
                        if (now > alert.getAlertExpiredTime()) {
                            // Expired alerts are also removed from the stored list, so later calls
                            // no longer see them.
                            it.remove();
                        } else {
                            unexpiredAlerts.add(alert);
                        }
                    }
                }
                int listSize = unexpiredAlerts.size();
                aResult = new WeatherAlertData[listSize];
                for (int i = 0; i < listSize; i++) {
                    aResult[i] = unexpiredAlerts.get(i);
                }
                // Sorts newest publish time first by swapping whenever a later entry is newer:
                // publish times 5, 9, 7 become 9, 5, 7 after i = 0 and 9, 7, 5 after i = 1.
                for (int i = 0; i < listSize; i++) {
                    WeatherAlertData tmp = aResult[i];
                    for (int j = i + 1; j < listSize; j++) {
                        if (tmp.getAlertPublishTime() < aResult[j].getAlertPublishTime()) {
                            aResult[i] = aResult[j];
                            aResult[j] = tmp;
                            tmp = aResult[i];
                        }
                    }
                }
            }
        }
        return aResult;
    }

    public final WeatherHourlyData[] getHourlyDataList(int hours) {
        WeatherHourlyData[] aResult;
        synchronized (this.lock) {
            if (this.hourlyDataList == null || this.hourlyDataList.size() <= 0) {
                aResult = null;
            } else {
                // Returns at most hours entries, e.g. 24 requested with 12 stored gives 12; the
                // result is null only when nothing is stored.
                int count = Math.min(hours, this.hourlyDataList.size());
                aResult = new WeatherHourlyData[count];
                for (int i = 0; i < count; i++) {
                    aResult[i] = (WeatherHourlyData) this.hourlyDataList.get(i);
                }
            }
        }
        return aResult;
    }

    /**
     * True if some non-null alert expires strictly after now, counted in seconds; null or empty
     * input gives false.
     */
    private static boolean hasUnexpiredAlert(ArrayList alerts) {
        if (alerts != null) {
            long now = System.currentTimeMillis() / 1000;
            Iterator it = alerts.iterator();
            while (it.hasNext()) {
                WeatherAlertData alert = (WeatherAlertData) it.next();
                if (alert != null && now < alert.getAlertExpiredTime()) {
                    return true;
                }
            }
        }
        return false;
    }
}
