/*
 * Layout callback that cuts a TextView's title down to its first line with a trailing "..." once
 * the text is wider than the view.
 */
package com.obsarel.weather.internal.ui.setting;

import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 标题超出第一行时截断并加上省略号
 */
final class TitleGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KTitleBarLayout layout;
    final TextView textView;

    TitleGlobalLayoutListener(KTitleBarLayout kTitleBarLayout, TextView textView) {
        this.layout = kTitleBarLayout;
        this.textView = textView;
    }


    @Override
    public final void onGlobalLayout() {

        CharSequence charSequence = textView.getText().toString();
        if (!TextUtils.isEmpty(charSequence)) {
            String ellipsized = "";
            // The text is measured as one unbroken line with the view's own paint, then compared
            // with the full view width.
            float titleTextLen = textView.getPaint().measureText(charSequence.toString());
            int tvWidth = textView.getWidth();
            if (titleTextLen > tvWidth) {
                int firstLineEnd = textView.getLayout().getLineEnd(0);
                if (firstLineEnd > 3) {
                    try {
                        // Keeps the first line minus three characters, so a first line ending at
                        // index 20 becomes 17 characters plus "...". A first line of three
                        // characters or fewer is left as is.
                        ellipsized = charSequence.toString().subSequence(0, firstLineEnd - 3) + "...";
                    } catch (Exception ignore) {
                    }
                }
            }
            if (!TextUtils.isEmpty(ellipsized)) {
                // Returns without calling setText when the text already has exactly this shortened
                // form.
                if (TextUtils.equals(charSequence, ellipsized)) {
                    return;
                }
                textView.setText(ellipsized);
            }
        }
    }
}
