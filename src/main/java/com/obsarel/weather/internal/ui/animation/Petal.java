/*
 * One sun petal: its bitmap, base angle and alpha, plus the radii that SunshineAnimation.draw uses
 * to stretch it. Its drawn length shrinks from endRadius towards currentRadius as the angle moves
 * away from 45 degrees.
 */
package com.obsarel.weather.internal.ui.animation;

import android.graphics.Bitmap;

import com.obsarel.weather.utils.DimensionUtils;

final class Petal {
    Bitmap bitmap;
    float rotation;
    int alpha;
    float startRadius;
    float endRadius;
    final SunshineAnimation owner;
    float currentRadius;

    public Petal(SunshineAnimation owner, Bitmap bitmap, float angle) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.rotation = angle;
        this.startRadius = DimensionUtils.dpToPx(20.0F);
        this.endRadius = DimensionUtils.dpToPx(500.0F);
        this.currentRadius = DimensionUtils.dpToPx(0.0F);
    }
}
