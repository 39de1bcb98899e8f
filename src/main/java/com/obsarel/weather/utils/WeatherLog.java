/*
 * Package lookup and activity launching helpers: findPackage returns a package's info or null,
 * isPackageInstalled builds on it, and openInMarket goes through startActivity, which turns every
 * launch failure into false.
 */
package com.obsarel.weather.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

/**
 * Package and activity helpers.
 */
public final class WeatherLog {

    /**
     * The installed package's info, or null when it is not installed.
     */
    public static PackageInfo findPackage(Context context, String packageName) {
        // Null guards come first, so callers such as PackageUtils may pass a missing context.
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return findPackage(context, packageName) != null;
    }

    /**
     * Opens the url in the Play Store app. False when it cannot be started.
     */
    public static boolean openInMarket(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Limits the intent to the Play Store app; if that app is absent, the launch fails and
        // false is returned.
        intent.setPackage("com.android.vending");
        // NEW_TASK is needed when the context is not an Activity, e.g. the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivity(context, intent);
    }

    /**
     * True when the activity was started; a missing handler or any other failure gives false.
     */
    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
