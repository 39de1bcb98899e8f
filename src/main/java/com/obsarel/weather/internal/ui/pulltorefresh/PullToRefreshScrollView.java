/*
 * Vertical pull-to-refresh wrapper around a scroll view: createRefreshableView builds the inner
 * view, and the two readiness checks let a pull begin only at the top or only once the bottom is
 * reached.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.obsarel.weather.IdRes;

/**
 * Ptr Scroll View.
 */
public class PullToRefreshScrollView extends PullToRefreshBase {

    @Override
    protected final View createRefreshableView(final Context context, final AttributeSet attrs) {
        final InternalScrollView internalScrollView;
        // From Gingerbread on, the overscroll-capable subclass is used, and it is given this
        // wrapper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            internalScrollView = new OverscrollScrollView(this, context, attrs);
        } else {
            internalScrollView = new InternalScrollView(context, attrs);
        }
        internalScrollView.setVerticalScrollBarEnabled(false);
        // A fixed id lets the framework save and restore the scroll view's state.
        internalScrollView.setId(IdRes.obsarel_weather_scrollview);
        return internalScrollView;
    }

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, PullMode mode) {
        super(context, mode);
    }

    public PullToRefreshScrollView(Context context, PullMode mode, int style)  {
        super(context, mode, style);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int getPullToRefreshScrollDirection() {
        return ScrollDirection.VERTICAL;
    }

    @Override
    protected final boolean isReadyForPullStart() {
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected final boolean isReadyForPullEnd() {
        View scrollViewChild = ((InternalScrollView) refreshableView).getChildAt(0);
        if (null != scrollViewChild) {
            // Compares with the wrapper's height: a 2000px child in an 800px wrapper is ready once
            // scrollY reaches 1200.
            return refreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        // With no child the end pull is never allowed.
        return false;
    }
}
