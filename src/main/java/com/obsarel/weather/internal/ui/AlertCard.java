/*
 * Fills the alert card from an array of weather alerts, turning each alert into one row of a fixed
 * set of child rows. Each shown row gets a localized title, a publish time, a description and an
 * icon over a background, all picked from the alert's type and level. Two numbering schemes are
 * handled: types 100 and up map to one fixed string and drawable each, while types 1 to 99 combine
 * a type string with a level text. The card is hidden when alerts are turned off in settings or
 * when no alerts are given.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarel.weather.IdRes;
import com.obsarel.weather.LayoutRes;
import com.obsarel.weather.WeatherDrawable;
import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.controler.WeatherDataManager;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.setting.IWeatherSettingDataFetcher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AlertCard extends WeatherDataCard {
    /**
     * Supplies the Resources from which every title string and every background and icon drawable
     * is read.
     */
    private final Context context;
    /**
     * Holds the title from the last update that filled row 0. It is null when that row has no
     * title view, and it keeps its old value when row 0 is hidden or the whole card is hidden.
     */
    private String firstAlertText;

    public AlertCard(Context context) {
        this.context = context;
    }

    @Override
    protected final View createView(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the root element's layout attributes are not resolved
        // against any container at this point.
        return layoutInflater.inflate(LayoutRes.obsarel_weather_card_alert, null);
    }

    /**
     * Only the alert array is read here. The daily, hourly and sun-phase arguments are not used by
     * this card.
     */
    @Override
    public final void updateData(WeatherDailyData[] weatherDailyDataArr, WeatherAlertData[] weatherAlertDataArr, WeatherHourlyData[] weatherHourlyDataArr, WeatherSunPhaseTimeData weatherSunPhaseTimeData) {
        // The setting fetcher comes from the shared WeatherDataManager singleton on every update,
        // so a change to the alert setting takes effect at the next refresh.
        IWeatherSettingDataFetcher weatherSettingDataFetcher = WeatherDataManager.getInstance().getWeatherSettingDataFetcher();
        // A missing setting fetcher counts as alerts being enabled. Disabled alerts hide the card.
        if (weatherSettingDataFetcher == null || weatherSettingDataFetcher.getAlertEnable()) {
            View childAt;
            ImageView imageView;
            // A null array and an empty array are treated alike: the card is hidden and no row is
            // touched.
            if (weatherAlertDataArr == null || weatherAlertDataArr.length <= 0) {
                setCardVisibility(View.GONE);
            } else {
                // The child rows of this layout set the most alerts that can be shown. Any alerts
                // past the row count are dropped.
                ViewGroup viewGroup = (ViewGroup) this.view.findViewById(IdRes.obsarel_weather_card_alert_layout_main);
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    childAt = viewGroup.getChildAt(i);
                    // Alert i always goes into row i. For example, with three rows and alerts [a,
                    // null, c, d], row 0 shows a, row 1 is hidden, row 2 shows c, and d is not
                    // shown.
                    if (i < weatherAlertDataArr.length && weatherAlertDataArr[i] != null) {
                        childAt.setVisibility(View.VISIBLE);
                        imageView = (ImageView) childAt.findViewById(IdRes.obsarel_weather_card_alert_item_view_alert_img);
                        TextView titleView = (TextView) childAt.findViewById(IdRes.obsarel_weather_card_alert_item_view_alert_title);
                        TextView publishView = (TextView) childAt.findViewById(IdRes.obsarel_weather_card_alert_item_view_alert_publish);
                        TextView descView = (TextView) childAt.findViewById(IdRes.obsarel_weather_card_alert_item_view_alert_des);
                        int alertType = weatherAlertDataArr[i].getAlertType();
                        int alertLevel = weatherAlertDataArr[i].getAlertLevel();
                        long alertPublishTime = weatherAlertDataArr[i].getAlertPublishTime();
                        // The publish time is in seconds, so it is multiplied by 1000 for Date.
                        // For example, 60 becomes Date(60000). The text uses the default locale
                        // and time zone in the form month/day hour:minute.
                        String publishText = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(alertPublishTime * 1000));
                        String alertDesc = weatherAlertDataArr[i].getAlertDesc();
                        // Stays null when the row has no title view, and that null is what row 0
                        // then stores in firstAlertText.
                        String alertTitle = null;
                        if (titleView != null) {
                            // Types of 0 or below match neither branch, so the title is shown
                            // empty.
                            alertTitle = "";
                            int resId;
                            Resources resources = this.context.getResources();
                            if (alertType >= 100) {
                                // This default also covers any type above 118, so those types show
                                // the same string as type 118.
                                resId = WeatherStringIds.obsarel_weather_alert_pub;
                                if (100 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_hur;
                                } else if (101 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_tor;
                                } else if (102 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_tow;
                                } else if (103 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_wrn;
                                } else if (104 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_sew;
                                } else if (105 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_win;
                                } else if (106 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_flo;
                                } else if (107 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_wat;
                                } else if (108 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_wnd;
                                } else if (109 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_svr;
                                } else if (110 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_hea;
                                } else if (111 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_fog;
                                } else if (112 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_spe;
                                } else if (113 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_fir;
                                } else if (114 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_vol;
                                } else if (115 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_hww;
                                } else if (116 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_rec;
                                } else if (117 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_rep;
                                } else if (118 == alertType) {
                                    resId = WeatherStringIds.obsarel_weather_alert_pub;
                                }
                                alertTitle = resources.getString(resId);
                            } else if (alertType > 0) {
                                // Levels outside 1 to 4 fall back to the level1 text.
                                int levelResId = WeatherStringIds.obsarel_weather_domestic_alert_level1;
                                if (alertLevel == 1) {
                                    levelResId = WeatherStringIds.obsarel_weather_domestic_alert_level1;
                                } else if (alertLevel == 2) {
                                    levelResId = WeatherStringIds.obsarel_weather_domestic_alert_level2;
                                } else if (alertLevel == 3) {
                                    levelResId = WeatherStringIds.obsarel_weather_domestic_alert_level3;
                                } else if (alertLevel == 4) {
                                    levelResId = WeatherStringIds.obsarel_weather_domestic_alert_level4;
                                }
                                String levelText = resources.getString(levelResId);
                                // Types 15 to 99 keep this domestic_alert0 string as their title
                                // format.
                                resId = WeatherStringIds.obsarel_weather_domestic_alert0;
                                if (alertType == 1) {
                                    resId = WeatherStringIds.obsarel_weather_domestic_alert1;
                                } else if (alertType == 2) {
                                    resId = WeatherStringIds.obsarel_weather_domestic_alert2;
                                } else if (alertType == 3) {
                                    resId = WeatherStringIds.obsarel_weather_domestic_alert3;
                                } else if (alertType == 4) {
                                    resId = WeatherStringIds.obsarel_weather_domestic_alert4;
                                } else if (alertType == 5) {
                                    resId = WeatherStringIds.obsarel_weather_domestic_alert5;
                                } else if (alertType == 6) {
                                    resId = WeatherStringIds.obsarel_weather_domestic_alert6;
                                } else if (alertType == 7) {
                                    resId = WeatherStringIds.obsarel_weather_domestic_alert7;
                                } else if (alertType == 8) {
                                    resId = WeatherStringIds.obsarel_weather_domestic_alert8;
                                } else if (alertType == 9) {
                                    resId = WeatherStringIds.obsarel_weather_domestic_alert9;
                                } else if (alertType == 10) {
                                    resId = WeatherStringIds.obsarel_weather_domestic_alert10;
                                } else if (alertType == 11) {
                                    resId = WeatherStringIds.obsarel_weather_domestic_alert11;
                                } else if (alertType == 12) {
                                    resId = WeatherStringIds.obsarel_weather_domestic_alert12;
                                } else if (alertType == 13) {
                                    resId = WeatherStringIds.obsarel_weather_domestic_alert3;
                                } else if (alertType == 14) {
                                    resId = WeatherStringIds.obsarel_weather_domestic_alert14;
                                }
                                if (resId != -1) {
                                    // The level text is the single format argument. For example,
                                    // type 2 with level 3 gives domestic_alert2 formatted with the
                                    // level3 text.
                                    alertTitle = resources.getString(resId, new Object[]{levelText});
                                }
                            }
                            titleView.setText(alertTitle);
                        }
                        if (imageView != null) {
                            int resId;
                            Drawable icon = null;
                            Drawable background = null;
                            Resources resources = this.context.getResources();
                            // For types 100 and up, the background comes from a fixed group per
                            // type, not from alertLevel. Types 101, 103, 106 and 115 get level4;
                            // 102, 104 and 107 get level3; 100, 109, 112, 114 and 118 get level2;
                            // 105, 108, 110, 111 and 113 get level1. Every other type keeps
                            // level0.
                            if (alertType >= 100) {
                                resId = WeatherDrawable.obsarel_weather_alert_bg_level0;
                                if (!(alertType == 101 || alertType == 103 || alertType == 106 || alertType == 115)) {
                                    if (alertType == 102 || alertType == 104 || alertType == 107) {
                                        resId = WeatherDrawable.obsarel_weather_alert_bg_level3;
                                    } else if (alertType == 100 || alertType == 109 || alertType == 112 || alertType == 114 || alertType == 118) {
                                        resId = WeatherDrawable.obsarel_weather_alert_bg_level2;
                                    } else if (alertType == 105 || alertType == 108 || alertType == 110 || alertType == 111 || alertType == 113) {
                                        resId = WeatherDrawable.obsarel_weather_alert_bg_level1;
                                    }
                                } else {
                                    resId = WeatherDrawable.obsarel_weather_alert_bg_level4;
                                }
                                background = resources.getDrawable(resId);
                                // Types from 100 up that have no icon listed show the
                                // obsarel_weather_alert_bg_level5 drawable as their icon.
                                resId = WeatherDrawable.obsarel_weather_alert_bg_level5;
                                // For example, type 104 ends up with the level3 background and
                                // icon9. Type 109 has no icon entry, so it shows the level2
                                // background under the fallback icon.
                                if (alertType == 100) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon1;
                                } else if (alertType == 101) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon16;
                                } else if (alertType == 102) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon16;
                                } else if (alertType == 103) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon9;
                                } else if (alertType == 104) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon9;
                                } else if (alertType == 105) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon4;
                                } else if (alertType == 106) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon15;
                                } else if (alertType == 107) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon15;
                                } else if (alertType == 108) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon5;
                                } else if (alertType == 110) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon7;
                                } else if (alertType == 111) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon12;
                                } else if (alertType == 113) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon18;
                                } else if (alertType == 114) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon19;
                                } else if (alertType == 115) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon16;
                                }
                                icon = resources.getDrawable(resId);
                            } else if (alertType > 0) {
                                // Domestic backgrounds follow alertLevel 1 to 5. Any other level,
                                // such as 0, keeps level0.
                                resId = WeatherDrawable.obsarel_weather_alert_bg_level0;
                                if (alertLevel == 1) {
                                    resId = WeatherDrawable.obsarel_weather_alert_bg_level1;
                                } else if (alertLevel == 2) {
                                    resId = WeatherDrawable.obsarel_weather_alert_bg_level2;
                                } else if (alertLevel == 3) {
                                    resId = WeatherDrawable.obsarel_weather_alert_bg_level3;
                                } else if (alertLevel == 4) {
                                    resId = WeatherDrawable.obsarel_weather_alert_bg_level4;
                                } else if (alertLevel == 5) {
                                    resId = WeatherDrawable.obsarel_weather_alert_bg_level5;
                                }
                                background = resources.getDrawable(resId);
                                // Domestic types outside 1 to 14 show the
                                // obsarel_weather_alert_bg_level5 drawable as their icon.
                                resId = WeatherDrawable.obsarel_weather_alert_bg_level5;
                                if (alertType == 1) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon1;
                                } else if (alertType == 2) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon2;
                                } else if (alertType == 3) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon3;
                                } else if (alertType == 4) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon4;
                                } else if (alertType == 5) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon5;
                                } else if (alertType == 6) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon6;
                                } else if (alertType == 7) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon7;
                                } else if (alertType == 8) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon8;
                                } else if (alertType == 9) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon9;
                                } else if (alertType == 10) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon10;
                                } else if (alertType == 11) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon11;
                                } else if (alertType == 12) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon12;
                                } else if (alertType == 13) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon13;
                                } else if (alertType == 14) {
                                    resId = WeatherDrawable.obsarel_weather_alert_icon14;
                                }
                                icon = resources.getDrawable(resId);
                            }
                            // For types of 0 or below, both drawables are still null here. The
                            // image view is then left with no background and no icon, and nothing
                            // from an earlier update stays behind.
                            imageView.setBackgroundDrawable(background);
                            imageView.setImageDrawable(icon);
                        }
                        // These two views are filled for every shown row, whatever the type,
                        // including types that get an empty title.
                        publishView.setText(publishText);
                        descView.setText(alertDesc);
                        if (i == 0) {
                            // Only row 0 updates this field. Later rows never overwrite it.
                            this.firstAlertText = alertTitle;
                        }
                        // descriptions longer than three lines can be expanded by a click
                        if (!TextUtils.isEmpty(alertDesc) && descView.getPaint().measureText(alertDesc) > descView.getWidth() * 3) {
                            // For example, with a view width of 200 px, a description measuring
                            // 650 px is wider than 600 px and gets the listener. A view that has
                            // not been laid out yet reports a width of 0, so any non-empty
                            // description gets the listener.
                            descView.setOnClickListener(new ExpandTextListener(this, descView));
                        }
                    } else {
                        // Rows with no matching alert, or with a null entry, are hidden so no text
                        // from an earlier update stays on screen.
                        childAt.setVisibility(View.GONE);
                    }
                }
                if (this.view != null) {
                    // The card is made visible only after every row has been filled or hidden.
                    setCardVisibility(View.VISIBLE);
                }
            }
        } else {
            // Alerts switched off in settings hide the card, even when alerts were passed in.
            setCardVisibility(View.GONE);
        }
    }
}
