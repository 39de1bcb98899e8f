/*
 * Card that shows wind direction and speed as two text lines and drives the shared windmill
 * animation. updateWind picks the speed text for the unit chosen in settings, writes that text or
 * a placeholder, and tells WindLevelManager to spin or stop. onFinishInflate registers the card's
 * WindListener view with that manager. updateWind relies on onFinishInflate having found
 * windFromText, so the card must come from an inflated layout.
 */
package com.obsarel.weather.internal.ui.wind;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.WeatherString;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.internal.ui.WeatherTextFormatter;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher;

import java.lang.ref.WeakReference;

public class WeatherWindCardView
        extends LinearLayout {
    /**
     * Last direction passed to updateWind; the values -1 and -100 make the card show a
     * placeholder.
     */
    public int windDirection;
    private TextView windFromText;
    private Resources resources;
    private String directionLabel;
    public String speedKmText;
    private String speedLabel;
    public String speedMphText;

    public WeatherWindCardView(Context context) {
        super(context);
        // Strings come from the application context held by PlatformEnvManager, not from the
        // view's own context, and each label ends in ": ".
        resources = PlatformEnvManager.getInstance().getApplicationContext().getResources();
        directionLabel = (resources.getString(WeatherStringIds.obsarel_weather_ad_wind_direction) + ": ");
        speedLabel = (resources.getString(WeatherStringIds.obsarel_weather_ad_wind_speed) + ": ");
    }


    public WeatherWindCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = PlatformEnvManager.getInstance().getApplicationContext().getResources();
        directionLabel = (resources.getString(WeatherStringIds.obsarel_weather_ad_wind_direction) + ": ");
        speedLabel = (resources.getString(WeatherStringIds.obsarel_weather_ad_wind_speed) + ": ");
    }

    public WeatherWindCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resources = PlatformEnvManager.getInstance().getApplicationContext().getResources();
        directionLabel = (resources.getString(WeatherStringIds.obsarel_weather_ad_wind_direction) + ": ");
        speedLabel = (resources.getString(WeatherStringIds.obsarel_weather_ad_wind_speed) + ": ");
    }

    /**
     * 更新风力、风向，并更新WindView
     *
     * @param windDirection 风向
     * @param speedKm  公里/小时
     * @param speedMph 英里/小时
     */
    public final void updateWind(int windDirection, String speedKm, String speedMph) {
        // 获取"风力等级"、"公里/小时"单位
        String[] units = resources.getStringArray(WeatherString.wind_speed_unit);
        // Falls back to the km/h label when no settings fetcher exists or the stored index lies
        // beyond the unit array.
        String unit = resources.getString(WeatherStringIds.obsarel_wind_speed_km_unit);
        IWeatherSettingDataFetcher settingDataFetcher = WeatherDataManager.getInstance().getWeatherSettingDataFetcher();
        if (settingDataFetcher != null) {
            int unitIndex = settingDataFetcher.getWindSpeedUnit();
            if (unitIndex < units.length) {
                unit = units[unitIndex];
            }
        }

        //更新数值
        this.windDirection = windDirection;
        this.speedKmText = speedKm;
        this.speedMphText = speedMph;

        // 按当前设置的单位取风速文案
        String currentSpeedText = null;
        // Units are matched by their display text. km/h and mph use the strings passed in; any
        // other unit is converted from the km/h text.
        if (unit.equals(resources.getString(WeatherStringIds.obsarel_wind_speed_km_unit))) {
            currentSpeedText = speedKmText; // km/h
        } else if (unit.equals(resources.getString(WeatherStringIds.obsarel_wind_speed_mph_unit))) {
            currentSpeedText = speedMphText; // mph
        } else {
            currentSpeedText = WeatherTextFormatter.convertWindSpeed(speedKmText, unit);
        }

        // 设置数值显示
        if (windDirection == -1 || windDirection == -100 || !isValidSpeed(currentSpeedText)) {
            // Directions -1 and -100, or a speed that fails isValidSpeed, show only a placeholder.
            windFromText.setText(" \n-- --");
        } else {
            // 缩短单位文案
            if (unit.equals("风力等级")) {
                // Only these exact full labels are shortened; any other unit text is appended
                // unchanged.
                unit = "级";
            }
            if (unit.equals("風力等級")) {
                unit = "級";
            }
            if (unit.equals("Beaufort scale")) {
                unit = "Beaufort";
            }

            // 风向文案
            String direction = directionLabel + WeatherTextFormatter.formatWindDirection(windDirection); // 风向字段
            // The newline puts the speed on a second line of windFromText.
            String fromText = direction + "\n";

            // 风速文案
            String speed = null;
            // At direction 0 the direction line is still shown, but the speed line gets a
            // placeholder.
            if (currentSpeedText != null && windDirection != 0) {
                // With a km/h unit and speed text "12", this gives speedLabel followed by "12", a
                // space and the unit label.
                speed = speedLabel + currentSpeedText + " " + unit; // 风速字段
            } else {
                speed = speedLabel + "-- --";
            }
            fromText += speed;

            windFromText.setText(fromText);
        }

        // 设置风车旋转
        if (windDirection != 0 && windDirection != -100 && isValidSpeed(currentSpeedText)) {
            // The spin speed is always the km/h text converted to the Beaufort unit, whatever unit
            // is displayed. Direction -1 with a valid speed still spins.
            WindLevelManager.getInstance().updateWindSpeed(WeatherTextFormatter.convertWindSpeed(speedKmText, getResources().getString(WeatherStringIds.obsarel_wind_speed_beaufort_unit)));
            WindLevelManager.getInstance().startAnimation();
        } else {
            // Direction 0, direction -100 or an invalid speed set the level to "0" and stop the
            // animation.
            WindLevelManager.getInstance().updateWindSpeed("0");
            WindLevelManager.getInstance().stopAnimation();
        }
    }

    /**
     * Accepts a single nonzero number, or a range "min~max" with nonzero ends and min <= max.
     * "3~5" passes, while "5~3" and "0~3" fail. "3~" fails on the missing second part and "~5" on
     * parsing the empty first part. Null, empty or non-numeric text gives false.
     */
    private static boolean isValidSpeed(String speedKm) {
        try {
            if (!TextUtils.isEmpty(speedKm)) {
                if (speedKm.contains("~")) {
                    String[] values = speedKm.split("~");
                    String min = values[0];
                    String max = values[1];
                    float minValue = Float.parseFloat(min);
                    float maxValue = Float.parseFloat(max);
                    if ((minValue == 0f) || (maxValue == 0f) || (minValue > maxValue)) {
                        return false;
                    }
                } else {
                    float v = Float.parseFloat(speedKm);
                    if (v == 0) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        windFromText = (TextView) findViewById(IdRes.weather_wind_from);
        WindLevelManager windLevelManager = WindLevelManager.getInstance();
        WindListener windView = (WindListener) findViewById(IdRes.weather_wind_windView);
        if (windView != null) {
            // Held through a WeakReference, so the manager's list does not keep a discarded card's
            // view alive.
            windLevelManager.listeners.add(new WeakReference(windView));
            // A card inflated while the animation is already running joins in at the current
            // windLevel instead of waiting for the next updateWind.
            if (windLevelManager.animating) {
                windView.startSpin(windLevelManager.windLevel);
            }
        }
    }
}
