/*
 * Runs the sun's swing cycle on the looper it is given. Each swing message builds and starts a
 * linear ValueAnimator that moves owner.offset from baseOffset towards one limit. That animator's
 * end listener posts the opposite message after a pause, so 2012 and 2013 alternate until stop
 * removes them.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AnimationHandler extends Handler {
    final SunshineAnimation owner;

    AnimationHandler(SunshineAnimation owner, Looper looper) {
        super(looper);

        this.owner = owner;
    }

    // 2012 swings the rays towards maxOffset, 2013 back towards minOffset
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void handleMessage(Message msg) {
        ValueAnimator animator = null;
        if (msg.what == 2014)
            owner.createAnimator();
        else if (msg.what == 2012) {
            // The duration is proportional to the distance left to travel. With baseOffset 0,
            // maxOffset 25 and minOffset 0, delta is 25 and the swing takes 25 / 25 * 8000 = 8000
            // ms.
            float delta = owner.maxOffset - owner.baseOffset;
            long duration = (long) (Math.abs(delta)
                    / (owner.maxOffset - owner.minOffset) * 8000.0F);
            animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(duration);
            // A null interpolator gives linear timing, so offset moves at a constant speed.
            animator.setInterpolator(null);
            animator.addUpdateListener(new ForwardUpdateListener(owner, delta));
            animator.addListener(new ForwardEndListener(owner));
            // Kept on the owner so stop can cancel it.
            owner.forwardAnimator = animator;
            owner.forwardAnimator.start();
        } else if (msg.what == 2013) {
            float delta = owner.minOffset - owner.baseOffset;
            long duration = (long) (Math.abs(delta) / (owner.maxOffset - owner.minOffset) * 8000.0F);
            animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(duration);
            animator.setInterpolator(null);
            animator.addUpdateListener(new BackwardUpdateListener(owner, delta));
            animator.addListener(new BackwardEndListener(owner));
            owner.backwardAnimator = animator;
            owner.backwardAnimator.start();
        }
    }
}
