/*
 * Reads facts about the running app from its Context: version name, package name, and the app key,
 * which is the package name.
 */
package com.obsarel.weather.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInfoUtils {
    /**
     * The app's version name, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // versionName can be null in PackageInfo, so null is turned into "" as well.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the system cannot find our own package; callers still get "" and
            // never an exception.
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The key that identifies the app to the weather servers: its package name.
     */
    public static String getAppKey(Context context) {
        // Delegates, so the key always equals getPackageName for the same context.
        return getPackageName(context);
    }
}
