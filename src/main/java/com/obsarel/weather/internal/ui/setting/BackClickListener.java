/*
 * Click handler that runs the settings layout's back handling on any tap, whichever view was
 * clicked.
 */
package com.obsarel.weather.internal.ui.setting;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    final SettingLayout settingLayout;

    public BackClickListener(SettingLayout settingLayout) {
        this.settingLayout = settingLayout;
    }

    @Override
    public final void onClick(View view) {
        this.settingLayout.handleBack();
    }
}
