/*
 * Fades the sun's glow and every petal in together by writing one shared alpha from the glow
 * animator and asking the host to redraw.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;

import java.util.List;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SunshineAnimation owner;

    AlphaUpdateListener(SunshineAnimation owner) {
        this.owner = owner;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        // The 0..1 animator value is scaled by owner.maxAlpha, so with 255 a value of 0.5 gives
        // 127, and the result is capped at 255.
        int alpha = Math.min(255,
                (int) (((Float) animator.getAnimatedValue()).floatValue() * owner.maxAlpha));
        owner.glow.alpha = alpha;
        for (Petal petal : (List<Petal>) owner.petals) {
            if (petal != null) {
                petal.alpha = alpha;
            }
        }
        owner.host.invalidate();
    }
}
