package com.obsarel.weather.internal.ui.animation;

import android.graphics.Bitmap;

import com.obsarel.weather.utils.DimensionUtils;

public final class Particle {
    long duration;
    long startTime;
    Bitmap bitmap;
    private int variant;
    int width;
    int height;
    int layer;
    public float sizeRatio;
    int segments;
    float scale;
    boolean hasTrail;
    long birthTime;
    Streak trail;
    private ThunderstormController motion;

    public Particle(Bitmap bitmap, int w, int h, long duration, int layer, boolean track, int variant) {
        this.segments = 4;
        this.scale = 1.0f;
        this.width = w;
        this.height = h;
        this.duration = 750;
        this.startTime = duration;
        this.layer = layer;
        this.hasTrail = track;
        this.variant = variant;
        if (hasTrail) {
            // The trail takes 30dp and a fifth of that, e.g. 90px and 18px.
            int s = DimensionUtils.dpToPx(30F);
            this.trail = new Streak(s, (int) (0.2f * s));
        }
        this.motion = ThunderstormController.getInstance();

        this.bitmap = bitmap;
        this.segments = 4;
        if (this.bitmap != null)
            this.scale = (1.0f * DimensionUtils.dpToPx(6f) / this.bitmap.getWidth()) * 1.0f;
        // With a 1920px screen, SMALL_SIZE is 768 and the ratio is 1.024.
        this.sizeRatio = WeatherAnimation.SMALL_SIZE / 750f;
    }
}
