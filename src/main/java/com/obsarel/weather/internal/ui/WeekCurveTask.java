/*
 * Pushes up to six daily high and low temperatures into a CurveView and redraws it;
 * WeeklyWeatherCard runs it on the UI thread through View.post.
 */
package com.obsarel.weather.internal.ui;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.obsarel.weather.internal.ui.days.CurveView;

final class WeekCurveTask implements Runnable {

	final boolean animate;
	final int[] highs;
	final int[] lows;
	
	final WeeklyWeatherCard owner;
	WeekCurveTask(final WeeklyWeatherCard owner, int[] maxTemps, int[] minTemps) {
		this.owner = owner;
		this.highs = maxTemps;
		this.lows = minTemps;
		// animate is always false here, so run takes the branch that draws the finished curve
		// straight away.
		this.animate = false;
	}
	@Override
	public final void run() {
		if (owner.curveView != null) {
			CurveView view = owner.curveView;
			view.animStartTime = 0L;
			view.label = TemperatureFormat.isFahrenheit() ? "\u00b0F" : "\u00b0C";
			// At most six values are copied; with shorter input the remaining target slots keep
			// their previous contents. The loop below needs all four view arrays to hold at least
			// six entries.
			System.arraycopy(highs, 0, view.topTargets, 0, Math.min(highs.length, 6));
			System.arraycopy(lows, 0, view.bottomTargets, 0, Math.min(lows.length, 6));
			for (int i = 0; i < 6; i++) {
				view.topValues[i] = view.topTargets[i];
				view.bottomValues[i] = view.bottomTargets[i];
			}
			if (animate) {
				// start every point from the same value and let the curve grow from there
				view.animating = true;
				view.startTop = CurveView.average(view.topValues);
				view.startBottom = CurveView.average(view.bottomValues);
				for (int i = 0; i < 6; i++) {
					view.topValues[i] = view.startTop;
					view.bottomValues[i] = view.startBottom;
				}
				if (view.viewWidth > 0 && view.viewHeight > 0) {
					// animating was just set true, so this draws progress 0, the flat line at the
					// averages.
					view.updateCurve(view.animating ? 0.0F : 1.0F);
					ViewCompat.postInvalidateOnAnimation(view);
				}
			} else {
				view.updateCurve(1.0F);
				ViewCompat.postInvalidateOnAnimation(view);
			}
			if (Build.VERSION.SDK_INT >= 11
					&& Build.VERSION.SDK_INT < 21) {
				view.setLayerType(View.LAYER_TYPE_SOFTWARE,
						null);
			}
		}
	}

}
