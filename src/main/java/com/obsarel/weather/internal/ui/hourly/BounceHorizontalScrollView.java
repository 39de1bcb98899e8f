/*
 * Adds no behaviour to HorizontalScrollView and declares only the constructor that layout
 * inflation uses.
 */
package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontal scroller of the hourly strip; WeatherHourlyCardView snaps it to whole cells.
 */
public class BounceHorizontalScrollView extends HorizontalScrollView {

    public BounceHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
