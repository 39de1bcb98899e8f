/*
 * Colours the underline of the city search box by focus: blue while the box has focus, grey once
 * it loses it. It reaches that line through the KCitySelectLayout it was built with.
 */
package com.obsarel.weather.internal.ui.setting;

import android.view.View;

import com.obsarel.weather.WeatherColor;

public final class InputLineFocusListener implements View.OnFocusChangeListener {

    final KCitySelectLayout layout;

	public InputLineFocusListener(KCitySelectLayout layout) {
		this.layout = layout;
	}

	@Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.layout.inputLine.setBackgroundColor(this.layout.getResources().getColor(WeatherColor.obsarel_weather_color_feedback_line_blue));
            return;
        } else {
            this.layout.inputLine.setBackgroundColor(this.layout.getResources().getColor(WeatherColor.obsarel_weather_color_feedback_line_gray));
        }

	}
}
