/*
 * Returns the numeric install channel and caches it in the PREF_CHANNEL preferences. On the first
 * call it reads the channel from the first line of the asset "cn". Any failure gives channel 0.
 */
package com.obsarel.weather.reflection.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.obsarel.weather.utils.IoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * channel-util
 */
public class ChannelUtils {

    public static int getChannelId(Context context) {
        int channelId = 0;

        try {
            SharedPreferences pref = context.getSharedPreferences("PREF_CHANNEL", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // The default "0", like an empty string, means no channel is cached yet, which forces
            // the asset read below.
            String channel = pref.getString("CHANNEL_KEY", "0");

            // If the asset cannot be opened, the read returns "". That value is saved,
            // Integer.valueOf("") throws, and the method returns 0. On the next call the cached ""
            // counts as empty, so the asset is read again.
            if (channel.equalsIgnoreCase("0") || TextUtils.isEmpty(channel)) {
                channel = readChannelFromAssets(context, "cn");

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                    editor.putString("CHANNEL_KEY", channel).apply();
                }
                editor.putString("CHANNEL_KEY", channel).commit();
            }
            // A cached "12" gives 12, while a non-numeric or null value throws here and falls back
            // to 0.
            channelId = Integer.valueOf(channel);
        } catch (Exception ignore) {
            // falls back to channel 0
        }
        return channelId;
    }

    /**
     * Returns null for a null context, "" when the asset cannot be opened or read, and otherwise
     * the trimmed first line, or null if the file is empty.
     */
    private static String readChannelFromAssets(Context context, String file) {
        String channel = null;
        if (null == context)
            return channel;
        AssetManager assets;
        try {
            assets = context.getAssets();
            channel = "";
        } catch (NullPointerException e) {
            e.printStackTrace();
            return channel;
        }
        BufferedReader bufReader = null;
        try {
            InputStream is = assets.open(file);
            if (is != null) {
                InputStreamReader inr = new InputStreamReader(is);
                // Only one short line is read, so a small buffer is enough.
                bufReader = new BufferedReader(inr, 32);
                channel = bufReader.readLine();
                if (null != channel)
                    channel = channel.trim();
            }
        } catch (IOException e) {
            // ignored
        } finally {
            IoUtils.closeQuietly(bufReader);
        }
        return channel;
    }

}
