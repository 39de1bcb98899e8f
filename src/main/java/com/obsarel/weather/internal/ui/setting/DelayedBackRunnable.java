/*
 * Deferred task that runs the settings layout's back handling through the listener that posted it.
 */
package com.obsarel.weather.internal.ui.setting;

final class DelayedBackRunnable implements Runnable {
    final CitySelectListener listener;

    DelayedBackRunnable(CitySelectListener citySelectListener) {
        this.listener = citySelectListener;
    }

    @Override
    public final void run() {
        this.listener.settingLayout.handleBack();
    }
}
