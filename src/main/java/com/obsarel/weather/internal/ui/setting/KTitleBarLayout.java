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
	/**
	 * Every constructor chains here, so the header layout is always inflated into this view.
	 */
	public KTitleBarLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		View.inflate(getContext(), LayoutRes.obsarel_weather_layout_setting_header_inner, this);
	}

	public KTitleBarLayout(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
	}

	public KTitleBarLayout(Context paramContext) {
		this(paramContext, null);
	}

	public void setTitle(CharSequence paramCharSequence) {
		TextView localTextView = (TextView) findViewById(IdRes.tv_title_bar_text);
		// Each call registers another layout listener on the title view.
		localTextView.getViewTreeObserver().addOnGlobalLayoutListener(new TitleGlobalLayoutListener(this, localTextView));
		// Empty or null text keeps the current title.
		if (!TextUtils.isEmpty(paramCharSequence))
			localTextView.setText(paramCharSequence);
	}

	public void setTitle(int paramInt) {
		// Resolves a string resource id into text, then uses the text overload.
		setTitle(getResources().getString(paramInt));
	}
}
