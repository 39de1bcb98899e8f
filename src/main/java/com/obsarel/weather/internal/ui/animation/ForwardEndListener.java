/*
 * When a forward swing ends, pins baseOffset to maxOffset so the next backward delta is measured
 * from there, then schedules the backward swing 2.5 s later.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ForwardEndListener extends AnimatorListenerAdapter {
    final SunshineAnimation owner;

    ForwardEndListener(SunshineAnimation owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animator animator) {
        owner.baseOffset = owner.maxOffset;
        owner.handler.sendEmptyMessageDelayed(2013, 2500L);
    }
}
