/*
 * Inflates the hour-cell layout into this horizontal LinearLayout and keeps the three TextViews it
 * contains, which WeatherHourlyCardView fills with one forecast slot's time, icon glyph and
 * temperature.
 */
package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.LayoutRes;

public final class HourItemView extends LinearLayout {
    private Context context;

    TextView dateView;
    TextView iconView;
    TextView tempView;

    /**
     * Inflation has to run before the findViewById lookups, because it is what attaches those
     * views to this layout.
     */
    public HourItemView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(LayoutRes.obsarel_weather_card_weather_hour_item, this);
        this.dateView = ((TextView) findViewById(IdRes.week_weather_hour_date));
        this.iconView = ((TextView) findViewById(IdRes.week_weather_hour_icon));
        this.tempView = ((TextView) findViewById(IdRes.week_weather_hour_temp));
    }
}
