/*
 * Posts 2012 as soon as the intro animator set ends, including an end caused by cancel, so the
 * first forward swing starts at once.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FadeInEndListener extends AnimatorListenerAdapter {
    final SunshineAnimation owner;

    FadeInEndListener(SunshineAnimation owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animator animator) {
        owner.handler.sendEmptyMessage(2012);
    }
}
