/*
 * Lifecycle contract for a weather effect, from loading resources through per-frame drawing to
 * release. The three size constants are fractions of the screen height, computed once when the
 * interface is initialised; for example, SMALL_SIZE is 768 on a 1920-pixel screen.
 */
package com.obsarel.weather.internal.ui.animation;

import android.graphics.Canvas;

import com.obsarel.weather.utils.DimensionUtils;

public interface WeatherAnimation {
    public static final float SMALL_SIZE = DimensionUtils.getScreenHeight() * 0.4f;
    public static final float MEDIUM_SIZE = DimensionUtils.getScreenHeight() * 0.76f;
    public static final float LARGE_SIZE = DimensionUtils.getScreenHeight() * 0.75f;

    void start();

    void setAlpha(int alpha);

    void draw(Canvas canvas, long currentTime);

    void load();

    void stop();

    void release();

    int getType();
}
