/*
 * Decides whether the device is online, preferring a host-supplied answer over the system's
 * connectivity state.
 */
package com.obsarel.weather.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obsarel.weather.reflection.wrapper.INetworkStateCallback;

public final class NetworkUtils {
    /**
     * The host's answer, when it gave one to CMWeather; else the system's.
     */
    public static INetworkStateCallback networkStateCallback;

    /**
     * The active network, or null when there is none.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        // getSystemService may give null, so that case yields no network instead of a crash.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        // When a host callback is set, the system is not consulted at all.
        if (networkStateCallback != null) {
            return networkStateCallback.isNetworkAvailable();
        }
        NetworkInfo info = getNetworkInfo(context);
        // A network that exists but is only connecting counts as unavailable.
        return info != null && info.isConnected();
    }
}
