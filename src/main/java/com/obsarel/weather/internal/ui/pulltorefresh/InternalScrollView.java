/*
 * ScrollView subclass that forwards each scroll offset change to one optional ScrollListener,
 * after the base class has handled it.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view inside PullToRefreshScrollView. It hands each scroll change to its listener.
 */
public class InternalScrollView extends ScrollView {
    private ScrollListener scrollViewListener;

    public InternalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds one listener at a time: a new call replaces the old one, and null turns forwarding
     * off.
     */
    public void setScrollViewListener(ScrollListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the base class's own scroll handling comes before the listener is
        // told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrolled(this, l, t, oldl, oldt);
        }
    }
}
