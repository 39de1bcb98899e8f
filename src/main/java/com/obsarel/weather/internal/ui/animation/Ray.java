package com.obsarel.weather.internal.ui.animation;

import android.graphics.Bitmap;

/**
 * One intro ray. RayUpdateListener writes alpha and alphaScale; in draw, alphaDelta, travel and
 * speed scale with swing progress.
 */
final class Ray {
    final SunshineAnimation owner;
    Bitmap bitmap;
    float scale; // scale of the rayLine image
    float angle;
    float distance;
    float alphaScale;
    long startDelay;
    int alpha;
    long duration;
    float rotation;
    float speed;
    int travel;
    int alphaDelta;
    boolean fade;

    public Ray(SunshineAnimation owner, Bitmap bitmap, float scale, float angle,
            float distance) {
        this.alphaScale = 1.0F;
        this.fade = true;
        this.owner = owner;
        this.bitmap = bitmap;
        this.scale = scale;
        this.angle = angle;
        this.distance = distance;
    }
}
