/*
 * Fills a card of four life index values from the day's forecast. bindView hides the view, keeps
 * it in cardView and hands it the context and style. updateData gathers today's values and the
 * first hour's UV index, turns wind speed into a Beaufort level and writes four formatter results
 * chosen by style (0, 1 or 2) into the value texts. onShow switches labels and values to marquee
 * scrolling; release turns that off, drops the view references and clears the children. bindView
 * must run before the other methods, and none may run after release, since cardView is null then.
 */
package com.obsarel.weather.internal.ui.lifeindex;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.WeatherDataCard;
import com.obsarel.weather.internal.ui.WeatherTextFormatter;

public final class WeatherLifeIndexCard extends WeatherDataCard {

    /**
     * Style 0 selects the life set, 1 the sports set and 2 the outdoor set; any other value leaves
     * the texts as laid out.
     */
    public WeatherLifeIndexCard(Context context, int style) {
        this.style = style;
        this.context = context;
    }

    private WeatherLifeIndexCardView cardView;
    private int style;
    private final Context context;

    @Override
    protected final View createView(LayoutInflater inflater) {
        // A null root means no parent layout params are applied to the inflated XML root.
        return inflater.inflate(LayoutRes.obsarel_weather_card_weather_life_index, null);
    }

    @Override
    protected final void bindView(View view) {
        // The card stays hidden until the first updateData makes it VISIBLE.
        view.setVisibility(View.GONE);
        cardView = (WeatherLifeIndexCardView) view;
        // Context must be set before style: setStyle returns without touching the title, icons or
        // labels while the view's context is null.
        cardView.setContext(context);
        cardView.setStyle(style);
    }

    @Override
    public final void updateData(WeatherDailyData dailyData[],
            WeatherAlertData[] alertData, WeatherHourlyData hourlyData[],
            WeatherSunPhaseTimeData sunPhaseData) {
        // -100 stands for an unknown value and is passed to the formatters as is when there is no
        // daily or hourly data.
        int weather = -100;
        int hightemp = -100;
        int humidity = -100;
        String windSpeed = null;
        float visibility = -100F;
        int temp = -100;
        int lowtemp = -100;
        int windDir = -100;
        float pressure = -100F;
        int uvi = -100;
        cardView.setVisibility(View.VISIBLE);
        if (dailyData != null && dailyData.length > 0) {
            WeatherDailyData today = dailyData[0];
            // Only the first of today's weather codes is used, so that array must hold at least
            // one entry.
            weather = today.getWeatherCodesToday()[0];
            hightemp = today.getTemperatureHigh();
            humidity = today.getRelativeHumidity();
            windSpeed = today.getKph();
            visibility = today.getVkm();
            temp = today.getTemperatureNow();
            lowtemp = today.getTemperatureLow();
            windDir = today.getWd();
            pressure = today.getP_mb();
        }
        if (hourlyData != null && hourlyData.length > 0) {
            // UV index is taken from the first hourly entry, and only style 2 reads it.
            uvi = hourlyData[0].getUVI();
        }
        // wind speed converted to a Beaufort level, -100 when unknown
        int windLevel = -100;
        // With no daily data windSpeed is still null here; an empty result keeps windLevel at
        // -100, and a non-numeric one would make parseInt throw NumberFormatException.
        String beaufortLevel = WeatherTextFormatter.convertWindSpeed(windSpeed,
                cardView.context.getResources().getString(WeatherStringIds.obsarel_wind_speed_beaufort_unit));
        if (!TextUtils.isEmpty(beaufortLevel)) {
            windLevel = Integer.parseInt(beaufortLevel);
        }
        // Reads the style that bindView copied into the view; only the four value texts change
        // here, the labels come from setStyle.
        switch (cardView.style) {
            case 0:
                cardView.warming1.setText(WeatherTextFormatter.getCarWashingIndex(weather));
                cardView.warming2.setText(WeatherTextFormatter.getClothDryingIndex(weather));
                cardView.warming3.setText(WeatherTextFormatter.getMakeUpIndex(hightemp));
                cardView.warming4.setText(WeatherTextFormatter.getAirControlIndex(hightemp, humidity));
                break;
            case 1: {
                String sportSuitability = WeatherTextFormatter.getJoggingIndex(visibility, temp, windLevel, weather, humidity);
                // Only the sports style also stores the jogging text in the shared
                // WeatherDataManager instance.
                WeatherDataManager.getInstance().setSuiableForSport(sportSuitability);
                cardView.warming1.setText(sportSuitability);
                cardView.warming2.setText(WeatherTextFormatter.getClimbingIndex(temp, humidity, weather));
                cardView.warming3.setText(WeatherTextFormatter.getFishingIndex(hightemp, lowtemp, weather, windLevel, windDir, pressure));
                cardView.warming4.setText(WeatherTextFormatter.getSwimmingIndex(temp, humidity));
                break;
            }
            case 2:
                cardView.warming1.setText(WeatherTextFormatter.getOutdoorJoggingIndex(weather));
                cardView.warming2.setText(WeatherTextFormatter.getOutdoorClimbingIndex(uvi));
                cardView.warming3.setText(WeatherTextFormatter.getOutdoorFishingIndex(hightemp, lowtemp, humidity));
                cardView.warming4.setText(WeatherTextFormatter.getOutdoorSwimmingIndex(weather, temp, windLevel));
                break;
            default:
                break;
        }
    }

    @Override
    public final void release() {
        // Turns the marquee set by onShow back to end ellipsis before the views are dropped.
        cardView.sport1.setEllipsize(TextUtils.TruncateAt.END);
        cardView.sport2.setEllipsize(TextUtils.TruncateAt.END);
        cardView.sport3.setEllipsize(TextUtils.TruncateAt.END);
        cardView.sport4.setEllipsize(TextUtils.TruncateAt.END);

        cardView.warming1.setEllipsize(TextUtils.TruncateAt.END);
        cardView.warming2.setEllipsize(TextUtils.TruncateAt.END);
        cardView.warming3.setEllipsize(TextUtils.TruncateAt.END);
        cardView.warming4.setEllipsize(TextUtils.TruncateAt.END);

        cardView.warming1 = null;
        cardView.warming2 = null;
        cardView.warming3 = null;
        cardView.warming4 = null;

        cardView.sport1 = null;
        cardView.sport2 = null;
        cardView.sport3 = null;
        cardView.sport4 = null;

        cardView.icon1 = null;
        cardView.icon2 = null;
        cardView.icon3 = null;
        cardView.icon4 = null;

        cardView.title = null;

        // Children are removed and cardView cleared before the base release runs.
        cardView.removeAllViews();

        cardView = null;
        super.release();
    }

    @Override
    public final void onShow() {
        // Marquee lets long labels and values scroll; it needs cardView set by bindView and not
        // yet cleared by release.
        cardView.sport1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        cardView.sport2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        cardView.sport3.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        cardView.sport4.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        cardView.warming1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        cardView.warming2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        cardView.warming3.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        cardView.warming4.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

}
