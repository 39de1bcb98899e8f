package com.obsarel.weather.internal.ui.setting;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obsarel.weather.WeatherAnim;

/**
 * Posted by CityFilter onto the layout's handler. Shows the loading view, hides the other views
 * and starts the spinner.
 */
final class ShowLoadingRunnable implements Runnable {

    final CityFilter filter;

	ShowLoadingRunnable(CityFilter filter) {
		super();
		this.filter = filter;
	}

	@Override
	public final void run() {
        KCitySelectLayout localKCitySelectLayout = this.filter.adapter.layout;
        localKCitySelectLayout.loadingView.setVisibility(View.VISIBLE);
        localKCitySelectLayout.errorView.setVisibility(View.INVISIBLE);
        localKCitySelectLayout.listView.setVisibility(View.INVISIBLE);
        localKCitySelectLayout.inputLine.setVisibility(View.INVISIBLE);
        Animation localAnimation = AnimationUtils.loadAnimation(localKCitySelectLayout.context, WeatherAnim.obsarel_weather_slow_rotate);
        // The listener keeps restarting this animation until hasResult is true.
        localAnimation.setAnimationListener(new LoadingAnimationListener(localKCitySelectLayout, localAnimation));
        localKCitySelectLayout.loadingIcon.startAnimation(localAnimation);
	}
}
