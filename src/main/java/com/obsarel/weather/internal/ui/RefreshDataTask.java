package com.obsarel.weather.internal.ui;

import com.obsarel.weather.internal.ui.animation.ThunderstormController;

final class RefreshDataTask implements Runnable {
	
	final WeatherMainLayout layout;
	
	RefreshDataTask(final WeatherMainLayout layout) {
		this.layout = layout;
	}
	
	/**
	 * Only starts the thunderstorm controller's loaded animation, on the UI thread; layout is held
	 * but not read here.
	 */
	@Override
	public final void run() {
		ThunderstormController.getInstance().start();
	}

}
