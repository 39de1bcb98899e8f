/*
 * Called by PullToRefreshBase once a released pull has scrolled its loading layout fully into
 * view.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

/**
 * Called when the user releases a pull past the header height.
 */
public interface RefreshCallback {
    void onRefresh();
}
