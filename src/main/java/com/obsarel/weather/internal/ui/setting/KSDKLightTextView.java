/*
 * TextView that sets the light sans-serif typeface when it is inflated from XML; it has no
 * constructor that takes only a Context.
 */
package com.obsarel.weather.internal.ui.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn in the light sans-serif face, as the setting page's value labels are.
 */
public class KSDKLightTextView extends TextView {
	public KSDKLightTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This runs after super has read the XML attributes, so it replaces any typeface or
		// textStyle given there.
		setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
	}
}
