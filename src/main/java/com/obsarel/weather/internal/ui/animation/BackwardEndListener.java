/*
 * When a backward swing ends, pins baseOffset to minOffset so the next forward delta is measured
 * from there, then schedules the forward swing 2.5 s later.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class BackwardEndListener extends AnimatorListenerAdapter {
    final SunshineAnimation owner;

    BackwardEndListener(SunshineAnimation owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animator animator) {
        owner.baseOffset = owner.minOffset;
        owner.handler.sendEmptyMessageDelayed(2012, 2500L);
    }
}
