/*
 * A LinearLayout card holding four weather rows (apparent temperature, humidity, pressure, UV),
 * each with a value view, a description view and a text view, which are looked up by id once
 * inflation finishes. It does no formatting itself: its package-private fields are filled and read
 * by the presenter in the same package, which stores the four readings and sets text, gravity and
 * ellipsize on these views.
 */
package com.obsarel.weather.internal.ui.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarel.weather.IdRes;

public class WeatherDetailCardView extends LinearLayout {
    /**
     * Kept so the presenter can load the pressure unit string from resources.
     */
    Context context;

    public WeatherDetailCardView(Context context) {
        super(context);
        this.context = context;
    }

    public WeatherDetailCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The three-argument LinearLayout constructor exists only from API 11.
     */
    @TargetApi(11)
    public WeatherDetailCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Null until onFinishInflate, and the presenter nulls them again in release.
     */
    MarqueeTextView temperatureWarm;
    TextView temperatureValue;
    MarqueeTextView temperatureText;
    MarqueeTextView humiditySuitable;
    TextView humidityPer;
    MarqueeTextView humidityText;
    TextView pressureValue;
    MarqueeTextView pressureWarming;
    MarqueeTextView pressureText;
    MarqueeTextView uvSafe;
    TextView uvPer;
    MarqueeTextView uvText;

    /**
     * Last readings written by the presenter, with −100 meaning no reading; pressure arrives
     * already truncated to an int.
     */
    int apparentTemperature;  //体感温度
    int humidity;             //相对湿度
    int pressure;              //气压
    int uvIndex;

    @Override
    protected void onFinishInflate() {
        // Each cast throws ClassCastException if the layout has a different view type under that
        // id.
        super.onFinishInflate();

        //体感温度
        temperatureWarm = (MarqueeTextView) findViewById(IdRes.obsarel_weather_card_detail_view_temperature_warm);
        temperatureValue = (TextView) findViewById(IdRes.obsarel_weather_card_detail_view_temperature_temp);
        temperatureText = (MarqueeTextView) findViewById(IdRes.obsarel_weather_card_detail_view_temperature_text);
        //湿度
        humiditySuitable = (MarqueeTextView) findViewById(IdRes.obsarel_weather_card_detail_view_humidity_suitable);
        humidityPer = (TextView) findViewById(IdRes.obsarel_weather_card_detail_view_humidity_per);
        humidityText = (MarqueeTextView) findViewById(IdRes.obsarel_weather_card_detail_view_humidity_text);
        //气压
        pressureValue = (TextView) findViewById(IdRes.obsarel_weather_card_detail_view_visibility_km);
        pressureWarming = (MarqueeTextView) findViewById(IdRes.obsarel_weather_card_detail_view_visibility_warming);
        pressureText = (MarqueeTextView) findViewById(IdRes.obsarel_weather_card_detail_view_visibility_text);
        //紫外线
        uvSafe = (MarqueeTextView) findViewById(IdRes.obsarel_weather_card_detail_view_uv_safe);
        uvPer = (TextView) findViewById(IdRes.obsarel_weather_card_detail_view_uv_per);
        uvText = (MarqueeTextView) findViewById(IdRes.obsarel_weather_card_detail_view_uv_text);

    }

}
