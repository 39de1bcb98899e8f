/*
 * Reacts to scrolling of the main page. The first scroll that increases scrollY, and reaching the
 * bottom of the content, each set a flag on the layout and send one UpslideReport. The card list
 * receives every scroll, the shared animation's alpha follows scrollY, and any positive offset
 * marks the detail section as pending.
 */
package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.ui.animation.ThunderstormController;
import com.obsarel.weather.internal.ui.pulltorefresh.InternalScrollView;
import com.obsarel.weather.internal.ui.pulltorefresh.ScrollListener;
import com.obsarel.weather.stats.UpslideReport;

final class MainScrollListener implements ScrollListener {
	final WeatherMainLayout layout;

	MainScrollListener(WeatherMainLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public final void onScrolled(InternalScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		// The hourlyPending flag, set through markHourlyPending, keeps this report to one per
		// layout.
		if(!this.layout.hourlyPending && scrollY > oldScrollY) {
			WeatherMainLayout.markHourlyPending(this.layout);
			new UpslideReport().setIsAction(1).report();
		}

		if(this.layout.cardListView != null) {
			this.layout.cardListView.onScrolled(view, scrollX, scrollY, oldScrollX, oldScrollY);
			// The bottom is matched exactly: content 3000 px tall in a 1200 px view matches only
			// at scrollY 1800, so an offset that skips past 1800 is not matched.
			if(scrollY == this.layout.cardListView.getHeight() - this.layout.refreshScrollView.getHeight() && !this.layout.sunPending) {
				WeatherMainLayout.markSunPending(this.layout);
				new UpslideReport().setIsAction(3).report();
			}
		}

		ThunderstormController controller = ThunderstormController.getInstance();

		if(controller.animation != null) {
			controller.animation.setAlpha(scrollY);
		}

		if(scrollY > 0) {
			WeatherMainLayout.markDetailPending(this.layout);
		}
	}
}
