package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public final class TypefaceCache {
    private static final Hashtable typefaceCache = new Hashtable();

    public static Typeface loadTypeface(Context context, String str) {
        Typeface typeface;
        // Hashtable rejects null keys, so a null path throws here.
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(str)) {
                try {
                    typefaceCache.put(str, Typeface.createFromAsset(context.getAssets(), str));
                } catch (Exception e) {
                    // A failed load is not cached, so a later call with the same path tries again.
                    return null;
                }
            }
            typeface = (Typeface) typefaceCache.get(str);
        }
        return typeface;
    }
}
