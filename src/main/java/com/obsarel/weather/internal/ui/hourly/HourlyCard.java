/*
 * Builds the hourly forecast strip. updateData turns today's current conditions, 25 hourly entries
 * and the sunrise and sunset times into a 28-slot HourlyItemData array. It hands that array to the
 * WeatherHourlyCardView that bindView captured from the inflated layout. Slot 0 shows "now", then
 * one slot per hour, with a sunrise or sunset slot inserted right after the first hour equal to
 * that event's parsed hour. The card is hidden when input is missing or bindView has not run, and
 * release and onHide also use that captured view, so they need bindView to have run first.
 */
package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.logic.WeatherLogger;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.TemperatureFormat;
import com.obsarel.weather.internal.ui.WeatherDataCard;
import com.obsarel.weather.utils.SDKIconUtils;

import java.util.Calendar;

public final class HourlyCard extends WeatherDataCard {
    private WeatherHourlyCardView cardView;

    private Context context = null;

    public HourlyCard(Context context) {
        this.context = context;
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes.obsarel_weather_card_weather_hour, null);
    }

    @Override
    protected final void bindView(View view) {
        this.cardView = (WeatherHourlyCardView) view;
    }

    @Override
    public final void updateData(WeatherDailyData[] dailys, WeatherAlertData[] alerts, WeatherHourlyData[] hourlys, WeatherSunPhaseTimeData sunPhases) {
        WeatherLogger.debug("WeatherHourlyCard", "Update: updating...");
        HourlyItemData[] hours = null;

        WeatherDailyData today = null;
        if ((dailys != null) && (dailys.length > 0)) {
            today = dailys[0];
        }

        // At least 25 hourly entries are needed because the loop below reads indices 0 through 24,
        // so a list of exactly 24 hides the card.
        if ((context != null) && (today != null) && (hourlys != null) && (hourlys.length > 24) && (sunPhases != null))  {
            String sunrise;
            String sunset;
            int sunriseHour;
            int sunsetHour;
            WeatherHourlyData firstHour;
            int i;
            KWeatherType type;
            String currentIcon;
            String currentTemperature;
            // 28 slots cover the largest case: 1 "now" slot, 25 hourly slots and 2 sun-event
            // slots. If an event hour never appears among the 25 hours, its trailing slot stays
            // null.
            hours = new HourlyItemData[28];
            sunrise = sunPhases.getSr();
            sunset = sunPhases.getSs();
            sunriseHour = TemperatureFormat.parseHour(sunrise);
            sunsetHour = TemperatureFormat.parseHour(sunset);

            firstHour = hourlys[0];

            int currentTemp = today.getTemperatureNow();
            KWeatherType currentType = today.getWeatherTypeNow();

            // The "now" icon uses the hour of the first hourly entry, or the device clock's hour
            // when that entry is null, so the day or night variant matches the sun times. With no
            // current weather type the icon text is null.
            if (currentType != null) {
                if  (null != firstHour) {
                    currentIcon = SDKIconUtils.getIcon(currentType.getWeatherIcon(firstHour.getH(), sunriseHour, sunsetHour));
                } else {
                    i = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    currentIcon = SDKIconUtils.getIcon(currentType.getWeatherIcon(i, sunriseHour, sunsetHour));
                }
            } else {
                currentIcon = null;
            }

            currentTemperature = TemperatureFormat.formatTemperature(currentTemp,false);

            hours[0] = new HourlyItemData(context.getResources().getString(WeatherStringIds.obsarel_weather_24_hour_now), currentIcon, currentTemperature);

            boolean hasSunrise = false;
            boolean hasSunset = false;

            i = 1;
            for (int index = 0; index < 25; index += 1) {
                int h = hourlys[index].getH();
                String timeStr = "";

                // Pads single-digit hours, so h = 7 gives "07:00" and h = 14 gives "14:00".
                if (h < 10) {
                    timeStr = "0"+ h +":00";
                } else {
                    timeStr = h+":00";
                }

                // Only the first weather code of each entry decides its icon.
                type = KWeatherType.getWeatherType(hourlys[index].getWC()[0]);
                String iconStr = SDKIconUtils.getIcon(type.getWeatherIcon(h, sunriseHour, sunsetHour));
                String tempStr = TemperatureFormat.formatTemperature(hourlys[index].getTM(),false);

                hours[i] = new HourlyItemData(timeStr, iconStr, tempStr);
                i++;

                // Each event is inserted at most once, right after the first hour equal to its
                // parsed hour. For example, with a sunrise hour of 6 the slot follows "06:00" and
                // shows the raw sunrise string as its time.
                if ((!hasSunrise) && (h == sunriseHour)){
                    hours[i] = new HourlyItemData(sunrise, SDKIconUtils.getIcon(61705), context.getResources().getString(WeatherStringIds.obsarel_weather_sun_rise));
                    hasSunrise = true;
                    i++;
                }

                if ((!hasSunset) && (h == sunsetHour)) {
                    hasSunset = true;
                    hours[i] = new HourlyItemData(sunset, SDKIconUtils.getIcon(61712), context.getResources().getString(WeatherStringIds.obsarel_weather_sun_drop));
                    i++;
                }
            }
        } else {
            if (today == null) {
                WeatherLogger.debug("WeatherHourlyCard", "No weather data: today");
            }

            if (hourlys == null) {
                WeatherLogger.debug("WeatherHourlyCard", "No weather data: hourly");
            }

            if (sunPhases == null) {
                WeatherLogger.debug("WeatherHourlyCard", "No weather data: sunPhase");
            }
        }

        // Here hours is either null or a full 28-slot array, so the card shows only when the
        // branch above built the array and bindView has supplied cardView.
        if ((hours == null) || (hours.length < 28)) {
            WeatherLogger.debug("WeatherHourlyCard", "Update: failed 2");
            setCardVisibility(View.GONE);
        } else if (this.cardView == null) {
            WeatherLogger.debug("WeatherHourlyCard", "Update: failed 1");
            setCardVisibility(View.GONE);
        } else {
            WeatherLogger.debug("WeatherHourlyCard", "Update: done");
            setCardVisibility(View.VISIBLE);
            cardView.bindHourlyItems(hours);
        }
    }

    @Override
    public final void release() {
        cardView.hourContainer.removeAllViews();
        super.release();
    }

    @Override
    public final void onHide() {
        cardView.scrollView.scrollTo(0, 0);
    }

}
