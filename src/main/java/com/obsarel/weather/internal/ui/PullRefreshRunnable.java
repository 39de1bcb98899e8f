/*
 * Runs after a pull-down. It notifies the layout's UI listener with the layout's posId when a
 * listener is set, then ends the refresh indicator and starts the layout's animation.
 */
package com.obsarel.weather.internal.ui;

final class PullRefreshRunnable implements Runnable {
	final PullRefreshListener listener;

	PullRefreshRunnable(PullRefreshListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		if(this.listener.layout.uiEventListener != null) {
			this.listener.layout.uiEventListener.onPullDownRefreshed(this.listener.layout.posId);
		}

		this.listener.layout.refreshScrollView.finishRefresh();
		this.listener.layout.startAnim();
	}
}
