/*
 * Fills the detail card with four readings: apparent temperature, relative humidity and pressure
 * from the first daily entry, and the UV index from the first hourly entry. The card lifecycle is
 * createView to inflate, bindView to keep the card, updateData to fill it, onShow to start marquee
 * scrolling, and release to stop it and drop every reference. −100 stands for a missing reading
 * throughout. A missing reading shows "-- --" with an empty description, while a present one shows
 * the formatted value, a description and an alignment chosen by description length.
 */
package com.obsarel.weather.internal.ui.detail;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.TemperatureFormat;
import com.obsarel.weather.internal.ui.WeatherDataCard;
import com.obsarel.weather.internal.ui.WeatherTextFormatter;

public final class WeatherDetailPresenter extends WeatherDataCard {

    private WeatherDetailCardView detailCardView;

    @Override
    protected final View createView(final LayoutInflater layoutInflater) {
        // With a null root, the layout_* attributes on the layout's root element are not applied.
        return layoutInflater.inflate(LayoutRes.obsarel_weather_card_weather_detail, null);
    }

    @Override
    protected final void bindView(final View view) {
        // The inflated root must be a WeatherDetailCardView, or the cast throws.
        detailCardView = (WeatherDetailCardView) view;
    }

    @Override
    public final void updateData(final WeatherDailyData[] weatherDailyDatas, final WeatherAlertData[] weatherAlertDatas, final WeatherHourlyData[] weatherHourlyDatas, final WeatherSunPhaseTimeData weatherSunPhaseTimeData) {
        // −100 is the "no reading" sentinel for all four values, so a real reading of exactly −100
        // is treated as missing.
        int apparentTemperature = -100;
        int humidity = -100;
        float pressure = -100;
        int uvIndex = -100;
        if(weatherDailyDatas!=null && weatherDailyDatas.length > 0){
            final WeatherDailyData weatherDailyData = weatherDailyDatas[0];
            apparentTemperature  = weatherDailyData.getApparentTemperature();//体感温度
            humidity = weatherDailyData.getRelativeHumidity();//相对湿度
            pressure = weatherDailyData.getP_mb();//气压
        }
        if(weatherHourlyDatas!=null && weatherHourlyDatas.length > 0){
            final WeatherHourlyData hourlyData = weatherHourlyDatas[0];
            uvIndex = hourlyData.getUVI();
        }

        // When all four readings are missing, nothing is written and the card keeps whatever it
        // showed before.
        if(apparentTemperature != -100 || humidity != -100 || pressure != -100 || uvIndex != -100){
            detailCardView.apparentTemperature = apparentTemperature;
            detailCardView.humidity = humidity;
            // The cast truncates toward zero; e.g. 1013.7 becomes 1013.
            detailCardView.pressure = (int) pressure;
            detailCardView.uvIndex = uvIndex;
            //体感温度
            if(detailCardView.apparentTemperature != -100){
                detailCardView.temperatureValue.setText(TemperatureFormat.formatTemperature(detailCardView.apparentTemperature, true));
                final String temperature = WeatherTextFormatter.describeTemperature(detailCardView.apparentTemperature);
                detailCardView.temperatureWarm.setText(temperature);
                // Descriptions under 10 chars are right-aligned and longer ones left-aligned; e.g.
                // a 9-char text goes right, a 10-char one left.
                if(temperature.length() < 10) {
                    detailCardView.temperatureWarm.setGravity(Gravity.RIGHT);
                }
                else {
                    detailCardView.temperatureWarm.setGravity(Gravity.LEFT);
                }
            }
            else {
                detailCardView.temperatureValue.setText("-- --");
                detailCardView.temperatureWarm.setText("");
                detailCardView.temperatureWarm.setGravity(Gravity.RIGHT);
            }
            //湿度
            if(detailCardView.humidity >= 0 && detailCardView.humidity != -100 && detailCardView.apparentTemperature != -100){
                detailCardView.humidityPer.setText(WeatherTextFormatter.formatHumidity(detailCardView.humidity));
                final String humidityText = WeatherTextFormatter.describeHumidity(detailCardView.apparentTemperature, detailCardView.humidity);
                detailCardView.humiditySuitable.setText(humidityText);
                if(humidityText.length() < 10) {
                    detailCardView.humiditySuitable.setGravity(Gravity.RIGHT);
                }
                else {
                    detailCardView.humiditySuitable.setGravity(Gravity.LEFT);
                }
            }
            else {
                detailCardView.humiditySuitable.setText("");
                detailCardView.humidityPer.setText("-- --");
                detailCardView.humiditySuitable.setGravity(Gravity.RIGHT);
            }
            //气压
            if(detailCardView.pressure != -100 && detailCardView.pressure >= 0){
                // The integer pressure is joined directly to the unit string, with no separator
                // added here.
                detailCardView.pressureValue.setText(detailCardView.pressure + detailCardView.context.getResources().getString(WeatherStringIds.obsarel_weather_detail_pressure_unit));
                String pressureText = WeatherTextFormatter.describePressure((float) detailCardView.pressure);
                detailCardView.pressureWarming.setText(pressureText);
                if(pressureText.length() < 10) {
                    detailCardView.pressureWarming.setGravity(Gravity.RIGHT);
                }
                else {
                    detailCardView.pressureWarming.setGravity(Gravity.LEFT);
                }
            }
            else {
                detailCardView.pressureValue.setText("-- --");
                detailCardView.pressureWarming.setText("");
                detailCardView.pressureWarming.setGravity(Gravity.RIGHT);
            }

            //紫外线
            if(detailCardView.uvIndex != -100){
                detailCardView.uvPer.setText(WeatherTextFormatter.formatUvPercent(detailCardView.uvIndex));
                final String uvText = WeatherTextFormatter.describeUv(detailCardView.uvIndex);
                detailCardView.uvSafe.setText(uvText);
                if(uvText.length() < 10) {
                    detailCardView.uvSafe.setGravity(Gravity.RIGHT);
                }
                else {
                    detailCardView.uvSafe.setGravity(Gravity.LEFT);
                }
            }
            else {
                detailCardView.uvSafe.setText("");
                detailCardView.uvPer.setText("-- --");
                detailCardView.uvSafe.setGravity(Gravity.RIGHT);
            }
        }
    }

    @Override
    public final void release(){
        // Marquee is switched off before the references are dropped. After this method, updateData,
        // onShow and release all need a fresh bindView first.
        detailCardView.temperatureWarm.setEllipsize(TextUtils.TruncateAt.END);
        detailCardView.humiditySuitable.setEllipsize(TextUtils.TruncateAt.END);
        detailCardView.pressureWarming.setEllipsize(TextUtils.TruncateAt.END);
        detailCardView.uvSafe.setEllipsize(TextUtils.TruncateAt.END);

        // Unlike the other value views, pressureValue also gets marquee and is reset here.
        detailCardView.pressureValue.setEllipsize(TextUtils.TruncateAt.END);

        detailCardView.temperatureText.setEllipsize(TextUtils.TruncateAt.END);
        detailCardView.humidityText.setEllipsize(TextUtils.TruncateAt.END);
        detailCardView.pressureText.setEllipsize(TextUtils.TruncateAt.END);
        detailCardView.uvText.setEllipsize(TextUtils.TruncateAt.END);

        detailCardView.temperatureWarm = null;
        detailCardView.humiditySuitable = null;
        detailCardView.pressureWarming = null;
        detailCardView.uvSafe = null;

        detailCardView.pressureValue = null;

        detailCardView.temperatureText = null;
        detailCardView.humidityText = null;
        detailCardView.pressureText = null;
        detailCardView.uvText = null;

        // Dropping the card last means every field above is reachable while it is cleared;
        // super.release runs only after that.
        detailCardView = null;
        super.release();
    }

    @Override
    public final void onShow() {
        // Turns marquee on for the same nine views that release sets back to END. Requires
        // bindView to have run.
        detailCardView.temperatureWarm.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        detailCardView.humiditySuitable.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        detailCardView.pressureWarming.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        detailCardView.uvSafe.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // The same value-view exception as in release: pressureValue is the only value view
        // switched to marquee.
        detailCardView.pressureValue.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        detailCardView.temperatureText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        detailCardView.humidityText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        detailCardView.pressureText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        detailCardView.uvText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }
}
