/*
 * Loading header that swaps its static image for the ArrowView animation while refreshing and back
 * on reset; pulling and releasing change nothing here.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import com.obsarel.weather.WeatherDrawable;

/**
 * push to refresh drawable layout.
 * 
 *
 */
public class PullToRefreshArrowLayout extends LoadingLayout {

    private static final String LOG_TAG = PullToRefreshArrowLayout.class.getSimpleName();


    public PullToRefreshArrowLayout(Context context, final PullMode mode,
            final int scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }


    @Override
    protected int getDefaultDrawableResId() {
        return WeatherDrawable.obsarel_weather_pulltofresh_down;
    }

    @Override
    protected final void onPull(float scaleOfLayout) {
    }

    @Override
    protected final void onRelease() {
    }

    @Override
    protected final void onRefreshing() {
        // stopped must be cleared first, or onDraw draws nothing and onAnimationEnd never starts
        // the next stage.
        arrowView.stopped = false;
        arrowView.pullAnimator.start();
        headerImage.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void onReset() {
        // Stops every animator and the state 5 redraw loop before the static image returns.
        arrowView.clearAnimation();
        headerImage.setVisibility(View.VISIBLE);
    }
}
