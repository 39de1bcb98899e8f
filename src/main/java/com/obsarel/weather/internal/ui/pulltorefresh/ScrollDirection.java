/*
 * Defines only the vertical direction, using the LinearLayout constant as its value.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.widget.LinearLayout;

/**
 * Scroll directions of a refreshable view; the value is also the orientation of PullToRefreshBase.
 */
final class ScrollDirection {
    static final int VERTICAL = LinearLayout.VERTICAL;
}
