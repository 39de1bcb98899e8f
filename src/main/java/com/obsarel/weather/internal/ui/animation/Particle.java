/*
 * Holds one particle's drawing state: bitmap, position, timing, alpha ceiling and an optional
 * Streak trail. Its scale and size ratio are worked out once, at construction.
 */
package com.obsarel.weather.internal.ui.animation;

import android.graphics.Bitmap;

import com.obsarel.weather.utils.DimensionUtils;

public final class Particle {
    long duration;
    long delay;
    Bitmap bitmap;
    private int variant;
    int x;
    int y;
    int maxAlpha;
    public float sizeRatio;
    int stage;
    float scale;
    boolean hasTrail;
    long birthTime;
    Streak trail;
    private ThunderstormController motion;

    public Particle(Bitmap bitmap, int x, int y, long delay, int maxAlpha, boolean hasTrail, int variant) {
        this.stage = 4;
        this.scale = 1.0f;
        this.x = x;
        this.y = y;
        // The lifetime is fixed at 750 ms; only the delay comes from the caller.
        this.duration = 750;
        this.delay = delay;
        this.maxAlpha = maxAlpha;
        this.hasTrail = hasTrail;
        this.variant = variant;
        if (hasTrail) {
            // The trail is 30 dp long and a fifth as wide, so at 2x density it is 60 px by 12 px.
            int s = DimensionUtils.dpToPx(30F);
            this.trail = new Streak(s, (int) (0.2f * s));
        }
        this.motion = ThunderstormController.getInstance();

        this.bitmap = bitmap;
        this.stage = 4;
        if (this.bitmap != null)
            this.scale = (1.0f * DimensionUtils.dpToPx(6f) / this.bitmap.getWidth()) * 1.0f;
        // SMALL_SIZE divided by 750.
        this.sizeRatio = WeatherAnimation.SMALL_SIZE / 750f;
    }
}
