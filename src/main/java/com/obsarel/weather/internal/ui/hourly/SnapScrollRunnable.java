/*
 * Snaps the hourly strip's horizontal scroll to the nearest 50dp column boundary, unless it
 * already sits at the right end of the content.
 */
package com.obsarel.weather.internal.ui.hourly;

import com.obsarel.weather.utils.DimensionUtils;

final class SnapScrollRunnable implements Runnable {
    final WeatherHourlyCardView cardView;

    SnapScrollRunnable(WeatherHourlyCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void run() {
        int x = cardView.scrollView.getScrollX();
        if (x != cardView.hourContainer.getMeasuredWidth() - cardView.scrollView.getMeasuredWidth()) {
            int hourWidth = DimensionUtils.toPx(50.0F);
            int half = hourWidth / 2;
            // With 150px columns, x = 200 leaves 50, under half (75), so it scrolls back to 150; x
            // = 240 leaves 90 and scrolls on to 300.
            int last = x % hourWidth;
            if (last < half) {
                cardView.scrollView.smoothScrollBy(-1 * last, 0);
            } else {
                cardView.scrollView.smoothScrollBy(hourWidth - last, 0);
            }
        }
    }
}
