/*
 * Applies the temperature choice from the option dialog: it closes the dialog, stores Fahrenheit
 * or Celsius, updates the row label and announces the change.
 */
package com.obsarel.weather.internal.ui.setting;

import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.utils.WeatherUtils;

public final class UnitChangeListener implements OptionSelectListener {
	final SettingLayout settingLayout;

	public UnitChangeListener(SettingLayout settingLayout) {
		this.settingLayout = settingLayout;
	}

	@Override
	public final void onOptionSelected(int selectIndex) {
		this.settingLayout.dismissDialog();
		// Only index 0 means Fahrenheit; any other index is stored as Celsius, and selectIndex
		// fills the Celsius label's format argument.
		if (selectIndex == 0) {
			this.settingLayout.settingDataFetcher.setIsFahrenheit(true);
			this.settingLayout.temperatureText.setText(this.settingLayout.context.getString(WeatherStringIds.obsarel_setting_fahrenheit_txt));
		} else {
			this.settingLayout.settingDataFetcher.setIsFahrenheit(false);
			this.settingLayout.temperatureText.setText(String.format(this.settingLayout.context.getString(WeatherStringIds.obsarel_setting_celsius_txt), selectIndex));
		}
		WeatherUtils.onSettingChanged();
	}
}
