/*
 * Stream closing helper for the weather code.
 */
package com.obsarel.weather.utils;

import com.obsarel.weather.stats.InfocTableCache;

import java.io.Closeable;

public final class IoUtils {
    /**
     * Closes the stream, ignoring null and any IOException.
     */
    public static void closeQuietly(Closeable stream) {
        // Delegates to the stats cache's helper.
        InfocTableCache.closeQuietly(stream);
    }
}
