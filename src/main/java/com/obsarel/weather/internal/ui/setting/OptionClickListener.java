/*
 * Click handler shared by every radio button that OptionDialog adds. It makes the clicked button
 * the group's only checked one and passes the button's Integer tag to the dialog's listener. It
 * then dismisses the dialog if it is showing.
 */
package com.obsarel.weather.internal.ui.setting;

import android.view.View;
import android.widget.RadioButton;

final class OptionClickListener implements View.OnClickListener {

    final OptionDialog dialog;

	OptionClickListener(OptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
    public final void onClick(View view) {
		this.dialog.optionGroup.clearCheck();
        ((RadioButton) view).setChecked(true);
        this.dialog.optionGroup.check(view.getId());
        if (view != null && view.getTag() != null) {
            // The tag holds the value passed to addOption, not the button's id.
            int option = (Integer) view.getTag();
            if (this.dialog.listener != null)
                this.dialog.listener.onOptionSelected(option);
        }
        if ((this.dialog.dialog != null) && (this.dialog.dialog.isShowing()))
            this.dialog.dialog.dismiss();
	}
}
