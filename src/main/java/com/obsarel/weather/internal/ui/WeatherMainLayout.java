/*
 * Hosts the main weather page: initView inflates the page once, wires the header buttons, city
 * label, pull-to-refresh and scroll listeners, and builds the ordered card list. Data callbacks
 * funnel into refreshWeather, which posts updateRunnable on this view. updateCards pushes the
 * shared data fields into every data card and then reports which fields were present.
 * updateWeatherAnim picks an animation type from today's first weather code. pause stops card
 * updates and animations; release tears the page down and clears initialized so the next initView
 * inflates again; destroy lets each card free itself and empties the list.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.IdRes;
import com.obsarel.weather.bussiness.AdManager;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.internal.datafetcher.IUIEventListener;
import com.obsarel.weather.internal.datafetcher.IWeatherDataFetcher;
import com.obsarel.weather.internal.logic.WeatherLogger;
import com.obsarel.weather.internal.logic.WeatherManager;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.animation.SunshineAnimation;
import com.obsarel.weather.internal.ui.animation.ThunderstormController;
import com.obsarel.weather.internal.ui.animation.ThunderstormView;
import com.obsarel.weather.internal.ui.pulltorefresh.InternalScrollView;
import com.obsarel.weather.internal.ui.pulltorefresh.PullToRefreshScrollView;
import com.obsarel.weather.internal.ui.wind.WeatherWindCardView;
import com.obsarel.weather.internal.ui.wind.WindCard;
import com.obsarel.weather.receiver.WeatherViewCallback;
import com.obsarel.weather.stats.CarContentUpdateReport;
import com.obsarel.weather.stats.LeaveReport;
import com.obsarel.weather.stats.UpslideReport;
import com.obsarel.weather.utils.StatusBarUtils;

import java.util.Calendar;
import java.util.Iterator;

/**
 * 天气页面的主布局View
 */
public class WeatherMainLayout extends RelativeLayout implements
        View.OnClickListener, WeatherViewCallback {
    /**
     * Pull-to-refresh container found in initView; its refreshable view is the InternalScrollView
     * that scrollToTop and release move back to the top.
     */
    public PullToRefreshScrollView refreshScrollView = null;
    /**
     * Page position id passed to every uiEventListener callback and used as the source in the
     * leave report.
     */
    public int posId = 0;

    /**
     * Receives back, settings and city-change clicks; onClick does nothing while it is null.
     */
    IUIEventListener uiEventListener = null;
    /**
     * Alerts, hourly and sun-phase data that updateCards hands to each WeatherDataCard;
     * updateWeatherAnim also reads the hourly and sun-phase fields to decide whether it is
     * daytime.
     */
    WeatherAlertData[] alertDatas = null;
    WeatherHourlyData[] hourlyDatas = null;
    WeatherSunPhaseTimeData sunPhaseData = null;
    /**
     * Static, so the value outlives any single layout instance; onClick sets it to 3 when the back
     * button is pressed.
     */
    public static int lastNavAction = 4;
    /**
     * Daily data shared by all instances and read without locking by updateCards and
     * updateWeatherAnim; volatile makes a write from another thread visible to the UI thread.
     * Element 0 is treated as today.
     */
    public static volatile WeatherDailyData[] dailyDataCache = null;
    TextView locationCityView = null;
    public LinearLayoutForListView cardListView = null;
    /**
     * Target view for the weather animation; looked up in initView and passed to the animation
     * constructors.
     */
    WeatherAnimHostView animHostView = null;

    /**
     * Set to true by the mark* helpers; release sets the first three back to true.
     */
    public boolean alertsPending = false;
    public boolean hourlyPending = false;
    public boolean sunPending = false;

    /**
     * updateWeatherAnim does nothing and release skips teardown while this is false; release
     * clears it at the end.
     */
    public boolean layoutShown = false;
    public boolean detailPending = false;

    /**
     * Entry time in milliseconds; reportStayStats subtracts it from the current time to get the
     * stay in seconds.
     */
    public long enterTimeMillis;
    /**
     * Set at the end of a full initView and cleared by release; refreshWeather, onClick and
     * scrollToTop do nothing while it is false.
     */
    boolean initialized = false;
    public boolean resumed = false;
    /**
     * While false, release sends a leave report; reportStayStats sets it back to true so the
     * report is sent once.
     */
    public boolean statsReported = true;
    Context context;

    /** 动画更新的Task */
    Runnable animRunnable = new RefreshDataTask(this);

    /** 天气UI界面更新Runnable */
    private Runnable updateRunnable = new WeatherUpdateRunnable(this);

    /**
     * 获取7天天气数据
     */
    static WeatherDailyData[] getSevenDaysData() {
        // Asks the current fetcher for 10 daily entries; returns null when no fetcher is
        // registered.
        IWeatherDataFetcher fetcher = WeatherDataManager.getInstance().getWeatherDataFetcher();
        return fetcher != null ? fetcher.getWeatherSevenDaysData(10) : null;
    }

    /**
     * Each mark helper sets one pending flag and always returns true, so it can sit inside a
     * boolean expression.
     */
    static boolean markAlertsPending(WeatherMainLayout layout) {
        layout.alertsPending = true;
        return true;
    }

    static boolean markHourlyPending(WeatherMainLayout layout) {
        layout.hourlyPending = true;
        return true;
    }

    static boolean markSunPending(WeatherMainLayout layout) {
        layout.sunPending = true;
        return true;
    }

    static boolean markDetailPending(WeatherMainLayout layout) {
        layout.detailPending = true;
        return true;
    }

    /**
     * 根据当前天气更新天气动画
     */
    static void updateWeatherAnim(WeatherMainLayout layout) {
        // Only the stored config switch for types 2 and 3 can turn this to false.
        boolean animEnabled = true;
        if (layout.layoutShown) {
            ThunderstormController controller = ThunderstormController.getInstance();
            // Needs a supported SDK and at least one current weather code for today; otherwise the
            // running animation is left untouched.
            if (ThunderstormController.isSupportedSdk() && dailyDataCache != null && dailyDataCache.length > 0
                    && dailyDataCache[0] != null && dailyDataCache[0].getWeatherCodesNow() != null
                    && dailyDataCache[0].getWeatherCodesNow().length > 0) {
                int weatherCode = dailyDataCache[0].getWeatherCodesNow()[0];
                int animType;
                // The first current code picks the type: 1–15 gives 2, 16–23 gives 3, 24–30 gives
                // 4, and 0, negatives or values above 30 give 0. For example, code 20 gives type
                // 3.
                if (weatherCode > 0 && weatherCode <= 15) {
                    animType = 2;
                } else if (weatherCode >= 16 && weatherCode <= 23) {
                    animType = 3;
                } else if (weatherCode >= 24 && weatherCode <= 30) {
                    animType = 4;
                } else {
                    animType = 0;
                }
                // Type 4 is kept only when the hour is after the sunrise hour and no later than
                // the sunset hour.
                if (4 == animType) {
                    int hour;
                    int sunsetHour;
                    int sunriseHour;
                    boolean hasSunData;
                    // Prefers the hour of the first hourly entry and the parsed sunrise and sunset
                    // hours; without both, it falls back to 6 and 22 with the device clock.
                    if (layout.hourlyDatas != null && layout.hourlyDatas.length > 0
                            && layout.hourlyDatas[0] != null && layout.sunPhaseData != null) {
                        String sunrise = layout.sunPhaseData.getSr();
                        String sunset = layout.sunPhaseData.getSs();
                        sunriseHour = TemperatureFormat.parseHour(sunrise);
                        sunsetHour = TemperatureFormat.parseHour(sunset);
                        hour = layout.hourlyDatas[0].getH();
                        hasSunData = true;
                    } else {
                        sunriseHour = 6;
                        sunsetHour = 22;
                        hasSunData = false;
                        hour = 0;
                    }
                    if (!hasSunData) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        hour = calendar.get(Calendar.HOUR_OF_DAY);
                    }
                    // 该动画只在白天显示
                    if (!(hour <= sunsetHour && hour > sunriseHour)) {
                        // Example with the fallback bounds: at 23:00, 23 > 22, so type 4 drops to
                        // 0; at 7:00, 7 > 6 and 7 ≤ 22, so it stays 4.
                        animType = 0;
                    }
                }
                WeatherAnimHostView hostView = layout.animHostView;
                boolean hasChange;
                // If an animation of the same type already exists, nothing is rebuilt or
                // restarted.
                if (controller.animation != null && controller.animation.getType() == animType) {
                    hasChange = false;
                } else {
                    // The old animation is stopped and released before it is replaced, so the
                    // shared controller holds at most one animation.
                    if (controller.animation != null) {
                        controller.animation.stop();
                        controller.animation.release();
                        controller.animation = null;
                    }
                    // Types 2 and 3 share ThunderstormView, which is given the type; type 4 uses
                    // SunshineAnimation.
                    if (animType == 2 || animType == 3) {
                        controller.animation = new ThunderstormView(hostView, animType);
                    } else if (animType == 4) {
                        controller.animation = new SunshineAnimation(hostView, animType);
                    }
                    // Type 0 leaves animation null, so no start task is launched and the
                    // previous animation stays cleared.
                    hasChange = controller.animation != null;
                }
                WeatherLogger.info("WeatherAnim",
                        "updateWeatherAnim curAnimType " + animType + "  hasChange " + hasChange);
                // A start is only attempted after a new animation object was created.
                if (hasChange) {
                    WeatherConfig config = WeatherConfig.getDefaultInstance();
                    if (animType == 2 || animType == 3) {
                        // The enable switch is consulted only once the check flag is stored as
                        // true, and it defaults to true; until then the animation stays enabled.
                        if (config.getBoolean("has_check_thunderstorm_anim", false)) {
                            WeatherLogger.info("jdoe", "hasCheckThunderStormAnim");
                            animEnabled = config.getBoolean("thunderstorm_anim_enable", true);
                        } else {
                            WeatherLogger.info("jdoe", "not   hasCheckThunderStormAnim");
                        }
                    }
                    WeatherLogger.info("WeatherAnim", "enableAnim " + animEnabled);
                    if (animEnabled) {
                        // Work runs on a new thread named preStartWeatherAnim; it is given the
                        // layout, the controller and the type.
                        new Thread(new AnimResourceCheckRunnable(layout, controller, animType), "preStartWeatherAnim").start();
                    }
                }
            }
        }
    }

    /**
     * 构造函数
     *
     * @param context Context对象
     */
    public WeatherMainLayout(Context context) {
        // Delegates to the two-argument constructor with no attributes.
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context Context对象
     * @param attrs   AttributeSet对象
     */
    public WeatherMainLayout(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor with style 0.
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context  Context对象
     * @param attrs    AttributeSet对象
     * @param defStyle 默认样式
     */
    public WeatherMainLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept for inflation, resource lookups and the network type in the leave report.
        this.context = context;
    }

    /**
     * 初始化View
     */
    public void initView() {
        // Makes the view visible first, because refreshWeather and onClick act only while it is
        // VISIBLE.
        if (!isLayoutVisible()) {
            setVisibility(View.VISIBLE);
        }

        // The setup body runs only while initialized is false, which is at first use and after
        // each release.
        if (!initialized) {
            try {
                // On an inflate failure it returns with initialized still false, so a later call
                // tries again.
                inflate(context,
                        LayoutRes.obsarel_weather_main_layout, this);
            } catch (InflateException e) {
                e.printStackTrace();
                return;
            }
            if (!initialized) {
                refreshScrollView = (PullToRefreshScrollView) findViewById(IdRes.obsarel_weather_layout_pull_refresh_scrollview);
                ViewGroup header = (ViewGroup) findViewById(IdRes.obsarel_weather_layout_weather_header);
                locationCityView = (TextView) findViewById(IdRes.obsarel_weather_view_weather_location_city);

                // The settings button, back button and city label all route to onClick, which
                // dispatches by view id.
                if (header != null) {
                    ImageView setting = (ImageView) header
                            .findViewById(IdRes.obsarel_weather_view_weather_header_setting);

                    ImageView goBack = (ImageView) header
                            .findViewById(IdRes.obsarel_weather_view_weather_header_back);

                    if (setting != null) {
                        setting.setOnClickListener(this);
                    }
                    if (goBack != null) {
                        goBack.setOnClickListener(this);
                    }
                }
                if (locationCityView != null) {
                    // Starts with the locating placeholder text.
                    locationCityView.setText(context.getResources().getText(WeatherStringIds.obsarel_weather_main_layout_location_locating));
                    locationCityView.setOnClickListener(this);
                }

                // 状态栏透明时保留顶部间距
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                        || !StatusBarUtils.isTranslucent()) {
                    // Below API 18, or when the status bar is not translucent, the header and
                    // scroll view lose their top margins; each LayoutParams subclass is cast
                    // separately because the parent layout type is not fixed, and any other type
                    // is left unchanged.
                    if (header != null) {
                        ViewGroup.LayoutParams headerLayout = header.getLayoutParams();
                        if (headerLayout instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) headerLayout).topMargin = 0;
                        } else if (headerLayout instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) headerLayout).topMargin = 0;
                        } else if (headerLayout instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) headerLayout).topMargin = 0;
                        }
                    }

                    if (refreshScrollView != null) {
                        ViewGroup.LayoutParams refreshScrollViewLayout = refreshScrollView.getLayoutParams();
                        if (refreshScrollViewLayout instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) refreshScrollViewLayout).topMargin = 0;
                        } else if (refreshScrollViewLayout instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) refreshScrollViewLayout).topMargin = 0;
                        } else if (refreshScrollViewLayout instanceof FrameLayout.LayoutParams) {
                            ((FrameLayout.LayoutParams) refreshScrollViewLayout).topMargin = 0;
                        }
                        // Redraws the scroll view after its margin changes.
                        refreshScrollView.invalidate();
                    }
                }
            }

            if (!initialized) {
                cardListView = (LinearLayoutForListView) findViewById(IdRes.obsarel_weather_layout_card_listview);
                if (cardListView != null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        // The layout change listener is added only on API 11 and up, where
                        // addOnLayoutChangeListener exists.
                        cardListView.addOnLayoutChangeListener(new CardLayoutChangeListener(this));
                    }
                    final LinearLayoutForListView listView = cardListView;
                    // The list is rebuilt only when hasLayout is false: it is emptied, each card
                    // goes through detachFromParent, and the cards are then added in a fixed
                    // sequence from the real-time card down to the wind card.
                    if (!listView.hasLayout) {
                        listView.removeAllViews();
                        LinearLayoutForListView.detachFromParent(listView.realTimeCard);
                        LinearLayoutForListView.detachFromParent(listView.alertCard);
                        LinearLayoutForListView.detachFromParent(listView.tipsCard);
                        LinearLayoutForListView.detachFromParent(listView.hourlyCard);
                        LinearLayoutForListView.detachFromParent(listView.tomorrowCard);
                        LinearLayoutForListView.detachFromParent(listView.weeklyCard);
                        LinearLayoutForListView.detachFromParent(listView.detailCard);
                        LinearLayoutForListView.detachFromParent(listView.outdoorIndexCard);
                        LinearLayoutForListView.detachFromParent(listView.lifeIndexCard);
                        LinearLayoutForListView.detachFromParent(listView.sportsIndexCard);
                        LinearLayoutForListView.detachFromParent(listView.windCard);
                        // The two ad cards are detached only when should_show_advertisement is on,
                        // which is the default; they are not added in this sequence.
                        if (WeatherConfig.getDefaultInstance().getBoolean("should_show_advertisement", true)) {
                            LinearLayoutForListView.detachFromParent(listView.adCard1);
                            LinearLayoutForListView.detachFromParent(listView.adCard2);
                        }
                        listView.addCard(listView.realTimeCard, -1);
                        listView.addCard(listView.alertCard, -1);
                        listView.addCard(listView.tipsCard, -1);
                        listView.addCard(listView.hourlyCard, -1);
                        listView.addCard(listView.tomorrowCard, -1);
                        listView.addCard(listView.weeklyCard, -1);
                        listView.addCard(listView.detailCard, -1);
                        listView.addCard(listView.outdoorIndexCard, -1);
                        listView.addCard(listView.lifeIndexCard, -1);
                        listView.addCard(listView.sportsIndexCard, -1);
                        listView.addCard(listView.windCard, -1);
                        listView.onCardsAdded();
                        WeatherLogger.info("LinearLayoutForListView", "addPoweredInfoView");
                        // The view inflated from powered_info goes after the cards; hasLayout then
                        // stops a repeat initView on this list from rebuilding it.
                        listView.addView(LayoutInflater.from(listView.context).inflate(LayoutRes.powered_info, null));
                        listView.hasLayout = true;
                    }
                    // Fills the cards from the currently stored data, even when the list was
                    // already laid out.
                    updateCards();
                }
            }

            animHostView = (WeatherAnimHostView) findViewById(IdRes.obsarel_weather_anim_host);
            if (!initialized) {
                // Pull-to-refresh events go to PullRefreshListener and scroll events to
                // MainScrollListener, each holding this layout.
                refreshScrollView
                        .setOnRefreshListener(new PullRefreshListener(this));
                InternalScrollView scrollView = (InternalScrollView) refreshScrollView
                        .getRefreshableView();
                if (scrollView != null) {
                    scrollView
                            .setScrollViewListener(new MainScrollListener(
                                    this));
                }
            }
            // Marks setup as done, so later calls only make the view visible.
            initialized = true;
        }
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        // Does nothing before initView has completed.
        if (initialized) {
            refreshScrollView.getRefreshableView().scrollTo(0, 0);
        }
    }

    /**
     * 更新卡片数据
     */
    final void updateCards() {
        // The shared fields are copied to locals first, so every card in the loop receives the
        // same snapshot even if a field is replaced meanwhile.
        if (cardListView != null) {
            final LinearLayoutForListView listView = cardListView;
            WeatherDailyData[] dailyDatas = dailyDataCache;
            WeatherAlertData[] alerts = alertDatas;
            WeatherHourlyData[] hourlyDatas = this.hourlyDatas;
            WeatherSunPhaseTimeData sunData = sunPhaseData;
            if (listView.cards != null && listView.cards.size() > 0) {
                Iterator<ListItem> iterator = listView.cards.iterator();
                while (iterator.hasNext()) {
                    final ListItem item = iterator.next();
                    // Only WeatherDataCard items receive data; other ListItem types are skipped.
                    if (item instanceof WeatherDataCard) {
                        WeatherLogger.debug("LinearLayoutForListView", "Updating card: " + listView.cardName(item));
                        ((WeatherDataCard) item).updateData(dailyDatas, alerts, hourlyDatas, sunData);
                    }
                }
                // The hourly card is moved down when either the tips card or the alert card is
                // visible; && binds tighter than ||, so each card's null checks and visibility
                // check form one group.
                if (listView.tipsCard != null && listView.tipsCard.view != null
                        && listView.tipsCard.view.getVisibility() == View.VISIBLE
                        || listView.alertCard != null && listView.alertCard.view != null
                        && listView.alertCard.view.getVisibility() == View.VISIBLE) {
                    listView.setHourCardDown(true);
                } else {
                    listView.setHourCardDown(false);
                }
            } else {
                WeatherLogger.warn("LinearLayoutForListView", "Updating cards failed: no cards");
            }
        }

        // The content report below is built whether or not cardListView exists.
        WeatherDailyData[] dailyDatas = dailyDataCache;
        WeatherAlertData[] alerts = alertDatas;
        WeatherHourlyData[] hourlyDatas = this.hourlyDatas;
        WeatherSunPhaseTimeData sunData = sunPhaseData;

        WeatherDailyData today = dailyDatas != null && dailyDatas.length > 0 && dailyDatas[0] != null ? dailyDatas[0] : null;
        WeatherHourlyData hour = hourlyDatas != null && hourlyDatas.length > 0 && hourlyDatas[0] != null ? hourlyDatas[0] : null;

        // Each status is 1 when the field is present and 2 when it is missing; all start at 2 so
        // missing data reports 2.
        int nowSt = 2;
        int tempHighSt = 2;
        int tempLowSt = 2;
        int feelslikeSt = 2;
        int humSt = 2;
        int pmiSt = 2;
        int uvSt = 2;
        int windSpeedSt = 2;
        int windDirSt = 2;

        long updateTime = System.currentTimeMillis();
        int update_time = 0;
        try {
            // Current time in seconds, e.g. 1,700,000,000,500 ms gives 1,700,000,000; if the value
            // does not fit in an int, parseInt throws and update_time stays 0.
            update_time = Integer.parseInt(String.valueOf(updateTime / 1000));
        } catch (Exception e) {
        }

        // The stored time is in milliseconds; the report takes seconds.
        int requestTime = (int) (WeatherConfig.getDefaultInstance().getLong(
                "sdk_weather_update_time_3", 0L) / 1000);
        // City code for the report comes from WeatherManager, not from the fetcher.
        String cityId = WeatherManager.getInstance().getCityCode();
        int weatherSt = 2;
        int day7lensh = 2;
        int day15lensh = 2;
        int sunriseSt = 2;
        int sunsetSt = 2;
        if (today != null) {
            nowSt = today.isTemperatureNowNull() ? 2
                    : 1;
            tempHighSt = today.isTemperatureHighNull() ? 2
                    : 1;
            tempLowSt = today.isTemperatureLowNull() ? 2
                    : 1;
            feelslikeSt = today.isApparentTemperatureNull() ? 2
                    : 1;
            humSt = today.isRelativeHumidityNull() ? 2
                    : 1;
            pmiSt = today.isPmbNull() ? 2
                    : 1;
            weatherSt = today.isWeatherCodesNull() ? 2
                    : 1;
        }

        // day7lensh is 1 when the daily array has any entry, whatever the entries contain.
        day7lensh = dailyDatas != null && dailyDatas.length > 0 ? 1
                : 2;
        day15lensh = alerts != null && alerts.length > 0 ? 1
                : 2; // 天气预警
        sunriseSt = sunData != null && sunData.getSr() != null ? 1
                : 2;
        sunsetSt = sunData != null && sunData.getSs() != null ? 1
                : 2;

        // UV and wind statuses come from the first hourly entry, not from the daily data.
        if (hour != null) {
            uvSt = hour.isUviNull() ? 2
                    : 1;
            windSpeedSt = hour.isWsNull() ? 2
                    : 1;
            windDirSt = hour.isWdNull() ? 2
                    : 1;
        }
        CarContentUpdateReport.reportCarContent(update_time, requestTime,
                cityId, nowSt, tempLowSt, tempHighSt, weatherSt, day7lensh,
                day15lensh, sunriseSt, sunsetSt, feelslikeSt, humSt, pmiSt,
                uvSt, windSpeedSt, windDirSt);
    }

    /**
     * 移除广告卡片
     */
    public void removeAdCards() {
        // Acts only when an ad card is present, so repeated calls cause no extra layout pass;
        // needs cardListView, which is null after release until initView runs again.
        if (cardListView.hasAdCard()) {
            cardListView.removeAdCards();
            cardListView.requestLayout();
        }
    }

    /**
     * 增加广告卡片
     */
    public void addAdCards() {
        // Adds the ad cards back through refreshAdCards only when none is present, then requests a
        // layout pass.
        if (!cardListView.hasAdCard()) {
            cardListView.refreshAdCards();
            cardListView.requestLayout();
        }
    }

    /**
     * 设置设置按钮的可见性
     *
     * @param visibility 可见性
     */
    public void setSettingIconVisibility(int visibility) {
        // The view is looked up by id on each call, so the call does nothing before inflation.
        View setting = findViewById(IdRes.obsarel_weather_view_weather_header_setting);
        if (setting != null) {
            setting.setVisibility(visibility);
        }
    }

    /**
     * 设置返回按钮的可见性
     *
     * @param visibility 可见性
     */
    public void setBackIconVisibility(int visibility) {
        // Same lookup pattern as the settings button, applied to the back button.
        View back = findViewById(IdRes.obsarel_weather_view_weather_header_back);
        if (back != null) {
            back.setVisibility(visibility);
        }
    }

    /**
     * 隐藏位置图标
     */
    public void hideLocationIconVisibility() {
        TextView location = (TextView) findViewById(IdRes.obsarel_weather_view_weather_location_city);
        if (location != null) {
            // Removing all compound drawables drops any icon beside the city text while keeping
            // the text.
            location.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Teardown runs only while the page is shown: reset scroll, pause and release cards, drop
        // ad cards, clear views, send the stay report, stop animations and reset flags.
        if (layoutShown) {
            WeatherLogger.debug("WeatherMainLayout", "(4). 离开天气页面");
            if (refreshScrollView != null) {
                InternalScrollView scrollView = (InternalScrollView) refreshScrollView
                        .getRefreshableView();
                if (scrollView != null) {
                    // setScrollY needs API 14; older versions use scrollTo.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        scrollView.setScrollY(0);
                    } else {
                        scrollView.scrollTo(0, 0);
                    }
                }
            }

            if (cardListView != null) {
                final LinearLayoutForListView listView = cardListView;
                // Card teardown runs only while the cards are active; clearing cardsActive below
                // stops a second pass.
                if (listView != null && listView.cardsActive) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        // The layout transition is removed first so removing views is not
                        // animated.
                        listView.setLayoutTransition(null);
                    }
                    if (listView.cards != null && listView.cards.size() > 0) {
                        Iterator<ListItem> iterator = listView.cards.iterator();
                        while (iterator.hasNext()) {
                            final ListItem item = iterator.next();
                            // Only WeatherCard items get release; every ListItem gets onPause in
                            // the next loop.
                            if (item instanceof WeatherCard) {
                                ((WeatherCard) item).release();
                            }
                        }
                    }
                    if (listView.tomorrowCard != null && listView.tomorrowCard.view != null && listView.tomorrowCard.view.getVisibility() == View.VISIBLE) {
                    }
                    if (listView.hourlyCard != null && listView.hourlyCard.view != null && listView.hourlyCard.view.getVisibility() == View.VISIBLE) {
                    }
                    if (listView.weeklyCard != null && listView.weeklyCard.view != null && listView.weeklyCard.view.getVisibility() == View.VISIBLE) {
                    }
                    if (listView.detailCard != null && listView.detailCard.view != null && listView.detailCard.view.getVisibility() == View.VISIBLE) {
                    }
                    if (listView.adCard1 != null && listView.adCard1.view != null && listView.adCard1.view.getVisibility() == View.VISIBLE) {
                    }
                    if (listView.windCard != null && listView.windCard.view != null && listView.windCard.view.getVisibility() == View.VISIBLE) {
                    }
                    if (listView.lifeIndexCard != null && listView.lifeIndexCard.view != null && listView.lifeIndexCard.view.getVisibility() == View.VISIBLE) {
                    }
                    if (listView.sportsIndexCard != null && listView.sportsIndexCard.view != null && listView.sportsIndexCard.view.getVisibility() == View.VISIBLE) {
                    }
                    if (listView.outdoorIndexCard != null && listView.outdoorIndexCard.view != null && listView.outdoorIndexCard.view.getVisibility() == View.VISIBLE) {
                    }
                    if (listView.adCard2 != null && listView.adCard2.view != null && listView.adCard2.view.getVisibility() == View.VISIBLE) {
                    }
                    if (listView.tipsCard != null && listView.tipsCard.view != null && listView.tipsCard.view.getVisibility() == View.VISIBLE) {
                    }

                    if (listView.cards != null && listView.cards.size() > 0) {
                        Iterator<ListItem> iterator = listView.cards.iterator();
                        while (iterator.hasNext()) {
                            final ListItem item = iterator.next();
                            item.onPause();
                        }
                    }

                    // Ad cards are removed and the tips, outdoor, life and sports index card
                    // references are dropped.
                    listView.removeAdCards();
                    listView.cardsActive = false;
                    listView.tipsCard = null;
                    listView.outdoorIndexCard = null;
                    listView.lifeIndexCard = null;
                    listView.sportsIndexCard = null;
                }
                // The card list's children, the scroll view's children and the refresh container's
                // children are all removed.
                cardListView.removeAllViews();
                cardListView = null;

                ((InternalScrollView) refreshScrollView.refreshableView).removeAllViews();
                refreshScrollView.removeAllViews();
                cardListView = null;
            }
            // The leave report is sent here only if it was not already sent since entering, for
            // example by the settings click.
            if (!statsReported) {
                reportStayStats();
            }
            // Stops the controller, then the animation itself, then drops it, so the next
            // updateWeatherAnim treats any type as a change.
            ThunderstormController.getInstance().stop();
            ThunderstormController controller = ThunderstormController.getInstance();
            if (controller.animation != null) {
                controller.animation.stop();
            }
            controller.animation = null;
            layoutShown = false;

            // Marks alerts, hourly and sun data as pending again.
            alertsPending = true;
            hourlyPending = true;
            sunPending = true;

            // Removes every child of this layout, including the inflated page.
            removeAllViews();
            // The views are gone, so the next initView inflates the page again.
            initialized = false;
        }
    }

    /**
     * 销毁卡片资源
     */
    public void destroy() {
        // Lets each card free itself, empties the card list and clears hasLayout so the next
        // initView rebuilds the card order; initialized and layoutShown are left as they are.
        if (cardListView != null) {
            final LinearLayoutForListView listView = cardListView;
            if (listView != null) {
                if (listView.cards != null && listView.cards.size() > 0) {
                    Iterator<ListItem> iterator = listView.cards.iterator();
                    while (iterator.hasNext()) {
                        final ListItem item = iterator.next();
                        item.onDestroy();
                    }
                    listView.cards.clear();
                }
                cardListView.removeAllViews();
                listView.hasLayout = false;
            }
        }
    }

    /**
     * 暂停UI更新
     */
    public void pause() {
        // The resumed flag makes repeated pause calls harmless; cards are paused only if they were
        // resumed, then all animations stop.
        if (resumed) {
            resumed = false;
            WeatherLogger.debug("WeatherMainLayout", "(3). 天气页暂停");
            if (cardListView != null) {
                final LinearLayoutForListView listView = cardListView;
                if (listView.cardsResumed) {
                    if (listView.cards != null && listView.cards.size() > 0) {
                        Iterator<ListItem> iterator = listView.cards
                                .iterator();
                        while (iterator.hasNext()) {
                            final ListItem item = iterator.next();
                            item.pause();
                        }
                    }
                    listView.cardsResumed = false;
                }
            }
            stopAnim();
        }
    }

    /**
     * 开启动画
     */
    public void startAnim() {
        // Removing before posting keeps at most one pending copy of the list's update task.
        if (cardListView != null) {
            final LinearLayoutForListView listView = cardListView;
            if (listView.cards != null && listView.cards.size() > 0) {
                listView.removeCallbacks(listView.updateRunnable);
                listView.post(listView.updateRunnable);
            }
        }
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        // Stops the controller, cancels the pending animation task on this view and the list's
        // update task, then hides each card; resumed is not changed.
        ThunderstormController.getInstance().stop();
        removeCallbacks(animRunnable);
        if (cardListView != null) {
            final LinearLayoutForListView listView = cardListView;
            listView.removeCallbacks(listView.updateRunnable);
            if (listView.cards != null && listView.cards.size() > 0) {
                Iterator<ListItem> iterator = listView.cards.iterator();
                while (iterator.hasNext()) {
                    final ListItem item = iterator.next();
                    item.onHide();
                }
            }
        }
    }

    /**
     * Alert, daily, hourly and detail updates and temperature unit changes all lead to
     * refreshWeather.
     */
    @Override
    public void onWeatherAlertUpdated() {
        refreshWeather();
    }

    /**
     * Alert switch changes cause no refresh here.
     */
    @Override
    public void onWeatherAlertSwitchUpdated() {
    }

    @Override
    public void onWeatherDailyDataUpdated() {
        refreshWeather();
    }

    @Override
    public void onWeatherHourlyDataUpdated() {
        refreshWeather();
    }

    @Override
    public void onWeatherDetailDataUpdated() {
        refreshWeather();
    }

    @Override
    public final void onWindSpeedUnitChanged() {
        // A wind unit change redraws only the wind card from its stored direction and both speed
        // texts, without fetching data.
        if (cardListView != null) {
            final LinearLayoutForListView listView = cardListView;
            if (listView.windCard != null) {
                WindCard windCard = listView.windCard;
                if (windCard.windCardView != null) {
                    WeatherWindCardView cardView = windCard.windCardView;
                    cardView.updateWind(cardView.windDirection, cardView.speedKmText, cardView.speedMphText);
                }
            }
        }
    }

    @Override
    public final void onTemperatureUnitChanged() {
        refreshWeather();
    }

    @Override
    public void onAdLoaded() {
        if (cardListView != null) {
            // A loaded ad refreshes the card list's animations.
            cardListView.refreshAnimations();
        }
    }

    /**
     * 更新天气数据
     */
    public final void refreshWeather() {
        // Removing then posting merges a burst of callbacks into one pending update on this view's
        // queue; before init or while not VISIBLE, the request is only logged and dropped.
        if (initialized && isLayoutVisible()) {
            removeCallbacks(updateRunnable);
            post(updateRunnable);
        } else {
            WeatherLogger.debug("WeatherMainLayout",
                    "updateWeather: will not update");
        }
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored until the page is set up, visible and has a listener; the view id
        // picks the action.
        if (initialized && isLayoutVisible() && uiEventListener != null) {
            if (v.getId() == IdRes.obsarel_weather_view_weather_header_back) {
                WeatherLogger.debug("WeatherMainLayout", "点击了返回键");
                uiEventListener.onBackButtonClicked(posId);
                // A back click also stores 3 in the static lastNavAction.
                lastNavAction = 3;
            } else if (v.getId() == IdRes.obsarel_weather_view_weather_header_setting) {
                // The settings click sends the leave report before notifying the listener, which
                // marks it sent so release does not send it again.
                reportStayStats();
                uiEventListener.onSettingButtonClicked(posId);
                // Settings sends UpslideReport with action 5; the city label sends action 4.
                new UpslideReport().setIsAction(5).report();
            } else if (v.getId() == IdRes.obsarel_weather_view_weather_location_city) {
                uiEventListener.onCityChangeButtonClicked(posId);
                new UpslideReport().setIsAction(4).report();
            }
        }
    }

    /**
     * 获取灾害预警
     *
     * @return 灾害预警数据
     */
    final WeatherAlertData[] getWeatherAlertDatas() {
        // The fetcher is fetched again on each call; without one the result is null.
        WeatherDataManager dataMgr = WeatherDataManager.getInstance();
        IWeatherDataFetcher fetcher = dataMgr.getWeatherDataFetcher();
        if (fetcher != null) {
            return fetcher.getWeatherAlertData();
        } else {
            return null;
        }
    }

    /**
     * 获取逐小时数据
     *
     * @return 逐小时数据
     */
    final WeatherHourlyData[] getHourlyData() {
        WeatherDataManager dataMgr = WeatherDataManager.getInstance();
        IWeatherDataFetcher fetcher = dataMgr.getWeatherDataFetcher();
        // Requests 36 hourly entries, or null when no fetcher is registered.
        return fetcher != null ? fetcher.getWeatherHourlyData(3 * 12)
                : null;
    }

    /**
     * 获取日出日落数据
     *
     * @return 日出日落数据
     */
    final WeatherSunPhaseTimeData getSunData() {
        WeatherDataManager dataMgr = WeatherDataManager.getInstance();
        IWeatherDataFetcher fetcher = dataMgr.getWeatherDataFetcher();
        // Returns null when no fetcher is registered.
        return fetcher != null ? fetcher.getWeatherSunPhaseTimeData() : null;
    }

    /**
     * 获取城市名称
     *
     * @return 城市名称
     */
    String getCity() {
        WeatherDataManager dataMgr = WeatherDataManager.getInstance();
        IWeatherDataFetcher fetcher = dataMgr.getWeatherDataFetcher();
        // Returns an empty string, not null, when no fetcher is registered.
        return fetcher != null ? fetcher.getCityName() : "";
    }

    private boolean isLayoutVisible() {
        // Only VISIBLE counts; INVISIBLE and GONE both count as hidden.
        return getVisibility() == View.VISIBLE;
    }

    final Handler getMainHandler() {
        // Main handler comes from PlatformEnvManager, not from this view.
        return PlatformEnvManager.getInstance().getMainHandler();
    }

    public int getPosId() {
        return posId;
    }

    public void setPosId(int posId) {
        this.posId = posId;
    }

    public IUIEventListener getUIEventListener() {
        return uiEventListener;
    }

    public void setUIEventListener(IUIEventListener uiEventListener) {
        this.uiEventListener = uiEventListener;
    }

    private void reportStayStats() {
        statsReported = true;
        // Stay time is truncated to whole seconds, e.g. 90,500 ms gives 90.
        int leaveTime = (int) ((System.currentTimeMillis() - enterTimeMillis) / 1000);
        new LeaveReport().setIsFrom(posId)
                .setStayTime(leaveTime)
                .setNetwork(AdManager.getNetworkType(context)).report();
    }
}
