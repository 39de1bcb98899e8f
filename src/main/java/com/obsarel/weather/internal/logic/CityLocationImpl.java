/*
 * Resolves the city whose weather the SDK shows and stores it in WeatherConfig. requestCityName
 * checks the setting fetcher. With auto-location on, or with no fetcher, it takes coordinates from
 * the location fetcher, registers itself as the shared LocationProvider's result listener and
 * starts an asynchronous lookup on the AsyncTask thread pool. Otherwise it copies the manual city
 * into the config. The listener callback onResult stores the new code, name, time and coordinates
 * and asks WeatherDataRequest for weather. The cityChanged flag is set by each request and cleared
 * after each successful result, and it carries whether that weather request should treat the city
 * as new.
 */
package com.obsarel.weather.internal.logic;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.internal.datafetcher.ICityFetcher;
import com.obsarel.weather.reflection.wrapper.ILocationDataFetcher;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher;

public final class CityLocationImpl implements ICityFetcher, LocationResultListener {

    /**
     * 城市是否已经发生变化
     */
    private boolean cityChanged;

    /**
     * Set by handleLocateService and read again in onResult to save coordinates, so onResult
     * relies on a locate request having run on this instance first.
     */
    private ILocationDataFetcher locationDataFetcher;

    public CityLocationImpl() {
        cityChanged = false;
    }

    @Override
    public boolean requestCityName(boolean force) {
        // Set before either path runs, so the first successful result after a request always
        // reports a changed city, even when its code matches the stored one.
        cityChanged = true;
        boolean cityAutoLocate = false;
        // A one-pass loop used as a block that break can leave early; when the fetcher is null the
        // break happens before fetcher is dereferenced.
        do {
            //未提供设置或城市自动定位开关打开时, 使用定位
            IWeatherSettingDataFetcher fetcher = WeatherDataManager.getInstance().getWeatherSettingDataFetcher();
            cityAutoLocate = fetcher == null ? true : fetcher.getCityAutoDetermine();

            if (cityAutoLocate) {
                break;
            }

            //城市定位被关闭, 则将手动定位作为默认城市值
            WeatherConfig.getDefaultInstance().setString("sdk_city_code_1", fetcher.getCityCode());
            WeatherConfig.getDefaultInstance().setString("sdk_city_name_2", fetcher.getCity());
        }while (false);

        // Returns true only when an asynchronous lookup was started; the manual path and every
        // rejected locate path return false.
        if (cityAutoLocate) {
            return handleLocateService();
        } else {
            return handleManualLocation();
        }
    }

    @Override
    public String getCityCode() {
        return WeatherConfig.getDefaultInstance().getCityCode();
    }

    @Override
    public String getCityName() {
        IWeatherSettingDataFetcher fetcher = WeatherDataManager.getInstance().getWeatherSettingDataFetcher();
        if (fetcher == null) {
            throw new NullPointerException("IWeatherSettingDataFetcher is null, please provide the setting data !");
        }
        // Auto mode with a non-empty fetcher city returns that name; otherwise, including whenever
        // auto mode is off, the stored config name is returned.
        if(fetcher.getCityAutoDetermine() && !TextUtils.isEmpty(fetcher.getCity())){
            return fetcher.getCity();
        }else {
            return WeatherConfig.getDefaultInstance().getCityName();
        }
    }

    /**
     * 请求城市位置
     */
    private boolean handleLocateService() {
        //利用经纬度去回去定位城市
        locationDataFetcher = WeatherDataManager.getInstance().getLocationDataFetcher();
        if (locationDataFetcher == null) {
            WeatherLogger.log("KCityLocationImpl", "getLocationDataFetcher fail");
            return false;
        }

        double latitude = locationDataFetcher.getLatitude();
        double longitude = locationDataFetcher.getLongitude();

        // Rejects NaN, any value below -180 or above 360, and the exact pair 0,0; a single zero
        // passes, e.g. latitude 0 with longitude 30.
        if (Double.isNaN(latitude) || Double.isNaN(longitude) ||
                latitude > 360.0 || longitude > 360.0 || latitude < -180.0 || longitude < -180.0 ||
                latitude == 0.0 && longitude == 0.0) {
            WeatherLogger.log("KCityLocationImpl", "getLocationDataFetcher fail: invalid latitude or longitude value");
            return false;
        }

        // The shared provider gets this listener and the coordinates before the task starts, so a
        // later request overwrites the listener and coordinates set by an earlier one.
        LocationProvider provider = LocationProvider.getInstance();
        provider.resultListener = this;
        provider.longitude = longitude;
        provider.latitude = latitude;
        provider.context = PlatformEnvManager.getInstance().getApplicationContext();
        // The value -1 is treated as a failed GPS reading; by this point the provider fields have
        // already been overwritten even though false is returned.
        if (latitude == -1 || longitude == -1) {
            WeatherLogger.log("KLocationDataRequest", "fail gps: " + latitude + longitude);
            return false;
        } else {
            LieBaoRequest request = new LieBaoRequest(latitude, longitude, provider.context);
            String url = request.getUrl();
            WeatherLogger.log("KLocationDataRequest", "requestCityByLieBao " + latitude + ":" + longitude + ": " + url);
            // The lookup runs on the shared thread pool rather than the serial default executor,
            // with the URL and request parameters as its two arguments.
            new LocationDataRequestTask(provider).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, request.getParams());
            return true;
        }

    }

    /**
     * 使用手动设置的城市, 不再定位
     */
    private boolean handleManualLocation() {
        boolean success = false;
        WeatherLogger.log("KCityLocationImpl", "handleManualLocation true");
        return success;
    }

    @Override
    public void onResult(boolean success, String cityCode, String cityName) {
        if (success) {
            WeatherConfig config = WeatherConfig.getDefaultInstance();
            String storedCityCode = config.getCityCode();
            // cityCode must be non-null on success because it is dereferenced here; the comparison
            // ignores case, so codes differing only in letter case count as the same city.
            if(!cityCode.equalsIgnoreCase(storedCityCode)){
                cityChanged = true;
            }
            config.setString("sdk_city_code_1", cityCode);
            config.setString("sdk_city_name_2", cityName);

            //记录定位时间
            config.setLong("sdk_location_update_time_4", System.currentTimeMillis());

            WeatherLogger.log("KCityLocationImpl", "CityLocationIMpl onResult: " + cityChanged);
            // Weather is requested only after the new city is stored; the flag is then cleared, so
            // a further result with the same code passes false.
            WeatherDataRequest.getInstance().requestWeather(cityChanged);

            cityChanged = false;

            //经纬度乘以 1E10 后以 long 保存
            WeatherConfig.getDefaultInstance().setLong("sdk_location_longitude_8", Double.valueOf(locationDataFetcher.getLongitude() * 10000000000L).longValue());
            WeatherConfig.getDefaultInstance().setLong("sdk_location_latitude_9", Double.valueOf(locationDataFetcher.getLatitude() * 10000000000L).longValue());
        }
    }
}
