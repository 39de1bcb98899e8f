/*
 * Builds the content of a single-choice settings dialog: a title and a RadioGroup filled by
 * addOption. Each button gets a sequential id and carries its option value in its tag. checkOption
 * selects a button by value, and OptionClickListener reports a tap to listener and dismisses
 * dialog. This class only builds contentView. The dialog field must be set from outside before
 * keys or clicks arrive, and onKey closes it on Back.
 */
package com.obsarel.weather.internal.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.internal.logic.WeatherLogger;

public final class OptionDialog implements DialogInterface.OnKeyListener {

	public boolean dismissable;
    public OptionSelectListener listener = null;
    RadioGroup optionGroup = null;
    /**
     * The next id to hand out. Buttons get 0, 1, 2 in the order they are added, and checkOption
     * relies on this to look them up by index.
     */
    private int nextId = 0;
    /**
     * Index of the button last selected through checkOption. Taps through OptionClickListener do
     * not update it.
     */
    int selectedIndex = 0;
    private Context context = null;
    View contentView = null;
    Dialog dialog = null;
    /**
     * True while SettingLayout shows this option's overlay; dismissDialog clears it.
     */
    boolean isShowDialog = false;

    public OptionDialog(Context context) {
        // A null context inflates nothing and leaves contentView and optionGroup null. setTitle
        // and checkOption then throw NullPointerException.
        if (context != null) {
            this.context = context;
            this.contentView = LayoutInflater.from(this.context).inflate(LayoutRes.obsarel_weather_setting_option_layout, null);
            this.optionGroup = ((RadioGroup) contentView.findViewById(IdRes.option_rg));
            this.contentView.setFocusableInTouchMode(true);
        }
    }

	/**
	 * Example: addOption("A", 7) then addOption("B", 3) gives buttons with ids 0 and 1 and tags 7
	 * and 3.
	 */
	public final void addOption(String title, int value) {
		View view = LayoutInflater.from(this.context).inflate(LayoutRes.obsarel_weather_setting_option_item, null);
		RadioButton radioButton = (RadioButton) view.findViewById(IdRes.option_btn);
		radioButton.setId(this.nextId);
		radioButton.setText(title);
		radioButton.setTag(value);
        radioButton.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		radioButton.setOnClickListener(new OptionClickListener(this));
		// The group's child is the inflated item view, not the button itself. findViewById on the
		// group still reaches the button by its id.
		this.optionGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.nextId += 1;
	}

	/**
	 * Scans ids from 0 up to the child count, so it assumes every child came from addOption. With
	 * the example above, checkOption(3) checks id 1 and sets selectedIndex to 1. A value with no
	 * match changes nothing.
	 */
	public final void checkOption(int option) {
		View view;
		for (int i = 0; i < this.optionGroup.getChildCount(); i++) {
            view = this.optionGroup.findViewById(i);
            if (view != null && (view instanceof RadioButton)) {
                if ((view.getTag() != null) && (((Integer) view.getTag()).intValue() == option)) {
                    this.optionGroup.check(i);
                    this.selectedIndex = i;
                    break;
                }
            }
        }
	}

	public final void setTitle(String title) {
		TextView titleView = (TextView) this.contentView.findViewById(IdRes.option_title);
		titleView.setText(title);
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back key on press down: dismisses the dialog and consumes the event. dialog must
        // be set before keys arrive.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            WeatherLogger.debug("KSettingOptionDlg", "back key is pressed");
            handled = true;
            this.dialog.dismiss();
        }
        return handled;
	}

}
