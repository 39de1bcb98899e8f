/*
 * Reacts to the city picker: choosing a city, or turning automatic location on, marks the next
 * back step to leave the settings screen entirely, then triggers that step.
 */
package com.obsarel.weather.internal.ui.setting;

public final class CitySelectListener implements OnCitySelectedListener {
	final SettingLayout settingLayout;

	public CitySelectListener(SettingLayout settingLayout) {
		this.settingLayout = settingLayout;
	}

	@Override
	public final void onCitySelected() {
		this.settingLayout.setIgnoreSettingViewStack(true);
		this.settingLayout.handleBack();
	}

	@Override
	public final void onAutoLocationChanged(boolean isOpen) {
		if (isOpen) {
			this.settingLayout.setIgnoreSettingViewStack(true);
			// The back step runs 500 ms later; turning automatic location off does nothing here.
			this.settingLayout.postDelayed(new DelayedBackRunnable(this), 500);
		}
	}
}
