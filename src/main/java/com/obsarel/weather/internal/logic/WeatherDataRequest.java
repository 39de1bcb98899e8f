/*
 * Builds the forecast request URL for the current city and starts a background task for it, with
 * helpers for reporting the result to a listener and for renaming the temporary cache file into
 * place. requestWeather needs a non-empty city code from cityFetcher; otherwise nothing is
 * started.
 */
package com.obsarel.weather.internal.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.internal.datafetcher.ICityFetcher;
import com.obsarel.weather.internal.datafetcher.IWeatherRequestListener;
import com.obsarel.weather.utils.AppInfoUtils;
import com.obsarel.weather.utils.WeatherUtils;

import java.io.File;
import java.util.TimeZone;

public final class WeatherDataRequest {
    private static WeatherDataRequest instance = null;
	ICityFetcher cityFetcher;
	boolean forceRefresh;
	String cityCode;
	private Context context;

	// Forwards the request result to the registered weather request listener, if any.
	static void notifyRequestResult(int result) {
		IWeatherRequestListener weatherRequestListener = WeatherDataManager.getInstance().getWeatherRequestListener();
		if (weatherRequestListener != null) {
			weatherRequestListener.requestWeatherResult(result);
		}
	}

	public static synchronized WeatherDataRequest getInstance() {
		if (instance == null) {
			instance = new WeatherDataRequest();
		}
		return instance;
	}

	/**
	 * Returns false when no cityFetcher is set or it yields an empty code, else true once the task
	 * is queued; true says nothing about the request's outcome. forceRefresh and cityCode are kept
	 * on this instance, which is handed to the task.
	 */
	public final boolean requestWeather(boolean forceRefresh) {
		this.forceRefresh = forceRefresh;
		this.context = PlatformEnvManager.getInstance().getApplicationContext();
		this.cityCode = cityFetcher != null ? cityFetcher.getCityCode() : "";
		if (TextUtils.isEmpty(cityCode)) {
            WeatherLogger.log("KWeatherDataRequest", "requestWeather cityCode null ");
			return false;
		}

        String cityCode = this.cityCode;

        final Context context = this.context;

        String v = AppInfoUtils.getVersionName(context);


        String host = "https://weather-service.example/api/forecasts";

        // The app key loses its dots and underscores before encoding, so a key "a.b_c" is sent as
        // the encoded form of "abc"; the other values are appended without encoding.
        String url = host + "?f=" + WeatherUtils.encodeParam(AppInfoUtils.getAppKey(context).replace(".", "").replace("_", ""));
        url += "&cc=" + cityCode;
        url += "&tz=" + TimeZone.getDefault().getID();
        url += "&lang=" + WeatherUtils.getLanguage();
        url += "&v=" + v;

        WeatherLogger.log("KWeatherDataRequest", "requestWeatherByCity: " + cityCode + " : " + url);
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        new WeatherDataRequestTask(this, "cmnowweather.json").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
        return true;
	}

	/**
	 * Renames cmnowweather.tmp in the files directory to the given name, and does nothing when no
	 * temporary file exists.
	 */
	static synchronized void commitCacheFile(String networkStoreFileName) {
		final File tmpFile = new File(PlatformEnvManager.getInstance().getApplicationContext().getFilesDir(), "cmnowweather.tmp");
		if (tmpFile.exists()) {
			tmpFile.renameTo(new File(PlatformEnvManager.getInstance().getApplicationContext().getFilesDir(), networkStoreFileName));
		}
	}
}
