/*
 * Holds a single public static list, pics, with no accessors.
 */
package com.obsarel.weather.internal.ui.animation;

import java.util.List;

public final class ThunderstormCache {
    public static List pics;
}
