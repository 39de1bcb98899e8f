/*
 * Handles a pull-to-refresh gesture on the main weather layout: it schedules the end of the
 * refresh on the layout's handler and, while alerts are not yet pending, flags them and sends a
 * usage report.
 */
package com.obsarel.weather.internal.ui;

import android.os.Handler;

import com.obsarel.weather.internal.ui.pulltorefresh.RefreshCallback;
import com.obsarel.weather.stats.UpslideReport;

final class PullRefreshListener implements RefreshCallback {

    final WeatherMainLayout layout;

    PullRefreshListener(final WeatherMainLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onRefresh() {
        Handler handler = this.layout.getMainHandler();
        if (handler != null) {
            handler.postDelayed(new PullRefreshRunnable(this), 2500L);
        } else {
        	// With no handler to post to, the refresh is finished immediately instead of after the
        	// 2500 ms delay.
        	this.layout.refreshScrollView.finishRefresh();
        }
        if (!this.layout.alertsPending) {
			/**
			 * 下拉刷新，但是没有预警日志
			 * : action=2
			 */
			WeatherMainLayout.markAlertsPending(this.layout);

			
			UpslideReport upslideInfo = new UpslideReport();
			upslideInfo.setIsAction(2).report();
        }

    }
}
