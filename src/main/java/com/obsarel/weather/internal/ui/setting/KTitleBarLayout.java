/*
 * Title bar that inflates its inner header layout into itself when constructed. The two shorter
 * constructors delegate with null attributes and style 0. setTitle finds the title TextView and
 * registers a TitleGlobalLayoutListener on it. It sets the text only when the new title is
 * non-empty, so an empty or null title keeps the old text.
 */
package com.obsarel.weather.internal.ui.setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.LayoutRes;

public class KTitleBarLayout extends RelativeLayout {
	public KTitleBarLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View.inflate(getContext(), LayoutRes.obsarel_weather_layout_setting_header_inner, this);
	}

	public KTitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
	}

	public KTitleBarLayout(Context context) {
		this(context, null);
	}

	public void setTitle(CharSequence title) {
		TextView titleView = (TextView) findViewById(IdRes.tv_title_bar_text);
		titleView.getViewTreeObserver().addOnGlobalLayoutListener(new TitleGlobalLayoutListener(this, titleView));
		if (!TextUtils.isEmpty(title))
			titleView.setText(title);
	}

	/**
	 * Resolves the string resource and passes it to the CharSequence variant.
	 */
	public void setTitle(int resId) {
		setTitle(getResources().getString(resId));
	}
}
