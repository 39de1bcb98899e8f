/*
 * Switches the city panel to its loading state on the handler's thread: the spinner panel shows
 * while the error panel, list and input line hide. It then starts the slow-rotate animation on the
 * loading icon.
 */
package com.obsarel.weather.internal.ui.setting;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obsarel.weather.WeatherAnim;

final class ShowLoadingRunnable implements Runnable {

    final CityFilter filter;

	ShowLoadingRunnable(CityFilter filter) {
		super();
		this.filter = filter;
	}

	@Override
	public final void run() {
        KCitySelectLayout layout = this.filter.adapter.layout;
        layout.loadingView.setVisibility(View.VISIBLE);
        layout.errorView.setVisibility(View.INVISIBLE);
        layout.listView.setVisibility(View.INVISIBLE);
        layout.inputLine.setVisibility(View.INVISIBLE);
        // A fresh Animation is loaded on each run, and its LoadingAnimationListener restarts that
        // same instance until hasResult is set.
        Animation animation = AnimationUtils.loadAnimation(layout.context, WeatherAnim.obsarel_weather_slow_rotate);
        animation.setAnimationListener(new LoadingAnimationListener(layout, animation));
        layout.loadingIcon.startAnimation(animation);
	}
}
