/*
 * Shows the current weather on one card. createView inflates the layout, bindView looks up and
 * caches the child views, updateData fills them from the first daily entry, and onShow runs the
 * entry animations. Without daily data the card hides its success layout and shows a fail layout,
 * which is inflated from a view stub the first time it is needed. Four package-private view fields
 * are read by ClearIconListener, ClearPm25Listener, ClearPublishTimeListener and
 * ClearTemperatureListener, which detach each animation from its view once it ends.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.WeatherDrawable;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.daily.SlideFadeAnimations;
import com.obsarel.weather.utils.SDKIconUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 实时天气Card.
 */
public final class RealTimeWeatherCard extends WeatherDataCard {
    /**
     * Used only to resolve the formatted publish-time and PM2.5 strings.
     */
    private final Context context;
    private View successLayout = null;
    /**
     * Stays null until setFailVisibility first inflates the fail stub; later calls reuse it.
     */
    private View failView = null;
    /**
     * Package-private, like temperatureLayout, publishTimeView and pm25Layout, so the listeners in
     * this package can clear their animations.
     */
    View iconLayout = null;
    private StyleTextView iconView = null;
    private StyleTextView descView = null;
    View temperatureLayout = null;
    private StyleTextView temperatureView = null;
    TextView publishTimeView = null;
    View pm25Layout = null;
    private TextView pm25View = null;
    private ImageView pm25IconView = null;

    /**
     * All four are created together on the first onShow call and reused on later calls.
     */
    private android.view.animation.Animation publishTimeAnimation = null;
    private android.view.animation.Animation iconAnimation = null;
    private android.view.animation.Animation temperatureAnimation = null;
    private android.view.animation.Animation pm25Animation = null;

    public RealTimeWeatherCard(final Context context) {
        this.context = context;
    }

    @Override
    protected final View createView(LayoutInflater inflater) {
        // Passing a null parent means the root gets no layout params from a parent at inflation
        // time.
        return inflater.inflate(
                LayoutRes.obsarel_weather_card_real_time_weather, null);
    }

    @Override
    protected final void bindView(View itemView) {
        // Each lookup expects the inflated layout to contain this id, and each cast requires the
        // view type declared there.
        successLayout = itemView.findViewById(IdRes.obsarel_weather_card_real_time_weather_layout_success);
        publishTimeView = (TextView) itemView.findViewById(IdRes.obsarel_weather_card_real_time_weather_view_publish_time);
        pm25View = (TextView) itemView.findViewById(IdRes.obsarel_weather_card_real_time_weather_view_pm25);
        pm25IconView = (ImageView) itemView.findViewById(IdRes.obsarel_weather_card_real_time_weather_view_pm25_icon);
        descView = (StyleTextView) itemView.findViewById(IdRes.obsarel_weather_card_real_time_weather_view_des);
        iconView = (StyleTextView) itemView.findViewById(IdRes.obsarel_weather_card_real_time_weather_view_icon);
        temperatureView = (StyleTextView) itemView.findViewById(IdRes.obsarel_weather_card_real_time_weather_view_temperature);

        // Both views draw their text in the custom font at this asset path, so the strings from
        // SDKIconUtils.getIcon render in it.
        temperatureView.setTypeface("fonts/obsarel_weather_font_custom.ttf");
        iconView.setTypeface("fonts/obsarel_weather_font_custom.ttf");
        // The icon starts with a fixed glyph, so it is not blank before the first updateData
        // call.
        iconView.setText(SDKIconUtils.getIcon(61441));

        // These three containers, along with publishTimeView, are the animation targets in onShow.
        iconLayout = itemView.findViewById(IdRes.obsarel_weather_card_real_time_weather_layout_icon);
        temperatureLayout = itemView.findViewById(IdRes.obsarel_weather_card_real_time_weather_layout_temperature);
        pm25Layout = itemView.findViewById(IdRes.obsarel_weather_card_real_time_weather_layout_pm25);
    }

    @Override
    public final void updateData(WeatherDailyData[] weatherDailyArray, WeatherAlertData[] weatherAlertArray, WeatherHourlyData[] weatherHourlyArray, WeatherSunPhaseTimeData sunPhaseData) {

        // While view is null the call does nothing.
        if (null != view){
            WeatherDailyData weatherDailyData = null;
            // Only the first daily entry is shown; a null or empty array counts as no data.
            if (weatherDailyArray != null && weatherDailyArray.length > 0) {
                weatherDailyData = weatherDailyArray[0];
            }

            if (null == weatherDailyData) {
                // The title lookup searches the whole card view, so it finds the title inside the
                // stub that setFailVisibility has just inflated.
                setFailVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                StyleTextView failTitle = (StyleTextView) view.findViewById(IdRes.week_weather_retrieve_fail_title);
                failTitle.setTypeface("fonts/obsarel_weather_font_custom.ttf");
                failTitle.setText(SDKIconUtils.getIcon(61704));
            } else {

                setFailVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);

                final KWeatherType weatherType = weatherDailyData.getWeatherTypeNow();
                // getUp is passed to Date as epoch milliseconds, and the same value is stored as
                // the publish time on the shared WeatherDataManager instance.
                long millisecond = weatherDailyData.getUp();
                WeatherDataManager.getInstance().setPublishTime(millisecond);
                final Date date = new Date(millisecond);
                // HH is the 0 to 23 hour, so midnight on 3 March prints "03/03 00:00". Locale.US
                // keeps the digits ASCII.
                final SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.US);
                // The formatted date fills the placeholder of the localized publish-time string.
                publishTimeView.setText(context.getString(WeatherStringIds.obsarel_weather_card_real_time_weather_time_published,
                        format.format(date)));

                temperatureView.setText(TemperatureFormat.formatTemperatureValue(weatherDailyData.getTemperatureNow()));
                // With a first hourly entry and sun-phase data, the icon is chosen from both
                // through getWeatherIcon. Otherwise the weather type's no-argument getWeatherIcon
                // picks it.
                if (null != weatherHourlyArray && weatherHourlyArray.length > 0 && null != sunPhaseData){
                    iconView.setText(SDKIconUtils.getIcon(weatherType.getWeatherIcon(weatherHourlyArray[0], sunPhaseData)));
                }else{
                    iconView.setText(SDKIconUtils.getIcon(weatherType.getWeatherIcon()));
                }


                descView.setText(weatherType.getWeatherDesc());

                // Both PM2.5 views must exist; if either lookup failed, this block is skipped and
                // both views keep their previous state.
                if (null != pm25View && null != pm25IconView){
                    int pm25 = weatherDailyData.getPm25();
                    // Zero or negative values hide the text and the icon with INVISIBLE, so both
                    // keep their space in the layout.
                    if (pm25 <= 0){
                        pm25View.setVisibility(View.INVISIBLE);
                        pm25IconView.setVisibility(View.INVISIBLE);
                    }else{
                        pm25View.setVisibility(View.VISIBLE);
                        pm25IconView.setVisibility(View.VISIBLE);
                        pm25View.setText(context.getString(WeatherStringIds.obsarel_weather_card_real_time_weather_pm25, String.valueOf(pm25)));

                        // The icon depends on the range. Below 100 gives the smile drawable, 100
                        // to 199 keeps the nor drawable, and 200 or more gives cry. For example,
                        // 150 fails both tests and stays nor.
                        int resid = WeatherDrawable.obsarel_weather_card_real_time_weather_icon_pm25_nor;
                        if (pm25 < 100){
                            resid = WeatherDrawable.obsarel_weather_card_real_time_weather_icon_pm25_smile;
                        }else if (pm25 >= 200){
                            resid = WeatherDrawable.obsarel_weather_card_real_time_weather_icon_pm25_cry;
                        }

                        pm25IconView.setImageResource(resid);
                    }
                }
            }
        }
    }

    /**
     * GONE only hides a fail layout that is already inflated, and never inflates one. Any other
     * visibility inflates the stub on first use, styles its title, caches the result in failView
     * and then applies the visibility.
     */
    private void setFailVisibility(final int visibility) {
        if (visibility == View.GONE) {
            if (null != failView) {
                failView.setVisibility(View.GONE);
            }

        } else {
            if (null == failView && null != view) {
                ViewStub viewStub = (ViewStub) view.findViewById(IdRes.obsarel_weather_card_real_time_weather_layout_failStub);
                // ViewStub.inflate works once, because the stub removes itself from its parent;
                // caching failView lets later calls skip this lookup.
                failView = viewStub.inflate();

                StyleTextView failTextView = (StyleTextView) failView.findViewById(IdRes.week_weather_retrieve_fail_title);
                failTextView.setTypeface("fonts/obsarel_weather_font_custom.ttf");
                failTextView.setText(SDKIconUtils.getIcon(61704));
            }

            failView.setVisibility(visibility);
        }
    }

    @Override
    public final void onShow() {
        // Checking publishTimeAnimation alone is enough to serve as the flag for all four.
        if (null == publishTimeAnimation) {
            publishTimeAnimation = SlideFadeAnimations.createEnterAnimation(-0.4f, 800, 400);
            iconAnimation = SlideFadeAnimations.createEnterAnimation(0.4f, 800, 300);
            temperatureAnimation = SlideFadeAnimations.createEnterAnimation(0.5f, 1000, 0);
            pm25Animation = SlideFadeAnimations.createEnterAnimation(0.5f, 1000, 0);

            // Each listener clears its view's animation when it ends, so the view does not keep
            // the finished animation attached.
            publishTimeAnimation.setAnimationListener(new ClearPublishTimeListener(this));
            iconAnimation.setAnimationListener(new ClearIconListener(this));
            temperatureAnimation.setAnimationListener(new ClearTemperatureListener(this));
            pm25Animation.setAnimationListener(new ClearPm25Listener(this));
        }

        // The view checks cover onShow running before bindView; the same Animation objects are
        // restarted on every show.
        if (null != publishTimeView && null != publishTimeAnimation) {
            publishTimeView.startAnimation(publishTimeAnimation);
        }

        if (null != iconLayout && null != iconAnimation) {
            iconLayout.startAnimation(iconAnimation);
        }

        if (null != temperatureLayout && null != temperatureAnimation) {
            temperatureLayout.startAnimation(temperatureAnimation);
        }

        if (null != pm25Layout && null != pm25Animation) {
            pm25Layout.startAnimation(pm25Animation);
        }
    }
}
