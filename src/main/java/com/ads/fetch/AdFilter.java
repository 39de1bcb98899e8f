/*
 * Decides whether an ad should be dropped because the app it advertises is already installed on
 * the device.
 */
package com.ads.fetch;

import android.content.Context;
import android.content.pm.PackageManager;

final class AdFilter
{
    /**
     * An ad for an app ("package_name") that is already installed is dropped.
     */
    static boolean isFiltered(final Context context, final Ad ad) {
        // With a null fallback, a missing "package_name" reads as null, so an ad with no package
        // is always kept.
        final String packageName = ad.content.optString("package_name", null);
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means the app is installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }
}
