/*
 * Overrides only isFocused, so the marquee runs without changing where the window actually puts
 * focus.
 */
package com.obsarel.weather.internal.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls when it is too long, once its ellipsize is set to MARQUEE: a
 * marquee only runs in a focused view, so this view always counts as focused.
 */
public class MarqueeTextView extends TextView {

    /**
     * Only the two-argument constructor is declared, so any code that creates this view must pass
     * an AttributeSet, as layout inflation does.
     */
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
