package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;

final class RayUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Ray ray;

    RayUpdateListener(Ray ray) {
        this.ray = ray;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        float f = ((Float) animator.getAnimatedValue()).floatValue();
        // Alpha ramps to ray.peakAlpha, and overshoot can push f past 1. E.g. 90 at f 1.1 gives
        // 99, capped to 90 when fade is set.
        int alpha = (int) (ray.peakAlpha * f);
        if (ray.fade) {
            alpha = (int) Math.min(ray.peakAlpha, alpha);
        }
        ray.alpha = alpha;
        // Ends at ray.scale.
        ray.drawScale = f * ray.scale;
        ray.owner.host.invalidate();
    }
}
