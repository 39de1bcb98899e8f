/*
 * Animates the header scroll of a PullToRefreshBase from one offset to another, one step per
 * animation frame. The first run only records the start time. Each later run maps elapsed time
 * through the view's interpolator to a new offset and pushes it to setHeaderScroll. The runnable
 * reposts itself until the target is reached or continueScroll is cleared, then calls the finish
 * listener once.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.support.v4.view.ViewCompat;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable {
    /**
     * While true, run keeps reposting until currentY reaches scrollTo. Once false, the next run
     * calls the listener instead of reposting.
     */
    boolean continueScroll;
    private final Interpolator interpolator;
    private final int scrollTo;
    private final int scrollFrom;
    private final long duration;
    private OnSmoothScrollFinishedListener listener;
    private long startTime;
    private int currentY;
    final PullToRefreshBase view;

    public SmoothScrollRunnable(PullToRefreshBase view, int fromY, int toY,
                                long duration, OnSmoothScrollFinishedListener listener) {
        this.view = view;
        this.continueScroll = true;
        // -1 marks "not started", so the first frame only stamps the clock and movement begins on
        // the second frame. duration must be above zero, because it divides the elapsed time.
        this.startTime = -1L;
        this.currentY = -1;
        this.scrollFrom = fromY;
        this.scrollTo = toY;
        this.interpolator = view.interpolator;
        this.duration = duration;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (this.startTime == -1L) {
            this.startTime = System.currentTimeMillis();
        } else {
            // elapsed time scaled to 0..1000 over the duration
            long normalizedTime = Math.max(Math.min(
                    (System.currentTimeMillis() - this.startTime)
                            * 1000L / this.duration, 1000L), 0L);

            // Example: from 0 to -300 with duration 300 and 150 ms elapsed, the normalized time is
            // 500. If the interpolator returns 0.5, deltaY 300 gives 150 and currentY becomes
            // -150.
            float deltaY = this.scrollFrom - this.scrollTo;
            int deltaYNormalizeTime = Math.round(this.interpolator
                    .getInterpolation(normalizedTime / 1000f) * deltaY);
            this.currentY = this.scrollFrom - deltaYNormalizeTime;
            this.view.setHeaderScroll(this.currentY);
        }

        // At normalized time 1000, an interpolator ending at 1 gives currentY equal to scrollTo,
        // and that ends the repost loop.
        if (this.continueScroll && this.scrollTo != this.currentY)
            ViewCompat.postOnAnimation(this.view, this);
        else if (this.listener != null) {
            this.listener.onSmoothScrollFinished();
        }

    }
}
