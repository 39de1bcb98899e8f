/*
 * Turns an animation key and frame file name into a Bitmap by building the path with PathUtils and
 * decoding it through BitmapRecycler.
 */
package com.obsarel.weather.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads the downloaded animation frames.
 */
public final class BitmapLoader {

    /**
     * Decodes fileName from the animation key's frame directory; null when the file is missing or
     * cannot be decoded.
     */
    public static Bitmap loadBitmap(Context context, String key, String fileName) {
        // getPath ends with a separator, so plain concatenation gives "<frame dir>/<fileName>".
        return BitmapRecycler.decodeFile(PathUtils.getPath(key, context) + fileName);
    }
}
