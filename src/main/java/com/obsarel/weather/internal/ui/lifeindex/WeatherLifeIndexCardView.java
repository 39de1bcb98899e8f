/*
 * Holds the title, four icon texts, four label texts and four value texts of a life index card.
 * onFinishInflate looks each child up by id and gives the icons their font; setStyle then writes
 * the title, icon values and labels for one of three sets. The fields are package-private so
 * WeatherLifeIndexCard writes the values and clears the references directly.
 */
package com.obsarel.weather.internal.ui.lifeindex;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.internal.ui.StyleTextView;
import com.obsarel.weather.internal.ui.detail.MarqueeTextView;

public class WeatherLifeIndexCardView extends LinearLayout {

    /**
     * Kept even when setStyle returns early, since the card reads it to pick the values in
     * updateData.
     */
    int style;
    MarqueeTextView sport1;
    MarqueeTextView sport2;
    MarqueeTextView sport3;
    MarqueeTextView sport4;

    /**
     * The warming texts receive the values from the card; the sport texts hold the fixed labels.
     */
    MarqueeTextView warming1;
    MarqueeTextView warming2;
    MarqueeTextView warming3;
    MarqueeTextView warming4;

    StyleTextView icon1;
    StyleTextView icon2;
    StyleTextView icon3;
    StyleTextView icon4;

    StyleTextView title;
    /**
     * Only checked for null in setStyle; the card uses it to read string resources.
     */
    Context context = null;

    public WeatherLifeIndexCardView(Context context) {
        super(context);
    }

    /**
     * Constructor used when the layout is inflated from XML; onFinishInflate then binds the
     * children.
     */
    public WeatherLifeIndexCardView(Context context,
            AttributeSet attributeset) {
        super(context, attributeset);
    }

    @TargetApi(11)
    public WeatherLifeIndexCardView(Context context,
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every id must exist in the layout with the cast type, or the cast fails or setTypeface
        // below meets null.
        title = (StyleTextView) findViewById(IdRes.weather_life_index_title);
        icon1 = (StyleTextView) findViewById(IdRes.weather_life_index_image_1);
        icon2 = (StyleTextView) findViewById(IdRes.weather_life_index_image_2);
        icon3 = (StyleTextView) findViewById(IdRes.weather_life_index_image_3);
        icon4 = (StyleTextView) findViewById(IdRes.weather_life_index_image_4);
        // The icons draw with this font asset, and setStyle then picks the values passed to
        // setFontIcon.
        icon1.setTypeface("fonts/obsarel_weather_font_life.ttf");
        icon2.setTypeface("fonts/obsarel_weather_font_life.ttf");
        icon3.setTypeface("fonts/obsarel_weather_font_life.ttf");
        icon4.setTypeface("fonts/obsarel_weather_font_life.ttf");
        warming1 = (MarqueeTextView) findViewById(IdRes.weather_life_index_warming_1);
        warming2 = (MarqueeTextView) findViewById(IdRes.weather_life_index_warming_2);
        warming3 = (MarqueeTextView) findViewById(IdRes.weather_life_index_warming_3);
        warming4 = (MarqueeTextView) findViewById(IdRes.weather_life_index_warming_4);
        sport1 = (MarqueeTextView) findViewById(IdRes.weather_life_index_sport_1);
        sport2 = (MarqueeTextView) findViewById(IdRes.weather_life_index_sport_2);
        sport3 = (MarqueeTextView) findViewById(IdRes.weather_life_index_sport_3);
        sport4 = (MarqueeTextView) findViewById(IdRes.weather_life_index_sport_4);
    }

    public void setStyle(int style) {
        this.style = style;
        // Without a context nothing below runs, which is why bindView sets the context first.
        if (context == null) {
            return;
        }
        // Values other than 0, 1 and 2 leave title, icons and labels unchanged.
        switch(style) {
            case 1:
                // Labels follow the order of the card's style 1 values: jogging, climbing,
                // fishing, swimming.
                title.setText(WeatherStringIds.obsarel_weather_life_index_sports);
                icon1.setFontIcon(58881);
                icon2.setFontIcon(58891);
                icon3.setFontIcon(58884);
                icon4.setFontIcon(58889);
                sport1.setText(WeatherStringIds.obsarel_weather_life_index_sports_jogging);
                sport2.setText(WeatherStringIds.obsarel_weather_life_index_sports_climbing);
                sport3.setText(WeatherStringIds.obsarel_weather_life_index_sports_fishing);
                sport4.setText(WeatherStringIds.obsarel_weather_life_index_sports_swimming);
                break;
            case 2:
                // Outdoor labels pair with the card's style 2 values in the same order.
                title.setText(WeatherStringIds.obsarel_weather_life_index_outdoor);
                icon1.setFontIcon(58890);
                icon2.setFontIcon(58885);
                icon3.setFontIcon(58882);
                icon4.setFontIcon(58888);
                sport1.setText(WeatherStringIds.obsarel_weather_life_index_outdoor_jogging);
                sport2.setText(WeatherStringIds.obsarel_weather_life_index_outdoor_climbing);
                sport3.setText(WeatherStringIds.obsarel_weather_life_index_outdoor_fishing);
                sport4.setText(WeatherStringIds.obsarel_weather_life_index_outdoor_swimming);
                break;
            case 0:
                // Life labels match the card's style 0 values: car washing, cloth drying, make-up,
                // air control.
                title.setText(WeatherStringIds.obsarel_weather_life_index_life);
                icon1.setFontIcon(58887);
                icon2.setFontIcon(58883);
                icon3.setFontIcon(58886);
                icon4.setFontIcon(58880);
                sport1.setText(WeatherStringIds.obsarel_weather_life_index_life_car_washing);
                sport2.setText(WeatherStringIds.obsarel_weather_life_index_life_cloth_drying);
                sport3.setText(WeatherStringIds.obsarel_weather_life_index_life_make_up);
                sport4.setText(WeatherStringIds.obsarel_weather_life_index_life_air_control);
                break;
        }
    }

}
