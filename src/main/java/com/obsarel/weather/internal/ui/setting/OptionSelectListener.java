package com.obsarel.weather.internal.ui.setting;

/**
 * Told which option of an OptionDialog was picked.
 */
public interface OptionSelectListener {
	/**
	 * value is the tag the option was added with.
	 */
	void onOptionSelected(int value);
}
