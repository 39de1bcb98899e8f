/*
 * Applies a wind-speed unit chosen in the dialog: it closes the dialog, shows the matching label,
 * stores the index and announces the change.
 */
package com.obsarel.weather.internal.ui.setting;

import com.obsarel.weather.utils.WeatherUtils;

final class WindSpeedUnitListener implements OptionSelectListener {
    final String[] units;
    final SettingLayout layout;

    WindSpeedUnitListener(SettingLayout layout, String[] units) {
        this.layout = layout;
        this.units = units;
    }

    @Override
    public final void onOptionSelected(int index) {
        this.layout.dismissDialog();
        // The index reads the same array that the dialog options were built from.
        this.layout.windSpeedView.setText(this.units[index]);
        this.layout.settingDataFetcher.setWindSpeedUnit(index);
        WeatherUtils.onSettingChanged();
    }
}
