/*
 * Fetches weather data off the main thread, then parses and saves it on the main thread and
 * reports how the request ended. doInBackground posts the first argument through HttpPoster and
 * hands the last response to onPostExecute, which runs WeatherDataParser over it for the request's
 * city code. After a successful parse, the response is written to a file in the app's files
 * directory and the cache file is committed. WeatherManager then reloads its lists without
 * touching the alarm, the update time is stored and listeners are notified.
 */
package com.obsarel.weather.internal.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obsarel.weather.network.http.HttpPoster;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.utils.IoUtils;
import com.obsarel.weather.utils.WeatherUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

final class WeatherDataRequestTask extends AsyncTask<String, Integer, String> {
    final WeatherDataRequest request;
    /**
     * Name handed to WeatherDataRequest.commitCacheFile after a successful parse; the response
     * itself is written under a fixed file name.
     */
    private String cacheFileName;

    public WeatherDataRequestTask(WeatherDataRequest request, String cacheFileName) {
        this.request = request;
        this.cacheFileName = cacheFileName;
    }

    /**
     * Runs on AsyncTask's worker thread and returns the last response, which is empty when all
     * three attempts came back empty.
     */
    protected final String doInBackground(String... params) {
        String result = null;
        // up to three attempts until a non-empty response arrives
        for (int i = 0; i < 3; i++) {
            result = HttpPoster.post(params[0], 60000, null);
            if (!TextUtils.isEmpty(result)) {
                break;
            }
        }
        return result;
    }

    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        // An empty or null response ends with result code 2, and nothing is parsed or cached.
        if (TextUtils.isEmpty(result)) {
            WeatherDataRequest.notifyRequestResult(2);
            WeatherLogger.log("KWeatherDataRequest", result);
            return;
        }
        WeatherLogger.log("KWeatherDataRequest", "KWeatherDataRequest onResponse " + this.request.cityCode);
        WeatherDataParser parser = new WeatherDataParser();
        // A parse failure skips caching and refresh and falls through to result code 3 at the end.
        if (parser.parseWeatherData(result, this.request.cityCode)) {
            if (result != null) {
                Context appContext = PlatformEnvManager.getInstance().getApplicationContext();
                BufferedWriter bw = null;
                File cacheFile = new File(appContext.getFilesDir(), "cmnowweather.tmp");
                FileOutputStream tmpFile = null;
                try {
                    // If the file cannot be opened, the write is skipped, but the commit, refresh
                    // and success notification below still run.
                    tmpFile = new FileOutputStream(cacheFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (tmpFile != null) {
                    BufferedWriter bw2 = new BufferedWriter(new OutputStreamWriter(tmpFile));
                    try {
                        bw2.write(result);
                        bw = bw2;
                    } catch (IOException e1) {
                        // A failed write closes the writer and then runs the same sequence as the
                        // normal path, so code 1 is sent either way.
                        bw = bw2;
                        e1.printStackTrace();
                        if (bw != null) {
                            IoUtils.closeQuietly(bw);
                        }
                        WeatherDataRequest.commitCacheFile(cacheFileName);
                        WeatherManager.getInstance().refresh(false);
                        WeatherConfig.getDefaultInstance().setLong("sdk_weather_update_time_3", System.currentTimeMillis());
                        WeatherUtils.notifyWeatherUpdated();
                        WeatherDataRequest.notifyRequestResult(1);
                        WeatherLogger.log("KWeatherDataRequest", "KWeatherDataRequest: success isForce: " + this.request.forceRefresh);
                        return;
                    } catch (Throwable th) {
                        // Any other throwable closes the writer and is rethrown, so no result code
                        // is sent.
                        bw = bw2;
                        if (bw != null) {
                            IoUtils.closeQuietly(bw);
                        }
                        throw th;
                    }
                }
                // The write is buffered, so the text reaches the file only once this writer is
                // flushed or closed.
                if (bw != null) {
                    IoUtils.closeQuietly(bw);
                }
            }
            WeatherDataRequest.commitCacheFile(cacheFileName);
            // refresh(false) rebuilds WeatherManager's lists without rescheduling the hourly
            // alarm, and it runs before listeners are notified so they can read the reloaded
            // lists; its return value is ignored.
            WeatherManager.getInstance().refresh(false);
            WeatherConfig.getDefaultInstance().setLong("sdk_weather_update_time_3", System.currentTimeMillis());
            WeatherUtils.notifyWeatherUpdated();
            WeatherDataRequest.notifyRequestResult(1);
            WeatherLogger.log("KWeatherDataRequest", "KWeatherDataRequest: success isForce: " + this.request.forceRefresh);
            return;
        }
        WeatherDataRequest.notifyRequestResult(3);
        WeatherLogger.log("KWeatherDataRequest", "KWeatherDataRequest: parse failed!");
    }
}
