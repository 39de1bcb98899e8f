/*
 * Settings screen that opens temperature and wind-speed option dialogs, a city picker and an ad
 * switch, and routes back presses. Taps arrive in onClick and are dispatched by view id. A dialog
 * is shown on a dimmed overlay added on top and removed by dismissDialog. The city picker swaps
 * visibility with settingContainer. A back press from key code 1 in onEvent closes an open dialog
 * first; otherwise handleBack closes the city picker or reports posId to uiEventListener. The
 * constructor does not set the public view, citySelectLayout and settingDataFetcher fields, so
 * they must be assigned before these methods run.
 */
package com.obsarel.weather.internal.ui.setting;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.WeatherAnim;
import com.obsarel.weather.WeatherDrawable;
import com.obsarel.weather.WeatherString;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.internal.datafetcher.IKeyEventListener;
import com.obsarel.weather.internal.datafetcher.IUIEventListener;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher;

public final class SettingLayout extends RelativeLayout implements View.OnClickListener, IKeyEventListener {
    /**
     * Position id handed back to uiEventListener when the settings screen is left; it is 0 until
     * setPosId is called.
     */
    private int posId = 0;
    /**
     * A new overlay is created by each showDialog call. It is kept after dismissal but emptied,
     * which is how dismissDialog tells that nothing is open.
     */
    private FrameLayout dialogContainer;
    public IUIEventListener uiEventListener = null;
    public KSDKLightTextView cityText = null;
    public ImageView adSwitchImage;
    public OptionDialog temperatureDialog = null;
    public OptionDialog windSpeedOption = null;
    public TextView temperatureText = null;
    public TextView windSpeedView = null;
    public FrameLayout settingContainer;
    public KCitySelectLayout citySelectLayout;
    public OnCitySelectedListener citySelectListener;
    public IWeatherSettingDataFetcher settingDataFetcher;
    public Context context;

    /**
     * Set by CitySelectListener so the next back from the city picker also leaves the settings
     * screen; handleBack resets it.
     */
    boolean ignoreSettingViewStack = false;

    public SettingLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 处理返回事件
     */
    final boolean handleBack() {
        // Returns true only when it just closed the city picker and the settings screen stays.
        // False means the back went on to uiEventListener or there was nothing to handle. With
        // ignoreSettingViewStack set, closing the picker and leaving settings happen in one call.
        if (citySelectLayout.isShown()) {
            hideCitySelect();
            if (this.ignoreSettingViewStack) {
                hideCitySelect();
                if (this.uiEventListener != null) {
                    this.uiEventListener.onSettingBackButtonClicked(this.posId);
                    Log.i("obsarel_weather", "setting back uievent let's go ");
                }
                this.ignoreSettingViewStack = false;
                return false;
            }
            return true;
        } else if (this.uiEventListener == null) {
            return false;
        } else {
            this.uiEventListener.onSettingBackButtonClicked(this.posId);
            Log.i("obsarel_weather", "setting back uievent let's go ");
            return false;
        }
    }

    public final void updateCity() {
        String city = this.settingDataFetcher.getCity();
        // The literal text "null" counts as no city.
        if (city == null || city.equals("null") || city.length() <= 0) {
            this.cityText.setVisibility(View.GONE);
            return;
        }
        this.cityText.setVisibility(View.VISIBLE);
        this.cityText.setText(city);
    }

    public final void setupWindSpeedOption() {
        // With no units, no dialog is built, so windSpeedOption stays null and onClick ignores
        // taps on the wind-speed row.
        String[] windSpeedUnit = getWindSpeedUnit();
        if (windSpeedUnit != null && windSpeedUnit.length != 0) {
            this.windSpeedOption = new OptionDialog(this.context);
            this.windSpeedOption.setTitle(this.context.getString(WeatherStringIds.obsarel_wind_speed_unit));
            for (int i = 0; i < windSpeedUnit.length; i++) {
                // Options are added in array order, paired with index i; check then receives the
                // unit index stored by settingDataFetcher, on that same scale.
                this.windSpeedOption.addOption(windSpeedUnit[i], i);
            }
            this.windSpeedOption.selectedIndex = this.settingDataFetcher.getWindSpeedUnit();
            this.windSpeedOption.optionGroup.check(this.windSpeedOption.selectedIndex);
            // The listener keeps this same array to map a selected index back to its label.
            this.windSpeedOption.listener = new WindSpeedUnitListener(this, windSpeedUnit);
        }
    }

    /**
     * Builds a new full-size overlay each time: black at alpha 128 of 255, with the dialog
     * centered at 80% of this layout's width. For a 1000 px wide layout the dialog is
     * 800 px wide.
     */
    private void showDialog(View dialogView) {
        this.dialogContainer = new FrameLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.dialogContainer.setLayoutParams(layoutParams);
        // Before the first layout, getWidth() is 0, which gives a zero-width dialog.
        FrameLayout.LayoutParams dialogParams = new FrameLayout.LayoutParams((int) (getWidth() * 0.8d), FrameLayout.LayoutParams.WRAP_CONTENT);
        dialogParams.gravity = Gravity.CENTER;
        this.dialogContainer.addView(dialogView, dialogParams);
        // Tapping the dimmed area around the dialog dismisses it.
        this.dialogContainer.setOnClickListener(new DismissClickListener(this));
        // It is added as the last child, so it is drawn above settingContainer and the city
        // picker.
        addView(this.dialogContainer);
        dialogView.startAnimation(AnimationUtils.loadAnimation(getContext(), WeatherAnim.obsarel_weather_setting_dialog_show));
        this.dialogContainer.setBackgroundColor(Color.argb(128, 0, 0, 0));
    }

    public final boolean dismissDialog() {
        // Both flags are cleared before the check below, so either dialog can be opened again even
        // when no overlay is attached.
        if (this.temperatureDialog != null) {
            this.temperatureDialog.isShowDialog = false;
        }
        if (this.windSpeedOption != null) {
            this.windSpeedOption.isShowDialog = false;
        }
        // Returns false when no overlay was ever built or it was already emptied, which lets
        // onEvent fall through to handleBack.
        if (this.dialogContainer == null || this.dialogContainer.getChildCount() <= 0) {
            return false;
        }
        // Emptying the container first makes later calls see zero children and return false.
        this.dialogContainer.removeAllViews();
        ((ViewGroup)this.dialogContainer.getParent()).removeView(this.dialogContainer);
        return true;
    }

    public final String[] getWindSpeedUnit() {
        return getResources().getStringArray(WeatherString.wind_speed_unit);
    }

    @Override
	public final void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.setting_temperature_layout) {
            // isShowDialog stops a second tap from stacking another overlay for the same dialog.
            if (this.temperatureDialog != null && !this.temperatureDialog.isShowDialog) {
                showDialog(this.temperatureDialog.contentView);
                this.temperatureDialog.isShowDialog = true;
            }
        } else if (id == IdRes.setting_wind_speed_layout) {
            if (this.windSpeedOption != null && !this.windSpeedOption.isShowDialog) {
                showDialog(this.windSpeedOption.contentView);
                this.windSpeedOption.isShowDialog = true;
            }
        } else if (id == IdRes.setting_city_layout) {
            showCitySelect();
        } else if (id == IdRes.switch_abv_img) {
            WeatherConfig config = WeatherConfig.getInstance(this.context);
            // Flips the stored flag, which reads as true when it has never been written; for
            // example, the first tap stores false.
            config.setBoolean("should_show_advertisement", !config.getBoolean("should_show_advertisement", true));
            updateAdSwitchImage();
        }
    }

    public final void updateAdSwitchImage() {
        if (WeatherConfig.getInstance(this.context).getBoolean("should_show_advertisement", true)) {
            this.adSwitchImage.setImageResource(WeatherDrawable.obsarel_weather_setting_on);
        } else {
            this.adSwitchImage.setImageResource(WeatherDrawable.obsarel_weather_setting_off);
        }
    }

    public final void setIgnoreSettingViewStack(boolean value) {
        this.ignoreSettingViewStack = value;
    }

    public final void showCitySelect() {
        // INVISIBLE hides the settings but keeps their space; handleBack checks
        // citySelectLayout.isShown() to know the picker is up.
        this.settingContainer.setVisibility(INVISIBLE);
        this.citySelectLayout.setShown(true);
    }

    public final void hideCitySelect() {
        this.settingContainer.setVisibility(VISIBLE);
        this.citySelectLayout.setShown(false);
        // Refreshes the city row so a choice made in the picker appears at once.
        updateCity();
    }

    public final int getPosId() {
        return this.posId;
    }

    public final void setPosId(int id) {
        this.posId = id;
    }

    public final void setUIEventListener(IUIEventListener listener) {
        this.uiEventListener = listener;
    }

    public final IUIEventListener getUIEventListener() {
        return this.uiEventListener;
    }

    @Override
	public final boolean onEvent(int keyCode) {
        switch (keyCode) {
            case 1:
                // Short-circuit order: a press that closes a dialog returns true and never reaches
                // handleBack; otherwise the result is handleBack's.
                return dismissDialog() || handleBack();
            default:
                // Other key codes are left unhandled.
                return false;
        }
    }
}
