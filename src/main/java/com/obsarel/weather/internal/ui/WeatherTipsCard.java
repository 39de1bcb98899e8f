/*
 * Shows a daily tip card whose wording follows today's forecast: a scheduled cool alert, rain or
 * snow, frost, heat or a fair day. It can also offer a locker download button. bindView takes the
 * show limit, recommend possibility, button text and URL from the setting fetcher when it
 * implements IWeatherSettingDataFetcher2, and attaches TipsClickListener. updateData schedules
 * cool alerts, decides whether the card shows and picks its text and icon, recording the chosen
 * rotating wording in tipWording. onShow then persists the show day and count, advances that
 * wording's rotation index in WeatherConfig and sends a LockerRecommendReport, relying on today,
 * lastShowDay and tipWording left by the last updateData.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.WeatherDrawable;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.config.WeatherConfig;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher2;
import com.obsarel.weather.stats.LockerRecommendReport;
import com.obsarel.weather.utils.PackageUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class WeatherTipsCard extends WeatherDataCard {
    /**
     * Package-private so TipsClickListener can read it; stays null unless bindView finds an
     * IWeatherSettingDataFetcher2.
     */
    String lockerDownloadUrl;
    private String lockerButtonText;
    /**
     * Day-of-month values: updateData reads lastShowDay from config and today from the calendar
     * only on the recommendation path; otherwise onShow sees the values from an earlier call, 0 at
     * first.
     */
    private int lastShowDay;
    private int today;
    /**
     * Code of the chosen wording: 1 to 4 cool alert, 5 to 8 rain or snow, 9 to 12 heat, 13 to 16
     * frost, 17 to 21 fair day, 0 for none; onShow maps it back to the rotation index to advance
     * and reports it.
     */
    private byte tipWording;
    private TextView contentText;
    private ImageView contentImage;
    private TextView getLockerText;
    private Button getLockerButton;
    /**
     * Day of year on which this instance consumed the stored cool alert, -1 until then; with
     * coolAlertShown it keeps the alert showing for the rest of that day after the config value is
     * cleared.
     */
    private int coolAlertDay;
    private WeatherDailyData todayData;
    private int tipIcon;
    private boolean coolAlertShown;
    /**
     * Once a check finds the package, true is also stored under locker_has_installed, so later
     * updates skip the package lookup.
     */
    private boolean lockerInstalled;
    final Context context;
    /**
     * Defaults of three shows and a possibility of 0; no sample in 0..99 is below 0, so without
     * IWeatherSettingDataFetcher2 no user is in the recommendation group.
     */
    private int maxShowCount;
    private int lockerRecommendPossibility;
    /**
     * Set by TipsClickListener and cleared by bindView; onShow uses it to reset the show count and
     * to choose the reported action.
     */
    boolean downloadClicked;

    public WeatherTipsCard(Context context) {
        this.maxShowCount = 3;
        this.lockerRecommendPossibility = 0;
        this.downloadClicked = false;
        this.tipWording = (byte) 0;
        this.contentText = null;
        this.contentImage = null;
        this.getLockerText = null;
        this.getLockerButton = null;
        this.coolAlertDay = -1;
        this.coolAlertShown = false;
        this.todayData = null;
        this.tipIcon = WeatherDrawable.obsarel_weather_tips_icon_good_day;
        this.lockerInstalled = false;
        this.context = context;
    }

    // A value below the configured possibility puts this user into the locker recommendation group.
    private boolean hitsRecommendPossibility() {
        // The sample is drawn once from the clock's last two decimal digits and then stored under
        // the same key, so a user stays in or out of the group across runs. For example, a time
        // ending in ...1234 ms stores 34, which hits only when the possibility is above 34. -1
        // marks that no sample exists yet.
        int sample = WeatherConfig.getDefaultInstance().getInt("weather_tips_cloud_possibility", -1);
        if (sample == -1) {
            sample = Math.abs((int) (System.currentTimeMillis() % 100));
            WeatherConfig.getDefaultInstance().setInt("weather_tips_cloud_possibility", sample);
        }
        return sample < this.lockerRecommendPossibility;
    }

    @Override
    protected final View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(LayoutRes.obsarel_weather_card_tips, null);
    }

    @Override
    protected final void bindView(View view) {
        this.contentText = (TextView) view.findViewById(IdRes.obsarel_weather_card_tips_content_string);
        this.contentImage = (ImageView) view.findViewById(IdRes.obsarel_weather_card_tips_content_img);
        this.getLockerText = (TextView) view.findViewById(IdRes.obsarel_weather_card_tips_to_get_locker);
        this.getLockerButton = (Button) view.findViewById(IdRes.obsarel_weather_card_tips_ad_get);
        IWeatherSettingDataFetcher weatherSettingDataFetcher = WeatherDataManager.getInstance().getWeatherSettingDataFetcher();
        if (weatherSettingDataFetcher instanceof IWeatherSettingDataFetcher2) {
            // Values from the fetcher replace the constructor defaults; a plain
            // IWeatherSettingDataFetcher leaves them at 3 and 0, with URL and button text null.
            this.maxShowCount = ((IWeatherSettingDataFetcher2) weatherSettingDataFetcher).getShowCount();
            this.lockerRecommendPossibility = ((IWeatherSettingDataFetcher2) weatherSettingDataFetcher).getLockerRecommendPossibility();
            this.lockerButtonText = ((IWeatherSettingDataFetcher2) weatherSettingDataFetcher).getLockerRecommendButtonText();
            this.lockerDownloadUrl = ((IWeatherSettingDataFetcher2) weatherSettingDataFetcher).getLockerDownloadUrl();
        }
        this.downloadClicked = false;
        // The listener holds this card, so its clicks set downloadClicked on this instance.
        this.getLockerButton.setOnClickListener(new TipsClickListener(this));
        // Null or empty button text keeps the layout's label.
        if (!TextUtils.isEmpty(this.lockerButtonText)) {
            this.getLockerButton.setText(this.lockerButtonText);
        }
    }

    @Override
    public final void updateData(WeatherDailyData[] dailyDatas, WeatherAlertData[] alertDatas, WeatherHourlyData[] hourlyDatas, WeatherSunPhaseTimeData sunPhaseData) {
        // A big temperature drop schedules a cool alert for the next day.
        if (!(dailyDatas == null || dailyDatas.length <= 1 || dailyDatas[0] == null || dailyDatas[1] == null || dailyDatas[1].getTemperatureHigh() > 19)) {
            // Reached only with two non-null days and tomorrow's high at most 19. For example,
            // highs of 24 then 17 give a drop of 7, which is above 5, so tomorrow's day of year
            // and the drop 7 are stored.
            int temperatureDrop = dailyDatas[0].getTemperatureHigh() - dailyDatas[1].getTemperatureHigh();
            if (temperatureDrop > 5) {
                int dayOfYear = GregorianCalendar.getInstance().get(Calendar.DAY_OF_YEAR);
                // A stored day equal to today means an alert due today that has not yet been
                // consumed, so it is not overwritten by a new one for tomorrow.
                if (WeatherConfig.getDefaultInstance().getInt("locker_weather_cool_alert_116", 0) != dayOfYear) {
                    Calendar tomorrow = GregorianCalendar.getInstance();
                    // Calendar.add rolls over the year end, so on the last day of the year the
                    // stored day is 1.
                    tomorrow.add(Calendar.DAY_OF_YEAR, 1);
                    WeatherConfig.getDefaultInstance().setInt("locker_weather_cool_alert_116", tomorrow.get(Calendar.DAY_OF_YEAR));
                    WeatherConfig.getDefaultInstance().setInt("locker_weather_cool_degress_117", temperatureDrop);
                }
            }
        }
        // With a null or empty array, todayData keeps the entry from an earlier call.
        if (!(dailyDatas == null || dailyDatas.length <= 0)) {
            this.todayData = dailyDatas[0];
        }
        // Before bindView has run and a view exists, tip selection is skipped entirely.
        if (!(this.view == null || this.contentText == null || this.todayData == null)) {
            // Any weather alert hides the tip card.
            if (alertDatas == null || alertDatas.length <= 0) {
                if (WeatherConfig.getDefaultInstance().getBoolean("locker_has_installed", false)) {
                    this.lockerInstalled = true;
                } else {
                    this.lockerInstalled = PackageUtils.isInstalled("com.cmcm.locker");
                    if (this.lockerInstalled) {
                        WeatherConfig.getDefaultInstance().setBoolean("locker_has_installed", true);
                    }
                }
                // By default tips only appear from 06:00 to 10:59.
                int hour = GregorianCalendar.getInstance().get(Calendar.HOUR_OF_DAY);
                boolean showTip;
                if (hour < 6 || hour >= 11) {
                    showTip = false;
                } else {
                    showTip = true;
                }
                // For users in the recommendation group the hour window is replaced by a daily
                // limit. The card shows once per day of month until the stored show count reaches
                // maxShowCount. With maxShowCount 3, a count of 3 hides it; a count of 1 with last
                // show day 4 and today 5 shows it, at any hour.
                if (!this.lockerInstalled && Build.VERSION.SDK_INT >= 14 && hitsRecommendPossibility()) {
                    if (WeatherConfig.getDefaultInstance().getInt("weather_tips_show_count", 0) >= this.maxShowCount) {
                        showTip = false;
                    } else {
                        this.lastShowDay = WeatherConfig.getDefaultInstance().getInt("weather_tips_last_show_time", 0);
                        // onShow stores this value as the last show day.
                        this.today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                        if (this.lastShowDay == this.today) {
                            showTip = false;
                        } else {
                            showTip = true;
                        }
                    }
                }
                // A missing or NONE weather type hides the card whatever the checks above decided.
                if (showTip && (this.todayData == null || this.todayData.getWeatherTypeToday() == null || this.todayData.getWeatherTypeToday() == KWeatherType.NONE)) {
                    showTip = false;
                }
                if (showTip) {
                    // A tip without its own wording leaves 0, so onShow advances no rotation.
                    this.tipWording = (byte) 0;
                    boolean isMorning;
                    String tipText = null;
                    // Same window as above, recomputed; here it only chooses between the rotating
                    // morning wordings and the default text, since the recommendation path can
                    // show the card outside it.
                    int currentHour = GregorianCalendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    if (currentHour < 6 || currentHour >= 11) {
                        isMorning = false;
                    } else {
                        isMorning = true;
                    }
                    // Categories are tried in the order cool alert, rain or snow, frost, heat,
                    // fair day; each later check runs only while tipText is still null, and each
                    // match also sets tipIcon.
                    if (this.context != null && this.todayData != null) {
                        int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                        boolean coolAlert;
                        // The stored alert day is consumed on first match: config is reset to 0,
                        // and coolAlertDay and coolAlertShown remember it, so repeated updates on
                        // that day keep choosing the alert.
                        if (dayOfYear != this.coolAlertDay || !this.coolAlertShown) {
                            if (WeatherConfig.getDefaultInstance().getInt("locker_weather_cool_alert_116", 0) == dayOfYear) {
                                this.coolAlertDay = dayOfYear;
                                this.coolAlertShown = true;
                                WeatherConfig.getDefaultInstance().setInt("locker_weather_cool_alert_116", 0);
                                coolAlert = true;
                            } else {
                                coolAlert = false;
                            }
                        } else {
                            coolAlert = true;
                        }
                        if (coolAlert) {
                            // With the locker installed the base wording is always used and
                            // tipWording stays 0. Otherwise the morning wording rotates
                            // by a stored index, and other hours get the default text. An index
                            // outside 0..3 leaves tipText null, so a later category may still
                            // apply.
                            if (this.lockerInstalled) {
                                // The format inserts the stored temperature drop, or 0 if none was
                                // saved.
                                tipText = String.format(this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips5),
                                        Integer.valueOf(WeatherConfig.getDefaultInstance().getInt("locker_weather_cool_degress_117", 0)));
                            } else if (isMorning) {
                                switch (WeatherConfig.getDefaultInstance().getInt("weather_tips_temprature_low_index", 0)) {
                                    case 0:
                                        tipText = String.format(this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips5),
                                                Integer.valueOf(WeatherConfig.getDefaultInstance().getInt("locker_weather_cool_degress_117", 0)));
                                        // Each wording code is the rotation index plus one, e.g.
                                        // index 2 shows tips5_2 and sets code 3.
                                        this.tipWording = (byte) 1;
                                        break;
                                    case 1:
                                        tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips5_1);
                                        this.tipWording = (byte) 2;
                                        break;
                                    case 2:
                                        tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips5_2);
                                        this.tipWording = (byte) 3;
                                        break;
                                    case 3:
                                        tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips5_3);
                                        this.tipWording = (byte) 4;
                                        break;
                                    default:
                                        tipText = null;
                                        break;
                                }
                            } else {
                                tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_default);
                            }
                            // The cold icon is set even when an out-of-range index left tipText
                            // null; a later matching category replaces it, and otherwise the card
                            // is hidden.
                            this.tipIcon = WeatherDrawable.obsarel_weather_tips_icon_cold;
                        }
                        if (tipText == null && this.todayData.getWeatherTypeToday() != null) {
                            int weatherDescId = this.todayData.getWeatherTypeToday().getWeatherDescId();
                            // Only these eight rain and snow descriptions match; any other type
                            // falls through to the temperature checks.
                            if (weatherDescId == WeatherStringIds.obsarel_weather_desc_big_rain || weatherDescId == WeatherStringIds.obsarel_weather_desc_mid_rain || weatherDescId == WeatherStringIds.obsarel_weather_desc_lit_rain || weatherDescId == WeatherStringIds.obsarel_weather_desc_sud_rain || weatherDescId == WeatherStringIds.obsarel_weather_desc_thu_rain || weatherDescId == WeatherStringIds.obsarel_weather_desc_big_snow || weatherDescId == WeatherStringIds.obsarel_weather_desc_mid_snow || weatherDescId == WeatherStringIds.obsarel_weather_desc_lit_snow) {
                                if (this.lockerInstalled) {
                                    tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips3);
                                } else if (isMorning) {
                                    // Rain wordings rotate by weather_tips_rain_index over four
                                    // texts, codes 5 to 8.
                                    switch (WeatherConfig.getDefaultInstance().getInt("weather_tips_rain_index", 0)) {
                                        case 0:
                                            tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips3);
                                            this.tipWording = (byte) 5;
                                            break;
                                        case 1:
                                            tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips3_1);
                                            this.tipWording = (byte) 6;
                                            break;
                                        case 2:
                                            tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips3_2);
                                            this.tipWording = (byte) 7;
                                            break;
                                        case 3:
                                            tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips3_3);
                                            this.tipWording = (byte) 8;
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_default);
                                }
                                this.tipIcon = WeatherDrawable.obsarel_weather_tips_icon_rain;
                            }
                        }
                        // Frost needs today's low below 0: a low of -1 matches, a low of 0 does
                        // not. Its four wordings use the temprature_drop index and codes 13 to 16.
                        if (tipText == null && this.todayData.getTemperatureLow() < 0) {
                            if (this.lockerInstalled) {
                                tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips1);
                            } else if (isMorning) {
                                switch (WeatherConfig.getDefaultInstance().getInt("weather_tips_temprature_drop_index", 0)) {
                                    case 0:
                                        tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips1);
                                        this.tipWording = (byte) 13;
                                        break;
                                    case 1:
                                        tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips1_1);
                                        this.tipWording = (byte) 14;
                                        break;
                                    case 2:
                                        tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips1_2);
                                        this.tipWording = (byte) 15;
                                        break;
                                    case 3:
                                        tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips1_3);
                                        this.tipWording = (byte) 16;
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_default);
                            }
                            this.tipIcon = WeatherDrawable.obsarel_weather_tips_icon_cold;
                        }
                        // Heat needs a high of 35 or more; its four wordings use codes 9 to 12.
                        if (tipText == null && this.todayData.getTemperatureHigh() >= 35) {
                            if (this.lockerInstalled) {
                                tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips2);
                            } else if (isMorning) {
                                switch (WeatherConfig.getDefaultInstance().getInt("weather_tips_temprature_high_index", 0)) {
                                    case 0:
                                        tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips2);
                                        this.tipWording = (byte) 9;
                                        break;
                                    case 1:
                                        tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips2_1);
                                        this.tipWording = (byte) 10;
                                        break;
                                    case 2:
                                        tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips2_2);
                                        this.tipWording = (byte) 11;
                                        break;
                                    case 3:
                                        tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips2_3);
                                        this.tipWording = (byte) 12;
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_default);
                            }
                            this.tipIcon = WeatherDrawable.obsarel_weather_tips_icon_hot;
                        }
                        if (tipText == null && this.todayData.getWeatherTypeToday() != null) {
                            int weatherDescId = this.todayData.getWeatherTypeToday().getWeatherDescId();
                            // Cloudy, overcast and sunny share one rotation of five wordings,
                            // codes 17 to 21, which onShow advances modulo 5 rather than 4.
                            if (weatherDescId == WeatherStringIds.obsarel_weather_desc_cloudy || weatherDescId == WeatherStringIds.obsarel_weather_desc_overcast || weatherDescId == WeatherStringIds.obsarel_weather_desc_sunny) {
                                if (this.lockerInstalled) {
                                    tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips4);
                                } else if (isMorning) {
                                    switch (WeatherConfig.getDefaultInstance().getInt("weather_tips_nice_day_index", 0)) {
                                        case 0:
                                            tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips4);
                                            this.tipWording = (byte) 17;
                                            break;
                                        case 1:
                                            tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips4_1);
                                            this.tipWording = (byte) 18;
                                            break;
                                        case 2:
                                            tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips4_2);
                                            this.tipWording = (byte) 19;
                                            break;
                                        case 3:
                                            tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips4_3);
                                            this.tipWording = (byte) 20;
                                            break;
                                        case 4:
                                            tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_tips4_4);
                                            this.tipWording = (byte) 21;
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    tipText = this.context.getString(WeatherStringIds.obsarel_weather_card_tips_default);
                                }
                                this.tipIcon = WeatherDrawable.obsarel_weather_tips_icon_good_day;
                            }
                        }
                    }
                    // Null text means no category matched or an index was out of range, so the
                    // card is hidden even though showTip was true.
                    if (tipText != null) {
                        this.contentText.setText(tipText);
                        if (this.contentImage != null) {
                            this.contentImage.setImageResource(this.tipIcon);
                        }
                        setCardVisibility(View.VISIBLE);
                    } else {
                        setCardVisibility(View.GONE);
                    }
                } else {
                    setCardVisibility(View.GONE);
                }
            } else {
                setCardVisibility(View.GONE);
            }
        }
        // The caption and button appear only for users without the locker on SDK 14 or later who
        // are in the recommendation group, regardless of whether the tip itself is shown.
        if (this.lockerInstalled || Build.VERSION.SDK_INT < 14 || !hitsRecommendPossibility()) {
            this.getLockerText.setVisibility(View.GONE);
            this.getLockerButton.setVisibility(View.GONE);
            return;
        }
        this.getLockerText.setVisibility(View.VISIBLE);
        this.getLockerButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onShow() {
        // A missing or GONE view records no show, advances no rotation and sends no report.
        if (!(this.view == null || this.view.getVisibility() == View.GONE)) {
            // Stores the day of month that updateData compares against on later days.
            WeatherConfig.getDefaultInstance().setInt("weather_tips_last_show_time", this.today);
            int showCount = WeatherConfig.getDefaultInstance().getInt("weather_tips_show_count", 0) + 1;
            // The count only keeps growing over consecutive days without a click.
            if (!(this.today == this.lastShowDay + 1 && !this.downloadClicked)) {
                // For example, a last show on day 4, shown again on day 5 without a click, raises
                // the count from 2 to 3. A click, a skipped day or a month end such as 31 to 1
                // resets it to 1.
                showCount = 1;
            }
            WeatherConfig.getDefaultInstance().setInt("weather_tips_show_count", showCount);
            if (!this.lockerInstalled && Build.VERSION.SDK_INT >= 14) {
                // Seconds since the epoch, narrowed to int for the report.
                int uptime = (int) (System.currentTimeMillis() / 1000);
                // 1 when the download button was clicked since bindView, 2 otherwise.
                byte action = (byte) (this.downloadClicked ? 1 : 2);
                // Each case group advances the index of the rotation the shown wording came from;
                // e.g. wording 4 (index 3) sets the low index to (3 + 1) % 4 = 0. Code 0 advances
                // nothing.
                switch (this.tipWording) {
                    case (byte) 1:
                    case (byte) 2:
                    case (byte) 3:
                    case (byte) 4:
                        WeatherConfig.getDefaultInstance().setInt("weather_tips_temprature_low_index", (WeatherConfig.getDefaultInstance().getInt("weather_tips_temprature_low_index", 0) + 1) % 4);
                        break;
                    case (byte) 5:
                    case (byte) 6:
                    case (byte) 7:
                    case (byte) 8:
                        WeatherConfig.getDefaultInstance().setInt("weather_tips_rain_index", (WeatherConfig.getDefaultInstance().getInt("weather_tips_rain_index", 0) + 1) % 4);
                        break;
                    case (byte) 9:
                    case (byte) 10:
                    case (byte) 11:
                    case (byte) 12:
                        WeatherConfig.getDefaultInstance().setInt("weather_tips_temprature_high_index", (WeatherConfig.getDefaultInstance().getInt("weather_tips_temprature_high_index", 0) + 1) % 4);
                        break;
                    case (byte) 13:
                    case (byte) 14:
                    case (byte) 15:
                    case (byte) 16:
                        WeatherConfig.getDefaultInstance().setInt("weather_tips_temprature_drop_index", (WeatherConfig.getDefaultInstance().getInt("weather_tips_temprature_drop_index", 0) + 1) % 4);
                        break;
                    case (byte) 17:
                    case (byte) 18:
                    case (byte) 19:
                    case (byte) 20:
                    case (byte) 21:
                        WeatherConfig.getDefaultInstance().setInt("weather_tips_nice_day_index", (WeatherConfig.getDefaultInstance().getInt("weather_tips_nice_day_index", 0) + 1) % 5);
                        break;
                    default:
                        break;
                }
                // The report carries tipWording as chosen, including 0 when no rotating wording
                // was used.
                new LockerRecommendReport().setUptime(uptime).setAction(action).setWording(this.tipWording).report();
            }
        }
        // Runs after the bookkeeping, whether or not the card was visible.
        super.onShow();
    }
}
