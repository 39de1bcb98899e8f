/*
 * Reads the cached weather JSON from the app's private files directory and returns it as a string.
 * The file name matches the one WeatherDataRequest passes to its task, which is also where
 * commitCacheFile renames the temporary file. Both methods lock on the class, so two reads never
 * overlap.
 */
package com.obsarel.weather.internal.logic;

import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public final class CacheFileReader {
    public static synchronized String readCachedWeather() {
        String fileName = "cmnowweather.json";
        File cacheFile = new File(PlatformEnvManager.getInstance().getApplicationContext().getFilesDir(), fileName);
        if (cacheFile.exists()) {
            // An absent file gives an empty string, while a read failure inside readFile gives
            // null, so callers must handle both.
            return CacheFileReader.readFile(cacheFile);
        }
        return "";
    }

    private static synchronized String readFile(File file) {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream outputStream = null;
        byte[] buffer;
        int count;
        String result = null;
        try {
            buffer = new byte[1024];
            fileInputStream = new FileInputStream(file);

            outputStream = new ByteArrayOutputStream();
            while ((count = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            // Bytes are decoded with the platform default charset.
            result = outputStream.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fileInputStream);
            IoUtils.closeQuietly(outputStream);
        }
        return result;
    }
}
