package com.obsarel.weather.internal.ui.animation;

import android.graphics.RectF;

public final class Streak{
    int tailLength;
    int cellX;
    int cellY;
    long startTime;
    RectF bounds;
    long duration;
    float radiusX;
    float radiusY;

    /**
     * Particle passes 30dp and a fifth of it here as the two values.
     */
    public Streak(float posX, float posY) {
        this.bounds = new RectF();
        this.tailLength = 3;
        this.radiusX = posX;
        this.radiusY = posY;
        this.duration = 600;
    }
}
