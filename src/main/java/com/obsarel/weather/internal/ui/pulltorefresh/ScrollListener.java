/*
 * Gets the new offsets first and then the old ones, so a listener can work out the change.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

/**
 * Told of every scroll position change of an InternalScrollView.
 */
public interface ScrollListener {
    void onScrolled(InternalScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
