/*
 * Holds named int drawable identifiers for buttons, setting switches and ticks, pull to refresh
 * parts, tips, PM2.5 faces and weather alert backgrounds and icons. Each is a compile-time
 * constant that calling classes inline, so changing a number needs those callers recompiled. The
 * 62 fields fill 2130837555 through 2130837616 with no gaps or repeats.
 */
package com.obsarel.weather;

public final class WeatherDrawable {
    /**
     * The selector value 2130837597 sits directly above normal 2130837595 and pressed 2130837596,
     * yet the three are declared in a different order.
     */
    public static final int obsarel_weather_save_power_btn_selector = 2130837597;
    public static final int obsarel_weather_save_power_btn_normal  =  2130837595;
    public static final int obsarel_weather_save_power_btn_pressed  =  2130837596;

    public static final int obsarel_weather_setting_option_btn = 2130837602;


    /**Locker logo*/
    public static final int obsarel_weather_cm_locker_logo = 2130837583;

    public static final int obsarel_weather_card_today_tomorrow_vertical_separator = 2130837582;
    public static final int obsarel_weather_weather_uv = 2130837614;
    public static final int obsarel_weather_weather_temperature = 2130837613;
    public static final int obsarel_weather_weather_visibility = 2130837615;
    public static final int obsarel_weather_weather_humidity = 2130837610;


    public static final int obsarel_weather_setting_tick = 2130837603;
    public static final int obsarel_weather_setting_tick_uncheck = 2130837604;


    /** 下拉刷新 */
    public static final int obsarel_weather_pulltofresh_circle = 2130837590;
    /**
     * The five pull to refresh values run 2130837590 to 2130837594 in the same order as they are
     * declared.
     */
    public static final int obsarel_weather_pulltofresh_direction=2130837591;
    public static final int obsarel_weather_pulltofresh_down= 2130837592;
    public static final int obsarel_weather_pulltofresh_line= 2130837593;
    public static final int obsarel_weather_pulltofresh_sunshine= 2130837594;


    /**
     * The two mask values are one apart but in reverse of declaration order, normal 2130837612
     * against gradient 2130837611.
     */
    public static final int obsarel_weather_weather_mask_normal = 2130837612;
    public static final int obsarel_weather_weather_mask_gradient = 2130837611;


    /** 开关*/
    public static final int obsarel_weather_setting_on = 2130837601;
    /**
     * Off is one below on, 2130837600 against 2130837601, so code that switches between them must
     * name each field and not rely on their order.
     */
    public static final int obsarel_weather_setting_off = 2130837600;


    /** 建议 */
    public static final int obsarel_weather_tips_icon_cold = 2130837605;
    public static final int obsarel_weather_tips_icon_good_day = 2130837606;
    public static final int obsarel_weather_tips_icon_hot = 2130837607;
    public static final int obsarel_weather_tips_icon_rain = 2130837608;
    public static final int obsarel_weather_weather_ad = 2130837609;
    public static final int obsarel_weather_news_image_default = 2130837589;
    /**
     * Distinct from obsarel_weather_news_image_default: 2130837616 against 2130837589.
     */
    public static final int news_image_default = 2130837616;

    /** PM2.5 icons */
    public static final int obsarel_weather_card_real_time_weather_icon_pm25_cry = 2130837579;
    public static final int obsarel_weather_card_real_time_weather_icon_pm25_nor = 2130837580;
    public static final int obsarel_weather_card_real_time_weather_icon_pm25_smile = 2130837581;


    public static final int obsarel_weather_cmlocker_weather_location = 2130837585;

    /** 天气预警图标*/
    public static final int obsarel_weather_alert_bg_level0 = 2130837555;
    /**
     * Level backgrounds 0 to 5 run 2130837555 to 2130837560 in step, so for n from 0 to 5 level0
     * plus n equals the levelN field; for example 2130837555 + 3 = 2130837558, which is level3.
     */
    public static final int obsarel_weather_alert_bg_level1  = 2130837556;
    public static final int obsarel_weather_alert_bg_level2  = 2130837557;
    public static final int obsarel_weather_alert_bg_level3  = 2130837558;
    public static final int obsarel_weather_alert_bg_level4  = 2130837559;
    public static final int obsarel_weather_alert_bg_level5  = 2130837560;

    /**
     * Icon values follow the text order of their names, not the numeric suffix: icon1 is
     * 2130837561, icon10 to icon16 take 2130837562 to 2130837568, and icon2 only comes at
     * 2130837571, so icon1 plus an offset does not give iconN.
     */
    public static final int obsarel_weather_alert_icon1  = 2130837561;
    public static final int obsarel_weather_alert_icon2  = 2130837571;
    public static final int obsarel_weather_alert_icon3  = 2130837572;
    public static final int obsarel_weather_alert_icon4  = 2130837573;
    public static final int obsarel_weather_alert_icon5  = 2130837574;
    public static final int obsarel_weather_alert_icon6 = 2130837575;
    public static final int obsarel_weather_alert_icon7  = 2130837576;
    public static final int obsarel_weather_alert_icon8  = 2130837577;
    public static final int obsarel_weather_alert_icon9 = 2130837578;
    public static final int obsarel_weather_alert_icon10 = 2130837562;
    public static final int obsarel_weather_alert_icon11 = 2130837563;
    public static final int obsarel_weather_alert_icon12 = 2130837564;
    public static final int obsarel_weather_alert_icon13 = 2130837565;
    public static final int obsarel_weather_alert_icon14  = 2130837566;
    public static final int obsarel_weather_alert_icon15  = 2130837567;
    public static final int obsarel_weather_alert_icon16  = 2130837568;
    /**
     * icon19 is declared before icon18 but holds the higher value, 2130837570 against 2130837569,
     * so declaration order carries no meaning for these fields.
     */
    public static final int obsarel_weather_alert_icon19  = 2130837570;
    public static final int obsarel_weather_alert_icon18  = 2130837569;

    public static final int obsarel_weather_cmlocker_weather_search_ico = 2130837587;
    public static final int obsarel_weather_cmlocker_weather_setting = 2130837588;
    public static final int obsarel_weather_cmlocker_weather_location_refresh = 2130837586;
    public static final int obsarel_weather_cmlocker_public_back_ico = 2130837584;


    public static final int obsarel_weather_setting_list_item_background_selector = 2130837599;
    /**
     * The city item selector, 2130837598, is one below the list item selector above it; both lie
     * inside the span already used, so a new field must take a number above 2130837616 or below
     * 2130837555 to stay distinct.
     */
    public static final int obsarel_weather_setting_city_item_selector = 2130837598;
}
