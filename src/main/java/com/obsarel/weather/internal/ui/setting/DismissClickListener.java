/*
 * Click handler for the dimmed overlay that closes whichever option dialog the settings layout
 * shows.
 */
package com.obsarel.weather.internal.ui.setting;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final SettingLayout layout;

    DismissClickListener(SettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        this.layout.dismissDialog();
    }
}
