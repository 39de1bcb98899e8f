/*
 * Decides when to refresh the city name and the weather, and hands out the weather data that
 * WeatherManager holds. Init creates a CityLocationImpl, shares it with WeatherManager and
 * WeatherDataRequest, refreshes and makes a first non-forced request. requestWeather asks for a
 * new city name when forced, when the device has moved more than 3 km from the stored position, or
 * when the stored location time is an hour old. If that city request returns true the call ends
 * there. Otherwise the weather is fetched when forced or when its stored update time is an hour
 * old.
 */
package com.obsarel.weather.internal.logic;

import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.internal.datafetcher.ICityFetcher;
import com.obsarel.weather.reflection.wrapper.ILocationDataFetcher;
import com.obsarel.weather.internal.datafetcher.IWeatherDataFetcher;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

public class KWeatherDataFetcherImpl implements IWeatherDataFetcher {
    /**
     * Set only by Init; requestWeather and getCityName dereference it, so Init must run first.
     */
    private ICityFetcher cityFetcher;

    @Override
    public boolean Init(boolean enable) {
        cityFetcher = new CityLocationImpl();
        // The same city fetcher object goes to WeatherManager and WeatherDataRequest, so all three
        // share one instance.
        ICityFetcher fetcher = WeatherManager.getInstance().cityFetcher = cityFetcher;
        WeatherDataRequest.getInstance().cityFetcher = fetcher;
        WeatherManager.getInstance().refresh(enable);
        requestWeather(false);
        return true;
    }

    @Override
    public boolean requestWeather(boolean force) {
        boolean isNeedUpdateCityName = false;
        // A forced call skips both the distance check and the age check.
        if (force) {
            isNeedUpdateCityName = true;
        } else {
            ILocationDataFetcher locationDataFetcher = WeatherDataManager.getInstance().getLocationDataFetcher();
            boolean isMoveOverThreeKm = false;
            if (locationDataFetcher == null) {
                WeatherLogger.info("CityFetcher", "\u62ff\u4e0d\u5230\u7ecf\u7eac\u5ea6");
            } else {
                double latitude = locationDataFetcher.getLatitude();
                double longitude = locationDataFetcher.getLongitude();
                // NaN or out-of-range values and the exact point (0, 0) count as unusable;
                // isMoveOverThreeKm stays false, so only the age check below decides.
                if (Double.isNaN(latitude) || Double.isNaN(longitude)
                        || latitude > 360 || longitude > 360 || latitude < -180 || longitude < -180
                        || (latitude == 0 && longitude == 0)) {
                    WeatherLogger.info("CityFetcher", "\u7ecf\u7eac\u5ea6\u4e0d\u5408\u6cd5");
                } else {
                    // stored coordinates are kept as long values scaled by 1e10
                    double lastLongitude = (double) WeatherConfig.getDefaultInstance().getLong("sdk_location_longitude_8", 0) / 10000000000.0;
                    double lastLatitude = (double) WeatherConfig.getDefaultInstance().getLong("sdk_location_latitude_9", 0) / 10000000000.0;
                    // The haversine formula below gives the central angle in radians; multiplying
                    // by the radius in km and then by 1000 gives meters. A move of 0.03 degrees of
                    // latitude along a meridian gives about 0.0005236 rad, 3.34 km, 3339 m, which
                    // passes the 3000 m test.
                    double EARTH_RADIUS = 6378.137;
                    double rad_lng1 = Math.toRadians(lastLongitude);
                    double rad_lng2 = Math.toRadians(longitude);
                    double radLat1 = Math.toRadians(lastLatitude);
                    double radLat2 = Math.toRadians(latitude);
                    double radlatDistance = radLat1 - radLat2;
                    double radlngDistance = rad_lng1 - rad_lng2;
                    double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(radlatDistance / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(radlngDistance / 2), 2)));
                    distance = distance * EARTH_RADIUS;
                    distance = distance * 1000.0;
                    if (distance > 3 * 1000) {
                        WeatherLogger.info("CityFetcher", "\u65b9\u57063\u516c\u91cc\u5916");
                        isMoveOverThreeKm = true;
                    }
                }
            }
            if (isMoveOverThreeKm) {
                isNeedUpdateCityName = true;
            } else {
                // 3600000 ms is one hour. A stored time in the future, such as after a clock
                // change, also forces an update, and a missing key reads 0, so the first call
                // always updates.
                long oldTime = WeatherConfig.getDefaultInstance().getLong("sdk_location_update_time_4", 0);
                long curTime = System.currentTimeMillis();
                long cacheTimeDiff = 3600000L;
                if (oldTime > curTime || curTime - oldTime >= cacheTimeDiff) {
                    isNeedUpdateCityName = true;
                }
            }
        }
        if (isNeedUpdateCityName) {
            // A true result ends the call here without asking for weather, and the caller gets
            // true; on false the weather check below still runs.
            if (cityFetcher.requestCityName(force)) {
                return true;
            }
        }

        boolean isNeedUpdateWeather = false;
        if (force) {
            isNeedUpdateWeather = true;
        } else {
            // The same one-hour rule, applied to the weather update time.
            long oldTime = WeatherConfig.getDefaultInstance().getLong("sdk_weather_update_time_3", 0);
            long curTime = System.currentTimeMillis();
            long cacheTimeDiff = 3600000L;
            if (oldTime > curTime || curTime - oldTime >= cacheTimeDiff) {
                isNeedUpdateWeather = true;
            }
        }
        if (isNeedUpdateWeather) {
            // Its result becomes this method's result; the method returns false when no update was
            // due.
            return WeatherDataRequest.getInstance().requestWeather(force);
        }
        return false;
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
        return cityFetcher.getCityName();
    }
}
