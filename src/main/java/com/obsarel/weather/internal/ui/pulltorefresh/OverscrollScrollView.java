/*
 * Passes every scroll step of the inner scroll view to its PullToRefreshBase, so a fling past
 * either end can uncover a loading layout.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scroll view that hands each scroll step, and so a fling past either end, to its owner.
 */
final class OverscrollScrollView extends InternalScrollView {
    private final PullToRefreshBase owner;

    OverscrollScrollView(PullToRefreshBase owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The superclass runs first and its clamped result is returned unchanged; the owner hears
        // of every step, clamped or not, and judges from scrollY plus deltaY against scrollRangeY
        // whether an end was passed.
        final boolean clamped = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        owner.onOverScroll(deltaY, scrollY, scrollRangeY, isTouchEvent);
        return clamped;
    }
}
