/*
 * Moves owner.offset linearly from baseOffset by delta as the forward animator runs from 0 to 1.
 * With baseOffset 0 and delta 25, a value of 0.4 gives offset 10.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;

final class ForwardUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SunshineAnimation owner;
    final float delta;

    ForwardUpdateListener(SunshineAnimation owner, float delta) {
        this.owner = owner;
        this.delta = delta;
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        owner.offset = (delta * ((Float) animator.getAnimatedValue())
                .floatValue() + owner.baseOffset);
        owner.host.invalidate();
    }
}
