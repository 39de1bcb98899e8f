/*
 * Keeps per-key animation frame directories and fills them from zip downloads. getPath names each
 * directory and is also used by BitmapLoader to read frames; initPaths walks
 * WeatherAnimKeys.animKeys and records readiness in the default WeatherConfig. A key counts as
 * ready only when its config int is 163; any other value, including the default 160, makes
 * initPaths download it again.
 */
package com.obsarel.weather.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Where the animation frames live, and their download. Each animation key has its own directory
 * under the files directory; its config int is 163 once the frames are unpacked there.
 */
public final class PathUtils {

    /**
     * The frame directory for the animation key, ending with a separator so a file name can be
     * appended.
     */
    public static String getPath(String key, Context context) {
        // For key "k" this gives "<files dir>/k/".
        return FileUtils.getFilesDirPath(context) + File.separator + key + File.separator;
    }

    /**
     * For each animation not yet ready, downloads its zip from the URL the setting fetcher gives
     * and unpacks it into the animation's directory. Runs on a worker thread; a failed download
     * leaves the animation not ready, so it is fetched again next time.
     */
    public static synchronized void initPaths(Context context) {
        IWeatherSettingDataFetcher fetcher = WeatherDataManager.getInstance().getWeatherSettingDataFetcher();
        // Only the extended fetcher provides download URLs; instanceof is also false for a null
        // fetcher, so both cases return without work.
        if (context == null || !(fetcher instanceof IWeatherSettingDataFetcher2)) {
            return;
        }
        WeatherConfig config = WeatherConfig.getDefaultInstance();
        for (String key : WeatherAnimKeys.animKeys) {
            // Ready keys are skipped, so repeated calls only retry what failed before.
            if (config.getInt(key, 160) == 163) {
                continue;
            }
            String url = ((IWeatherSettingDataFetcher2) fetcher).getWeatherAnimURL(key);
            // No URL leaves the key's state unchanged, so a later call can still fetch it.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String path = getPath(key, context);
            // Clears leftovers from an earlier failed attempt, so an old zip's files do not mix
            // with the new frames.
            FileUtils.deleteRecursively(path);
            // The ready mark is written only after success; a failure leaves the key pending.
            if (unzipFromUrl(url, path)) {
                config.setInt(key, 163);
            }
        }
    }

    /**
     * True when the zip was read to its end and held at least one file. Entries are written
     * straight into dir whatever folder the zip keeps them in.
     */
    private static boolean unzipFromUrl(String url, String dir) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 15 s: one for connecting, one for every blocking read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any non-200 answer fails before the directory is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            new File(dir).mkdirs();
            int count = 0;
            // The zip is streamed from the network; nothing is saved as a zip file first.
            ZipInputStream zip = new ZipInputStream(new BufferedInputStream(connection.getInputStream()));
            try {
                byte[] buffer = new byte[8192];
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    // Folder entries are skipped; their files are placed by base name below.
                    if (entry.isDirectory()) {
                        continue;
                    }
                    // Only the base name is kept, so "a/b/x.png" becomes "<dir>/x.png"; two
                    // entries with the same base name overwrite each other, and the last one wins.
                    OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()));
                    try {
                        int read;
                        // Within an entry, read returns -1 at that entry's end, not the whole
                        // stream's.
                        while ((read = zip.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        // Closed in finally so a failed write does not leak the file handle.
                        out.close();
                    }
                    // Counts files only, so a zip that holds only folders reports failure.
                    count++;
                }
            } finally {
                // Closing the zip also closes the connection's input stream under it.
                zip.close();
            }
            return count > 0;
        } catch (IOException e) {
            // Files written before the error stay on disk until the next attempt deletes the
            // directory.
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                // Disconnect runs on every path, including the early non-200 return.
                connection.disconnect();
            }
        }
    }
}
