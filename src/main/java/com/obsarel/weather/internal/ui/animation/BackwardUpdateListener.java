/*
 * Moves owner.offset linearly from baseOffset by delta as the backward animator runs from 0 to 1.
 * With baseOffset 25 and delta -25, a value of 0.4 gives offset 15.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;

final class BackwardUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SunshineAnimation owner;
    final float delta;

    BackwardUpdateListener(SunshineAnimation owner, float delta) {
        this.owner = owner;
        this.delta = delta;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        owner.offset = (delta * ((Float) animator.getAnimatedValue())
                .floatValue() + owner.baseOffset);
        owner.host.invalidate();
    }
}
