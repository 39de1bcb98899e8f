package com.obsarel.weather.internal.ui.animation;

import android.graphics.Bitmap;

/**
 * One intro ray. RayUpdateListener writes alpha and drawScale; in draw, alphaDelta, travel and
 * speed scale with swing progress.
 */
final class Ray {
    final SunshineAnimation owner;
    Bitmap bitmap;
    float scale; // scale of the rayLine image
    float peakAlpha;
    float distance;
    float drawScale;
    long startDelay;
    int alpha;
    long duration;
    float rotation;
    float speed;
    int travel;
    int alphaDelta;
    boolean fade;

    public Ray(SunshineAnimation owner, Bitmap bitmap, float scale, float peakAlpha,
            float distance) {
        this.drawScale = 1.0F;
        this.fade = true;
        this.owner = owner;
        this.bitmap = bitmap;
        this.scale = scale;
        this.peakAlpha = peakAlpha;
        this.distance = distance;
    }
}
