/*
 * Told when a smooth scroll started by PullToRefreshBase ends, or at once when none was needed.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

interface OnSmoothScrollFinishedListener {
    void onSmoothScrollFinished();
}
