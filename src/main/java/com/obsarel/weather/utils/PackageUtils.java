/*
 * Checks for installed packages without needing a Context from the caller.
 */
package com.obsarel.weather.utils;

import com.obsarel.weather.controler.PlatformEnvManager;

public final class PackageUtils {
    /**
     * Whether the package is installed, asked through the sdk's application context.
     */
    public static boolean isInstalled(String packageName) {
        // If the application context is null, WeatherLog.findPackage returns null, so this gives
        // false.
        return WeatherLog.isPackageInstalled(PlatformEnvManager.getInstance().getApplicationContext(), packageName);
    }
}
