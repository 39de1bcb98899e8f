/*
 * Builds the main weather view and, when asked, a settings panel, then forwards the host's
 * lifecycle calls to the main view. The constructor creates both layouts, looks up every child
 * view of the settings panel, fills its labels from the settings data fetcher and wires its click,
 * focus and search listeners. The host then calls init, enter, resume, pause and release on the
 * wrapper. Each passes the call to the main layout and returns false once unInit has cleared it. A
 * listener given to setUIEventListener is kept here and also pushed into whichever layouts exist
 * at that moment.
 */
package com.obsarel.weather.controler;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.internal.datafetcher.IKeyEventListener;
import com.obsarel.weather.internal.datafetcher.IUIEventListener;
import com.obsarel.weather.internal.logic.WeatherLogger;
import com.obsarel.weather.internal.ui.LinearLayoutForListView;
import com.obsarel.weather.internal.ui.ListItem;
import com.obsarel.weather.internal.ui.WeatherMainLayout;
import com.obsarel.weather.internal.ui.ad.BigAdCard;
import com.obsarel.weather.internal.ui.animation.ThunderstormController;
import com.obsarel.weather.internal.ui.setting.BackClickListener;
import com.obsarel.weather.internal.ui.setting.CitySelectListener;
import com.obsarel.weather.internal.ui.setting.CityAdapter;
import com.obsarel.weather.internal.ui.setting.InputLineFocusListener;
import com.obsarel.weather.internal.ui.setting.KCitySelectLayout;
import com.obsarel.weather.internal.ui.setting.KSDKLightTextView;
import com.obsarel.weather.internal.ui.setting.OptionDialog;
import com.obsarel.weather.internal.ui.setting.SearchEditorActionListener;
import com.obsarel.weather.internal.ui.setting.SettingHolder;
import com.obsarel.weather.internal.ui.setting.SettingLayout;
import com.obsarel.weather.internal.ui.setting.UnitChangeListener;

public class WeatherViewWrapper {

    /**
     * Kept so getUIEventListener can hand back the listener last set; unInit clears it.
     */
    private IUIEventListener uiEventListener = null;
    /**
     * Null only after unInit; each forwarding method checks it and then reports false or does
     * nothing.
     */
    private WeatherMainLayout weatherMainLayout = null;
    /**
     * Null when the constructor was told not to build settings, and again after unInit.
     */
    private SettingLayout settingLayout = null;

    /**
     * Throws IllegalArgumentException on a null context. With hasSettingLayout false only the main
     * layout is built, so getSettingView and getKeyEventListener return null.
     */
    public WeatherViewWrapper(Context context, boolean hasSettingLayout) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null!");
        }

        if (weatherMainLayout == null) {
            weatherMainLayout = new WeatherMainLayout(context);
        }

        if (hasSettingLayout && settingLayout == null) {
            SettingHolder holder = new SettingHolder();
            holder.settingLayout = new SettingLayout(context);
            SettingLayout layout = holder.settingLayout;
            // The fetcher must be set before the label and dialog setup below, which read the
            // Fahrenheit flag and the wind speed unit from it.
            layout.settingDataFetcher = WeatherDataManager.getInstance().getWeatherSettingDataFetcher();
            // Inflating into the layout itself has to come first, since every findViewById below
            // looks up views in this inflated tree.
            View.inflate(layout.context, LayoutRes.obsarel_weather_setting_layout, layout);
            layout.settingContainer = (FrameLayout) layout.findViewById(IdRes.settting_scrollview);
            layout.citySelectLayout = (KCitySelectLayout) layout.findViewById(IdRes.root_city_select);

            // city search panel
            KCitySelectLayout citySelectLayout = layout.citySelectLayout;
            // The city search panel reads from the same settings data fetcher as its parent
            // layout.
            citySelectLayout.dataFetcher = layout.settingDataFetcher;
            citySelectLayout.searchBar = citySelectLayout.findViewById(IdRes.setting_enable_locker_layout);
            citySelectLayout.searchInput = (AutoCompleteTextView) citySelectLayout.findViewById(IdRes.city_auto_complete);
            citySelectLayout.autoLocationIcon = (ImageView) citySelectLayout.findViewById(IdRes.auto_location_img);
            citySelectLayout.listView = citySelectLayout.findViewById(IdRes.search_no_result_layout);
            citySelectLayout.currentCityText = (TextView) citySelectLayout.findViewById(IdRes.current_location_text);
            citySelectLayout.loadingView = citySelectLayout.findViewById(IdRes.searching_layout);
            citySelectLayout.loadingIcon = citySelectLayout.findViewById(IdRes.searching_refresh);
            citySelectLayout.errorView = citySelectLayout.findViewById(IdRes.search_error_layout);
            citySelectLayout.messageText = (TextView) citySelectLayout.findViewById(IdRes.error_text);
            citySelectLayout.inputLine = citySelectLayout.findViewById(IdRes.line1);
            citySelectLayout.searchInput.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            // The transparent drop-down background is set only on Lollipop and later; older
            // versions keep the default background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                citySelectLayout.searchInput.setDropDownBackgroundResource(android.R.color.transparent);
            }
            citySelectLayout.searchInput.setOnFocusChangeListener(new InputLineFocusListener(citySelectLayout));
            citySelectLayout.resetSearchState();
            citySelectLayout.autoLocationIcon.setOnClickListener(citySelectLayout);
            // The adapter feeds the auto-complete suggestions, while the panel itself handles
            // suggestion clicks and clicks on the location icon.
            citySelectLayout.cityAdapter = new CityAdapter(citySelectLayout, citySelectLayout.context);
            citySelectLayout.searchInput.setAdapter(citySelectLayout.cityAdapter);
            citySelectLayout.searchInput.setOnItemClickListener(citySelectLayout);
            citySelectLayout.searchInput.setOnEditorActionListener(new SearchEditorActionListener(citySelectLayout));

            layout.temperatureText = (KSDKLightTextView) layout.findViewById(IdRes.setting_temperature_desc_tv);
            layout.cityText = (KSDKLightTextView) layout.findViewById(IdRes.setting_weather_city);
            layout.windSpeedView = (KSDKLightTextView) layout.findViewById(IdRes.setting_wind_speed_tv);
            ViewGroup settingList = (ViewGroup) layout.findViewById(IdRes.setting_list);
            // Inflating with settingList as root attaches the switch layout to the list and
            // returns settingList, so the switch image is looked up inside the list.
            layout.adSwitchImage = (ImageView) LayoutInflater.from(layout.context).inflate(LayoutRes.adv_switch_layout, settingList)
                    .findViewById(IdRes.switch_abv_img);
            layout.adSwitchImage.setOnClickListener(layout);
            layout.updateAdSwitchImage();
            // The layout itself handles clicks on the temperature, city and wind speed rows.
            layout.findViewById(IdRes.setting_temperature_layout).setOnClickListener(layout);
            layout.findViewById(IdRes.setting_city_layout).setOnClickListener(layout);
            layout.findViewById(IdRes.setting_wind_speed_layout).setOnClickListener(layout);
            boolean isFahrenheit = layout.settingDataFetcher.getIsFahrenheit();
            layout.temperatureText.setText(isFahrenheit ? layout.context.getString(WeatherStringIds.obsarel_setting_fahrenheit_txt)
                    : layout.context.getString(WeatherStringIds.obsarel_setting_celsius_txt));
            String[] windSpeedUnit = layout.getWindSpeedUnit();
            // The stored unit is used as an index into the label array, so it must lie between 0
            // and windSpeedUnit.length - 1; a stored 1, for example, shows windSpeedUnit[1].
            layout.windSpeedView.setText(windSpeedUnit[layout.settingDataFetcher.getWindSpeedUnit()]);
            layout.updateCity();

            // temperature unit chooser: 0 = Fahrenheit, 1 = Celsius
            layout.temperatureDialog = new OptionDialog(layout.context);
            layout.temperatureDialog.setTitle(layout.context.getString(WeatherStringIds.obsarel_weather_2nd_page_temperature));
            layout.temperatureDialog.addOption(layout.context.getString(WeatherStringIds.obsarel_setting_fahrenheit_txt), 0);
            layout.temperatureDialog.addOption(layout.context.getString(WeatherStringIds.obsarel_setting_celsius_txt), 1);
            boolean isFahrenheitSelected = layout.settingDataFetcher.getIsFahrenheit();
            // The selection must match the addOption values above: true selects 0 (Fahrenheit) and
            // false selects 1 (Celsius).
            layout.temperatureDialog.checkOption(isFahrenheitSelected ? 0 : 1);
            // UnitChangeListener receives the option the user picks in the temperature dialog.
            layout.temperatureDialog.listener = new UnitChangeListener(layout);
            layout.setupWindSpeedOption();
            layout.findViewById(IdRes.btn_back_main).setOnClickListener(new BackClickListener(layout));
            // The listener is kept on the layout and also registered on the city panel, so a
            // chosen city reaches the settings layout.
            layout.citySelectListener = new CitySelectListener(layout);
            layout.citySelectLayout.setOnCitySelectedListener(layout.citySelectListener);
            // The field is assigned only after all wiring, so it never points at a half-built
            // panel.
            settingLayout = holder.settingLayout;
        }
    }

    /**
     * Returns false and does nothing once unInit has cleared the main layout.
     */
    public boolean init() {
        if (weatherMainLayout != null) {
            weatherMainLayout.initView();
            return true;
        }

        return false;
    }

    /**
     * Clears the per-entry report flags so each entry is reported afresh. List items get onEnter
     * only the first time, because listView.cardsActive is never cleared here. The same posId also
     * goes to the setting layout.
     */
    public boolean enter(int posId) {
        if (weatherMainLayout != null) {
            WeatherMainLayout mainLayout = weatherMainLayout;
            WeatherLogger.debug("WeatherMainLayout", "(1). \u8fdb\u5165\u5929\u6c14\u9875");
            if (mainLayout.refreshScrollView != null) {
                mainLayout.refreshScrollView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            }
            // These writes happen before refreshWeather at the end of this method, so the refresh
            // starts from the cleared flags, this entry's time and the new posId.
            mainLayout.enterTimeMillis = System.currentTimeMillis();
            mainLayout.layoutShown = true;
            mainLayout.hourlyPending = false;
            mainLayout.detailPending = false;
            mainLayout.statsReported = false;
            mainLayout.sunPending = false;
            mainLayout.alertsPending = false;
            mainLayout.posId = posId;
            if (mainLayout.cardListView != null) {
                LinearLayoutForListView listView = mainLayout.cardListView;
                // Ad cards are refreshed and items told of the entry only on a call that finds
                // cardsActive false.
                if (!listView.cardsActive) {
                    listView.cardsActive = true;
                    listView.refreshAdCards();
                    if (listView.cards != null && listView.cards.size() > 0) {
                        for (ListItem item : listView.cards) {
                            item.onEnter(posId);
                        }
                    }
                }
            }
            mainLayout.refreshWeather();
            // Passed on only when the settings panel exists.
            if (settingLayout != null) {
                settingLayout.setPosId(posId);
            }
            return true;
        }
        return false;
    }

    /**
     * The resumed guard makes repeated calls without a pause return true and do nothing else. Ad
     * bookkeeping and the animation start therefore run once per resume.
     */
    public boolean resume() {
        if (weatherMainLayout != null) {
            WeatherMainLayout mainLayout = weatherMainLayout;
            if (!mainLayout.resumed) {
                mainLayout.resumed = true;
                WeatherLogger.debug("WeatherMainLayout", "(2). \u5929\u6c14\u6062\u590d\u663e\u793a");
                if (mainLayout.cardListView != null) {
                    LinearLayoutForListView listView = mainLayout.cardListView;
                    if (!listView.cardsResumed) {
                        listView.cardsResumed = true;
                        boolean hasAdCard = false;
                        if (listView.cards != null && listView.cards.size() > 0) {
                            for (ListItem item : listView.cards) {
                                // Every item is resumed; hasAdCard only notes whether any of them
                                // is a BigAdCard.
                                if (item instanceof BigAdCard) {
                                    hasAdCard = true;
                                }
                                item.onResume();
                            }
                        }
                        // an ad card became visible: record the time and count today's impressions
                        if (hasAdCard) {
                            long currentTimeMillis = System.currentTimeMillis();
                            WeatherLogger.debug("LinearLayoutForListView",
                                    "increaseCurrentAdPresentTimesWithinADay");
                            WeatherConfig config = WeatherConfig.getDefaultInstance();
                            // The count goes up once per resume no matter how many ad cards the
                            // list holds, because hasAdCard is a single flag. It is read before the
                            // new show time is stored, so a count older than a day starts again.
                            config.setInt("ad_present_times_within_a_day", config.getAdPresentTimesWithinADay() + 1);
                            WeatherConfig.getDefaultInstance().setLong("last_time_show_advertisement", currentTimeMillis);
                        }
                    }
                }
                // Animations start after the cards are resumed; ThunderstormController is started
                // through its shared instance rather than through the main layout.
                mainLayout.startAnim();
                ThunderstormController.getInstance().start();
            }
            return true;
        }

        return false;
    }

    /**
     * posId is ignored; this behaves exactly like resume().
     */
    public boolean resume(int posId) {
        return resume();
    }

    /**
     * Delegates to the main layout; returns false after unInit.
     */
    public boolean pause() {
        if (weatherMainLayout != null) {
            weatherMainLayout.pause();
            return true;
        }

        return false;
    }

    /**
     * Unlike unInit, this keeps the main layout and the settings panel, so the wrapper's other
     * methods still reach them afterwards.
     */
    public boolean release() {
        if (weatherMainLayout != null) {
            weatherMainLayout.release();
            return true;
        }

        return false;
    }


    /**
     * Returns 0 once unInit has cleared the main layout.
     */
    public int getEntryId() {
        if (weatherMainLayout != null) {
            return weatherMainLayout.getPosId();
        }
        return 0;
    }

    public boolean scrollToTop() {
        if (weatherMainLayout != null) {
            weatherMainLayout.scrollToTop();
            return true;
        }
        return false;
    }

    public void stopAnim() {
        if (weatherMainLayout != null) {
            weatherMainLayout.stopAnim();
        }
    }

    /**
     * Tears down in order: release, destroy, detach from the parent view, drop from the panel
     * manager's list, then null the field, so later lifecycle calls return false. The settings
     * layout then loses its listener, fetcher, dialog and view references, and the wrapper's own
     * listener is cleared last.
     */
    public void unInit() {
        if (weatherMainLayout != null) {
            weatherMainLayout.release();
            weatherMainLayout.destroy();
            // The view is removed from its parent only when it is attached to a ViewGroup.
            ViewParent viewParent = weatherMainLayout.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(weatherMainLayout);
            }
            WeatherPanelManager.getInstance().removeWeatherViewFromList(this);
            weatherMainLayout = null;
        }
        if (null != settingLayout) {
            SettingLayout layout = settingLayout;
            layout.uiEventListener = null;
            layout.cityText = null;
            layout.temperatureDialog = null;
            layout.windSpeedOption = null;
            layout.temperatureText = null;
            layout.windSpeedView = null;
            layout.settingDataFetcher = null;
            layout.citySelectLayout = null;
            layout.settingContainer = null;
            layout.adSwitchImage = null;
            settingLayout = null;
        }

        uiEventListener = null;
    }

    public View getWeatherView() {
        return weatherMainLayout;
    }

    public View getSettingView() {
        return settingLayout;
    }

    /**
     * The settings layout doubles as the key event listener, so this is null whenever
     * getSettingView is null.
     */
    public IKeyEventListener getKeyEventListener() {
        return settingLayout;
    }

    public void setSettingIconVisibility(int visible) {
        if (weatherMainLayout != null) {
            weatherMainLayout.setSettingIconVisibility(visible);
        }
    }

    public void setBackIconVisibility(int visibility) {
        if (weatherMainLayout != null) {
            weatherMainLayout.setBackIconVisibility(visibility);
        }
    }

    public void setLocationViewInVisible() {
        if (weatherMainLayout != null) {
            weatherMainLayout.hideLocationIconVisibility();
        }
    }

    public IUIEventListener getUIEventListener() {
        return uiEventListener;
    }

    /**
     * The listener is stored even after unInit, but it is pushed only into the layouts that exist
     * at the time of the call.
     */
    public void setUIEventListener(IUIEventListener uiEventListener) {
        this.uiEventListener = uiEventListener;
        if (weatherMainLayout != null) {
            weatherMainLayout.setUIEventListener(uiEventListener);
        }
        if (settingLayout != null) {
            settingLayout.setUIEventListener(uiEventListener);
        }
    }
}
