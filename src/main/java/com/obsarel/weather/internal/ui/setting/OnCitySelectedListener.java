package com.obsarel.weather.internal.ui.setting;

public interface OnCitySelectedListener {
    void onCitySelected();
    /**
     * isOpen is the new auto-detect state.
     */
    void onAutoLocationChanged(boolean isOpen);
}
