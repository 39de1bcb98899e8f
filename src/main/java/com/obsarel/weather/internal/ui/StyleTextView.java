package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.obsarel.weather.AttrIds;

/**
 * The font comes from the obsarel_weather_font attribute. A missing or empty name keeps the default
 * typeface.
 */
public class StyleTextView extends TextView {
    public StyleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.StyleTextView);
        this.setTypeface(typedArray.getString(AttrIds.StyleTextView_obsarel_weather_font));
        typedArray.recycle();
    }

    public StyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyleTextView(Context context) {
        this(context, null);
    }

    public void setTypeface(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.setTypeface(TypefaceCache.loadTypeface(this.getContext(), name));
        }
    }

    public void setFontIcon(int codePoint) {
        // toChars yields two chars for code points above 0xFFFF, so the length is taken from the
        // array.
        char[] text = Character.toChars(codePoint);
        this.setText(text, 0, text.length);
        this.setGravity(Gravity.CENTER);
    }
}
