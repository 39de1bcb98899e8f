package com.obsarel.weather.internal.ui.setting;

import com.obsarel.weather.utils.WeatherUtils;

final class WindSpeedUnitListener implements OptionSelectListener {
    final String[] units;
    final SettingLayout layout;

    WindSpeedUnitListener(SettingLayout layout, String[] strings) {
        this.layout = layout;
        this.units = strings;
    }

    @Override
    public final void onOptionSelected(int index) {
        this.layout.dismissDialog();
        this.layout.windSpeedView.setText(this.units[index]);
        this.layout.settingDataFetcher.setWindSpeedUnit(index);
        WeatherUtils.onSettingChanged();
    }
}
