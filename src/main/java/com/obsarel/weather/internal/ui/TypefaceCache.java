/*
 * Keeps one process-wide copy of each typeface loaded from the app's assets, keyed by asset path.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public final class TypefaceCache {
    private static final Hashtable typefaceCache = new Hashtable();

    public static Typeface loadTypeface(Context context, String path) {
        Typeface typeface;
        // The lock covers the check, the load and the read. A failed load returns null and stores
        // nothing, so a later call tries again.
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(path)) {
                try {
                    typefaceCache.put(path, Typeface.createFromAsset(context.getAssets(), path));
                } catch (Exception e) {
                    return null;
                }
            }
            typeface = (Typeface) typefaceCache.get(path);
        }
        return typeface;
    }
}
