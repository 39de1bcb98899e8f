/*
 * Guarded bitmap helpers: recycling that tolerates null or repeated calls, and decoding that
 * reports running out of memory as null instead of throwing.
 */
package com.obsarel.weather.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapRecycler {
    /**
     * Frees the bitmap's pixels; null and already recycled bitmaps are left alone.
     */
    public static void recycle(Bitmap bitmap) {
        // Calling recycle twice is allowed by the guard, so owners can release in several places.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * The decoded file, or null when it cannot be decoded or memory runs out.
     */
    public static Bitmap decodeFile(String path) {
        try {
            // BitmapFactory itself returns null for a missing or unreadable file.
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
