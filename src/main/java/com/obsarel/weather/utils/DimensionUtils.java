/*
 * Screen size, density bucket and dp-to-pixel conversion, all read from one shared DisplayMetrics
 * taken from the system resources.
 */
package com.obsarel.weather.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversions from the system display metrics, so they work before any
 * context exists (class initialisers read them).
 */
public final class DimensionUtils {

    /**
     * Public and non-final; every method below reads through it at call time, so replacing it
     * changes all results.
     */
    public static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    /**
     * Rounded to the nearest pixel, e.g. 30dp is 90px at density 3.
     */
    public static int dpToPx(float dp) {
        // Math.round rounds half up, e.g. 10.5dp at density 1 gives 11px.
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * Same as dpToPx.
     */
    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    /**
     * In pixels, as the current metrics report it.
     */
    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    /**
     * Density bucket of the screen: 1 ldpi, 2 mdpi, 3 tvdpi, 4 hdpi, 5 xhdpi, 6 xxhdpi and above.
     */
    public static int getScreenType() {
        // Checked from the highest bucket down, so the first threshold reached wins. For example
        // densityDpi 420 is below DENSITY_XXHIGH (480) but at least DENSITY_XHIGH (320), so 5 is
        // returned; anything under DENSITY_MEDIUM (160) gives 1.
        int dpi = displayMetrics.densityDpi;
        if (dpi >= DisplayMetrics.DENSITY_XXHIGH) {
            return 6;
        } else if (dpi >= DisplayMetrics.DENSITY_XHIGH) {
            return 5;
        } else if (dpi >= DisplayMetrics.DENSITY_HIGH) {
            return 4;
        } else if (dpi >= DisplayMetrics.DENSITY_TV) {
            return 3;
        } else if (dpi >= DisplayMetrics.DENSITY_MEDIUM) {
            return 2;
        }
        return 1;
    }
}
