/*
 * Handles the keyboard's search action on the city box. It consumes the action, writes the box's
 * current text back into it, and moves the cursor to the end. Every other action returns false, so
 * default handling still runs.
 */
package com.obsarel.weather.internal.ui.setting;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final KCitySelectLayout layout;

	public SearchEditorActionListener(KCitySelectLayout layout) {
		this.layout = layout;
	}

	@Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean retValue = false;
        // True is returned for the search action even when searchInput is null, so the action is
        // consumed either way.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            retValue = true;
            if (this.layout.searchInput != null) {
                String query = this.layout.searchInput.getText().toString();
                if (query != null) {
                    this.layout.searchInput.setText(query);
                    this.layout.searchInput.setSelection(query.length());
                    return retValue;
                }
            }
        }
		return retValue;
	}

}
