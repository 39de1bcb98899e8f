/*
 * Holds a trail's state: two radii, a bounds rectangle allocated once in the constructor, a 600 ms
 * duration, a start time, a grid cell and a stage that starts at 3.
 */
package com.obsarel.weather.internal.ui.animation;

import android.graphics.RectF;

public final class Streak{
    int stage;
    int cellX;
    int cellY;
    long startTime;
    RectF bounds;
    long duration;
    float radiusX;
    float radiusY;

    public Streak(float radiusX, float radiusY) {
        this.bounds = new RectF();
        this.stage = 3;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.duration = 600;
    }
}
