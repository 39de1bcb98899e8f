/*
 * Maps string resource identifiers onto fixed int names in one final class, so other code can read
 * the ids through WeatherStringIds rather than through R directly. There are no methods and no
 * mutable state: every field is public static final and set once. Each field is set either from
 * the R.string field of the same name or from an int literal. The R-backed fields take whatever id
 * the resource build assigns, while the literal fields keep their written number whatever the
 * resource table does.
 */
package com.obsarel.weather;

/**
 * Every member is static, so an instance would carry nothing. final blocks subclassing, but no
 * constructor is declared, so Java still supplies a public no-argument one.
 */
final public class WeatherStringIds {
	/**
	 * A field written as X = R.string.X takes its value from the generated R class, so it follows
	 * any renumbering when the code is built again. Most fields in this class use that form. Only
	 * the right-hand side must name an existing R.string field for the class to compile; the
	 * left-hand name could differ, though here each one matches.
	 */
	public static final int obsarel_location_current = R.string.obsarel_location_current;
	public static final int obsarel_location_current_auto = R.string.obsarel_location_current_auto;
	public static final int obsarel_location_not_found_new = R.string.obsarel_location_not_found_new;
	public static final int obsarel_location_set_as_auto = R.string.obsarel_location_set_as_auto;
	public static final int obsarel_not_set = R.string.obsarel_not_set;
	public static final int obsarel_setting_celsius_txt = R.string.obsarel_setting_celsius_txt;
	public static final int obsarel_setting_fahrenheit_txt = R.string.obsarel_setting_fahrenheit_txt;
	public static final int obsarel_string_cmlocker_logo = R.string.obsarel_string_cmlocker_logo;

	public static final int obsarel_weather_3nd_page_input_location = R.string.obsarel_weather_3nd_page_input_location;
	/**
	 * This is a literal, not R.string.obsarel_weather_no_data, so it keeps this value even if
	 * resource ids are renumbered. A static final int set from a literal is a compile-time
	 * constant, and javac copies it into every class that reads it. Changing it only reaches those
	 * classes once they are recompiled.
	 */
	public static final int obsarel_weather_no_data = 2131099845;

	public static final int obsarel_weather_powered_by_cm = R.string.obsarel_weather_powered_by_cm;

	public static final int obsarel_wind_speed_unit = R.string.obsarel_wind_speed_unit;

	public static final int obsarel_weather_24_hour_now = R.string.obsarel_weather_24_hour_now;
	public static final int obsarel_weather_24_hour = R.string.obsarel_weather_24_hour;

	/**
	 * The seventeen weather-description ids from here to obsarel_weather_desc_hail are literals,
	 * not R.string references. Their numbers are all distinct and fill 2131099771 to 2131099787
	 * with no gap. They rise with the alphabetical order of the name suffix: big_rain holds
	 * 2131099771 and thu_rain holds 2131099787. Giving a new entry one of these numbers would make
	 * it resolve to the same resource as the field already holding it.
	 */
	public static final int obsarel_weather_desc_sunny = 2131099786;
	public static final int obsarel_weather_desc_cloudy = 2131099773;

	public static final int obsarel_weather_desc_overcast = 2131099783;

	public static final int obsarel_weather_desc_lit_rain = 2131099779;

	public static final int obsarel_weather_desc_mid_rain = 2131099781;

	public static final int obsarel_weather_desc_big_rain = 2131099771;

	public static final int obsarel_weather_desc_sud_rain = 2131099785;

	public static final int obsarel_weather_desc_thu_rain = 2131099787;

	public static final int obsarel_weather_desc_lit_snow = 2131099780;

	public static final int obsarel_weather_desc_mid_snow = 2131099782;

	public static final int obsarel_weather_desc_big_snow = 2131099772;

	public static final int obsarel_weather_desc_fog = 2131099775;

	public static final int obsarel_weather_desc_haze = 2131099778;

	public static final int obsarel_weather_desc_dust = 2131099774;

	public static final int obsarel_weather_desc_storm = 2131099784;
	/**
	 * freezingrain and hail come after storm in the file, yet their numbers 2131099776 and
	 * 2131099777 sit between dust and haze. Where a field is declared therefore says nothing about
	 * its value.
	 */
	public static final int obsarel_weather_desc_freezingrain = 2131099776;
	public static final int obsarel_weather_desc_hail = 2131099777;

	public static final int obsarel_weather_main_layout_location_locating = R.string.obsarel_weather_main_layout_location_locating;

	/**
	 * Unlike the locating id just above, which follows R, this id is a literal. The two stay in
	 * step only while the resource build keeps 2131099841 for this string.
	 */
	public static final int obsarel_weather_location_failed = 2131099841;

	/**
	 * Nineteen alert ids, each a literal, run from 2131099721 for fir to 2131099739 for wrn in
	 * steps of one, in the alphabetical order of the three-letter suffixes. This range overlaps
	 * neither the description range 2131099771 to 2131099787 nor the 2131099680 to 2131099685
	 * range used by the 7days fields.
	 */
	public static final int obsarel_weather_alert_fir = 2131099721;
	public static final int obsarel_weather_alert_flo = 2131099722;
	public static final int obsarel_weather_alert_fog = 2131099723;
	public static final int obsarel_weather_alert_hea = 2131099724;
	public static final int obsarel_weather_alert_hur = 2131099725;
	public static final int obsarel_weather_alert_hww = 2131099726;
	public static final int obsarel_weather_alert_pub = 2131099727;
	public static final int obsarel_weather_alert_rec = 2131099728;
	public static final int obsarel_weather_alert_rep = 2131099729;
	public static final int obsarel_weather_alert_sew = 2131099730;
	public static final int obsarel_weather_alert_spe = 2131099731;
	public static final int obsarel_weather_alert_svr = 2131099732;
	public static final int obsarel_weather_alert_tor = 2131099733;
	public static final int obsarel_weather_alert_tow = 2131099734;
	public static final int obsarel_weather_alert_vol = 2131099735;
	public static final int obsarel_weather_alert_wat = 2131099736;
	public static final int obsarel_weather_alert_win = 2131099737;
	public static final int obsarel_weather_alert_wnd = 2131099738;
	public static final int obsarel_weather_alert_wrn = 2131099739;

    /**
     * The numbered domestic alert ids run 0 through 12 and then 14, with no field for 13. A
     * mapping from an alert number to these fields therefore has nothing to reach for 13, and it
     * cannot assume every value from 0 to 14 has a field.
     */
    public static final int obsarel_weather_domestic_alert0 = R.string.obsarel_weather_domestic_alert0;
    public static final int obsarel_weather_domestic_alert1 = R.string.obsarel_weather_domestic_alert1;
    public static final int obsarel_weather_domestic_alert2 = R.string.obsarel_weather_domestic_alert2;
    public static final int obsarel_weather_domestic_alert3 = R.string.obsarel_weather_domestic_alert3;
	public static final int obsarel_weather_domestic_alert4 = R.string.obsarel_weather_domestic_alert4;
	public static final int obsarel_weather_domestic_alert5 = R.string.obsarel_weather_domestic_alert5;
	public static final int obsarel_weather_domestic_alert6 = R.string.obsarel_weather_domestic_alert6;
	public static final int obsarel_weather_domestic_alert7 = R.string.obsarel_weather_domestic_alert7;
	public static final int obsarel_weather_domestic_alert8 = R.string.obsarel_weather_domestic_alert8;
	public static final int obsarel_weather_domestic_alert9 = R.string.obsarel_weather_domestic_alert9;
	public static final int obsarel_weather_domestic_alert10 = R.string.obsarel_weather_domestic_alert10;
	public static final int obsarel_weather_domestic_alert11 = R.string.obsarel_weather_domestic_alert11;
	public static final int obsarel_weather_domestic_alert12 = R.string.obsarel_weather_domestic_alert12;
	public static final int obsarel_weather_domestic_alert14 = R.string.obsarel_weather_domestic_alert14;
	/**
	 * The level fields are numbered 1 to 4, while the alert fields above start at 0. The two
	 * numberings are separate resources, so level1 and alert1 are different ids.
	 */
	public static final int obsarel_weather_domestic_alert_level1 = R.string.obsarel_weather_domestic_alert_level1;
	public static final int obsarel_weather_domestic_alert_level2 = R.string.obsarel_weather_domestic_alert_level2;
	public static final int obsarel_weather_domestic_alert_level3 = R.string.obsarel_weather_domestic_alert_level3;
	public static final int obsarel_weather_domestic_alert_level4 = R.string.obsarel_weather_domestic_alert_level4;

	/**
	 * The ad_humidity, ad_tempreture and ad_uv groups hold seven, six and three ids. Their names
	 * are kept exactly as the R.string fields spell them, because each right-hand side must match
	 * its R counterpart.
	 */
	public static final int obsarel_weather_ad_humidity_dry = R.string.obsarel_weather_ad_humidity_dry;
	public static final int obsarel_weather_ad_humidity_dry_cold = R.string.obsarel_weather_ad_humidity_dry_cold;
	public static final int obsarel_weather_ad_humidity_dry_hot = R.string.obsarel_weather_ad_humidity_dry_hot;
	public static final int obsarel_weather_ad_humidity_sauna = R.string.obsarel_weather_ad_humidity_sauna;
	public static final int obsarel_weather_ad_humidity_suitable = R.string.obsarel_weather_ad_humidity_suitable;
	public static final int obsarel_weather_ad_humidity_water = R.string.obsarel_weather_ad_humidity_water;
	public static final int obsarel_weather_ad_humidity_wet_cold = R.string.obsarel_weather_ad_humidity_wet_cold;
	public static final int obsarel_weather_ad_tempreture_cold = R.string.obsarel_weather_ad_tempreture_cold;
	public static final int obsarel_weather_ad_tempreture_cool = R.string.obsarel_weather_ad_tempreture_cool;
	public static final int obsarel_weather_ad_tempreture_hot = R.string.obsarel_weather_ad_tempreture_hot;
	public static final int obsarel_weather_ad_tempreture_need_to_protect_for_cold = R.string.obsarel_weather_ad_tempreture_need_to_protect_for_cold;
	public static final int obsarel_weather_ad_tempreture_need_to_protect_for_hot = R.string.obsarel_weather_ad_tempreture_need_to_protect_for_hot;
	public static final int obsarel_weather_ad_tempreture_warm = R.string.obsarel_weather_ad_tempreture_warm;
	public static final int obsarel_weather_ad_uv_do_not_out = R.string.obsarel_weather_ad_uv_do_not_out;
	public static final int obsarel_weather_ad_uv_need_protect = R.string.obsarel_weather_ad_uv_need_protect;
	public static final int obsarel_weather_ad_uv_suitable = R.string.obsarel_weather_ad_uv_suitable;
	public static final int obsarel_weather_ad_wind_direction = R.string.obsarel_weather_ad_wind_direction;
	public static final int obsarel_weather_ad_wind_speed = R.string.obsarel_weather_ad_wind_speed;

	/**
	 * Ten wind-from ids are numbered 0 through 9 with no gap. Any index in that range has a field,
	 * while 10 or a negative index has none.
	 */
	public static final int obsarel_weather_ad_wind_from_0 = R.string.obsarel_weather_ad_wind_from_0;
	public static final int obsarel_weather_ad_wind_from_1 = R.string.obsarel_weather_ad_wind_from_1;
	public static final int obsarel_weather_ad_wind_from_2 = R.string.obsarel_weather_ad_wind_from_2;
	public static final int obsarel_weather_ad_wind_from_3 = R.string.obsarel_weather_ad_wind_from_3;
	public static final int obsarel_weather_ad_wind_from_4 = R.string.obsarel_weather_ad_wind_from_4;
	public static final int obsarel_weather_ad_wind_from_5 = R.string.obsarel_weather_ad_wind_from_5;
	public static final int obsarel_weather_ad_wind_from_6 = R.string.obsarel_weather_ad_wind_from_6;
	public static final int obsarel_weather_ad_wind_from_7 = R.string.obsarel_weather_ad_wind_from_7;
	public static final int obsarel_weather_ad_wind_from_8 = R.string.obsarel_weather_ad_wind_from_8;
	public static final int obsarel_weather_ad_wind_from_9 = R.string.obsarel_weather_ad_wind_from_9;

	public static final int obsarel_weather_ad_weather_detail_feel_like = R.string.obsarel_weather_ad_weather_detail_feel_like;
	public static final int obsarel_weather_ad_weather_detail_humidity = R.string.obsarel_weather_ad_weather_detail_humidity;
	public static final int obsarel_weather_ad_weather_detail_uv_index = R.string.obsarel_weather_ad_weather_detail_uv_index;
	public static final int obsarel_weather_ad_weather_details = R.string.obsarel_weather_ad_weather_details;
	public static final int obsarel_weather_ad_weather_forecast = R.string.obsarel_weather_ad_weather_forecast;
	public static final int obsarel_weather_ad_weather_wind = R.string.obsarel_weather_ad_weather_wind;

	public static final int obsarel_weather_ad_get = R.string.obsarel_weather_ad_get;
	public static final int obsarel_weather_ad_action_caption = R.string.obsarel_weather_ad_action_caption;

	/**
	 * today and retrieval_failed are literals, 2131099685 and 2131099684. With the four
	 * last_refresh fields below they fill 2131099680 to 2131099685. The order again follows the
	 * alphabetical order of the suffixes: last_refresh_day, _hour, _minute, _second, then
	 * retrieval_failed, then today.
	 */
	public static final int obsarel_weather_7days_today = 2131099685;
	public static final int obsarel_weather_7days_retrieval_failed = 2131099684;

	/**
	 * These four are literals like the two above. If the resource table moves one of these
	 * strings, the field here keeps the old number until it is edited.
	 */
	public static final int obsarel_weather_7days_last_refresh_day = 2131099680;
	public static final int obsarel_weather_7days_last_refresh_hour = 2131099681;
	public static final int obsarel_weather_7days_last_refresh_minute = 2131099682;
	public static final int obsarel_weather_7days_last_refresh_second = 2131099683;

	/**
	 * These 2nd and 3nd page fields follow R. obsarel_weather_3nd_page_input_location, declared
	 * near the top, belongs with them but sits apart; it too is R-backed.
	 */
	public static final int obsarel_weather_2nd_page_temperature = R.string.obsarel_weather_2nd_page_temperature;
	public static final int obsarel_weather_2nd_page_no_result = R.string.obsarel_weather_2nd_page_no_result;
	public static final int obsarel_weather_2nd_page_searching_the_city = R.string.obsarel_weather_2nd_page_searching_the_city;
	public static final int obsarel_weather_2nd_page_check_the_network = R.string.obsarel_weather_2nd_page_check_the_network;
	public static final int obsarel_weather_3nd_page_locate = R.string.obsarel_weather_3nd_page_locate;
	public static final int obsarel_weather_3nd_page_determinelocation = R.string.obsarel_weather_3nd_page_determinelocation;

	/**
	 * sun_rise and sun_drop are two separate R-backed ids, so each resolves independently of the
	 * other.
	 */
	public static final int obsarel_weather_sun_rise = R.string.obsarel_weather_sun_rise;
	public static final int obsarel_weather_sun_drop = R.string.obsarel_weather_sun_drop;

	public static final int obsarel_weather_to_get_locker = R.string.obsarel_weather_to_get_locker;
	/**
	 * The pressure label and its unit are separate resources, so a screen showing a value with its
	 * unit reads both ids.
	 */
	public static final int obsarel_weather_detail_pressure = R.string.obsarel_weather_detail_pressure;
	public static final int obsarel_weather_detail_pressure_unit = R.string.obsarel_weather_detail_pressure_unit;

    /**
     * Five wind speed unit names sit beside the single obsarel_wind_speed_unit declared near the
     * top. Each one is its own resource id.
     */
    public static final int obsarel_wind_speed_mph_unit = R.string.obsarel_wind_speed_mph_unit;
    public static final int obsarel_wind_speed_m_unit = R.string.obsarel_wind_speed_m_unit;
    public static final int obsarel_wind_speed_knots_unit = R.string.obsarel_wind_speed_knots_unit;
    public static final int obsarel_wind_speed_km_unit = R.string.obsarel_wind_speed_km_unit;
    public static final int obsarel_wind_speed_beaufort_unit = R.string.obsarel_wind_speed_beaufort_unit;


    /**
     * Three pressure warming ids, for standard, low and high, each R-backed and independent of the
     * two pressure ids above.
     */
    public static final int obsarel_weather_detail_pressure_warming_standard =  R.string.obsarel_weather_detail_pressure_warming_standard;
    public static final int obsarel_weather_detail_pressure_warming_low=  R.string.obsarel_weather_detail_pressure_warming_low;
    public static final int obsarel_weather_detail_pressure_warming_high = R.string.obsarel_weather_detail_pressure_warming_high;

    /**
     * The dressing group holds eight ids. Below, outdoor and sports each carry the same four
     * activities: climbing, fishing, jogging and swimming. An activity under outdoor and the same
     * activity under sports are two different ids, so one cannot stand in for the other.
     */
    public static final int obsarel_weather_life_index_dressing_cloth = R.string.obsarel_weather_life_index_dressing_cloth;
    public static final int obsarel_weather_life_index_dressing_jack = R.string.obsarel_weather_life_index_dressing_jack;
    public static final int obsarel_weather_life_index_dressing_sheep = R.string.obsarel_weather_life_index_dressing_sheep;
    public static final int obsarel_weather_life_index_dressing_shirt = R.string.obsarel_weather_life_index_dressing_shirt;
    public static final int obsarel_weather_life_index_dressing_thick_sheep = R.string.obsarel_weather_life_index_dressing_thick_sheep;
    public static final int obsarel_weather_life_index_dressing_thin_sheep = R.string.obsarel_weather_life_index_dressing_thin_sheep;
    public static final int obsarel_weather_life_index_dressing_tshirt = R.string.obsarel_weather_life_index_dressing_tshirt;
    public static final int obsarel_weather_life_index_dressing_west = R.string.obsarel_weather_life_index_dressing_west;
    public static final int obsarel_weather_life_index_life = R.string.obsarel_weather_life_index_life;
    public static final int obsarel_weather_life_index_life_air_control = R.string.obsarel_weather_life_index_life_air_control;
    public static final int obsarel_weather_life_index_life_car_washing = R.string.obsarel_weather_life_index_life_car_washing;
    public static final int obsarel_weather_life_index_life_cloth_drying = R.string.obsarel_weather_life_index_life_cloth_drying;
    public static final int obsarel_weather_life_index_life_make_up = R.string.obsarel_weather_life_index_life_make_up;
    /**
     * need, not_need, suitable and not_suitable are four separate resources, not a pair of flags.
     * A yes or no result picks between two of them, and the two pairs do not share ids.
     */
    public static final int obsarel_weather_life_index_need = R.string.obsarel_weather_life_index_need;
    public static final int obsarel_weather_life_index_not_need = R.string.obsarel_weather_life_index_not_need;
    public static final int obsarel_weather_life_index_not_suitable = R.string.obsarel_weather_life_index_not_suitable;
    public static final int obsarel_weather_life_index_oil = R.string.obsarel_weather_life_index_oil;
    public static final int obsarel_weather_life_index_outdoor = R.string.obsarel_weather_life_index_outdoor;
    public static final int obsarel_weather_life_index_outdoor_climbing = R.string.obsarel_weather_life_index_outdoor_climbing;
    public static final int obsarel_weather_life_index_outdoor_fishing = R.string.obsarel_weather_life_index_outdoor_fishing;
    public static final int obsarel_weather_life_index_outdoor_jogging = R.string.obsarel_weather_life_index_outdoor_jogging;
    public static final int obsarel_weather_life_index_outdoor_swimming = R.string.obsarel_weather_life_index_outdoor_swimming;
    public static final int obsarel_weather_life_index_sports = R.string.obsarel_weather_life_index_sports;
    public static final int obsarel_weather_life_index_sports_climbing = R.string.obsarel_weather_life_index_sports_climbing;
    public static final int obsarel_weather_life_index_sports_fishing = R.string.obsarel_weather_life_index_sports_fishing;
    public static final int obsarel_weather_life_index_sports_jogging = R.string.obsarel_weather_life_index_sports_jogging;
    public static final int obsarel_weather_life_index_sports_swimming = R.string.obsarel_weather_life_index_sports_swimming;
    public static final int obsarel_weather_life_index_suitable = R.string.obsarel_weather_life_index_suitable;
    public static final int obsarel_weather_life_index_water = R.string.obsarel_weather_life_index_water;
    public static final int obsarel_weather_life_index_wet = R.string.obsarel_weather_life_index_wet;

    /**
     * The card ids that follow all follow R. None of them shares a value with the literal ranges
     * above, since their values come from the resource build.
     */
    public static final int obsarel_weather_card_local_life = R.string.obsarel_weather_card_local_life;

    public static final int obsarel_weather_card_adv_switch = R.string.obsarel_weather_card_adv_switch;

    public static final int obsarel_weather_card_tips_title = R.string.obsarel_weather_card_tips_title;

    public static final int obsarel_weather_card_real_time_weather_pm25 = R.string.obsarel_weather_card_real_time_weather_pm25;
    public static final int obsarel_weather_card_real_time_weather_time_published = R.string.obsarel_weather_card_real_time_weather_time_published;

    public static final int obsarel_weather_card_today_tomorrow_title = R.string.obsarel_weather_card_today_tomorrow_title;
    public static final int obsarel_weather_card_today_tomorrow_tomorrow = R.string.obsarel_weather_card_today_tomorrow_tomorrow;

    /**
     * The weekly button ids exist only for 10d and 5d. No other day count has a field here.
     */
    public static final int obsarel_weather_card_weekly_button_10d = R.string.obsarel_weather_card_weekly_button_10d;
    public static final int obsarel_weather_card_weekly_button_5d = R.string.obsarel_weather_card_weekly_button_5d;

    public static final int obsarel_weather_main_layout_title = R.string.obsarel_weather_main_layout_title;

    public static final int obsarel_weather_news_loading = R.string.obsarel_weather_news_loading;

    /**
     * tips_default stands apart from the five numbered tip groups below. It belongs to none of
     * them, so a walk over tips1 to tips5 does not reach it.
     */
    public static final int obsarel_weather_card_tips_default = R.string.obsarel_weather_card_tips_default;

    /**
     * Tips come in five groups, each made of a heading field tipsN followed by numbered sub-fields
     * starting at _1. Groups 1, 2, 3 and 5 have three sub-fields and group 4 has four. A walk
     * through a group by number must stop at _3, or at _4 for tips4; for example, tips2_4 has no
     * field.
     */
    public static final int obsarel_weather_card_tips_tips1  = R.string.obsarel_weather_card_tips_tips1;
    public static final int obsarel_weather_card_tips_tips1_1  = R.string.obsarel_weather_card_tips_tips1_1;
    public static final int obsarel_weather_card_tips_tips1_2  = R.string.obsarel_weather_card_tips_tips1_2;
    public static final int obsarel_weather_card_tips_tips1_3  = R.string.obsarel_weather_card_tips_tips1_3;

    public static final int obsarel_weather_card_tips_tips2 = R.string.obsarel_weather_card_tips_tips2;
    public static final int obsarel_weather_card_tips_tips2_1  = R.string.obsarel_weather_card_tips_tips2_1;
    public static final int obsarel_weather_card_tips_tips2_2  = R.string.obsarel_weather_card_tips_tips2_2;
    public static final int obsarel_weather_card_tips_tips2_3  = R.string.obsarel_weather_card_tips_tips2_3;

    public static final int obsarel_weather_card_tips_tips3 = R.string.obsarel_weather_card_tips_tips3;
    public static final int obsarel_weather_card_tips_tips3_1  = R.string.obsarel_weather_card_tips_tips3_1;
    public static final int obsarel_weather_card_tips_tips3_2  = R.string.obsarel_weather_card_tips_tips3_2;
    public static final int obsarel_weather_card_tips_tips3_3  = R.string.obsarel_weather_card_tips_tips3_3;

    /**
     * This group is the only one with a fourth sub-field, tips4_4.
     */
    public static final int obsarel_weather_card_tips_tips4 = R.string.obsarel_weather_card_tips_tips4;
    public static final int obsarel_weather_card_tips_tips4_1  = R.string.obsarel_weather_card_tips_tips4_1;
    public static final int obsarel_weather_card_tips_tips4_2  = R.string.obsarel_weather_card_tips_tips4_2;
    public static final int obsarel_weather_card_tips_tips4_3  = R.string.obsarel_weather_card_tips_tips4_3;
    public static final int obsarel_weather_card_tips_tips4_4  = R.string.obsarel_weather_card_tips_tips4_4;

    public static final int obsarel_weather_card_tips_tips5 = R.string.obsarel_weather_card_tips_tips5;
    public static final int obsarel_weather_card_tips_tips5_1  = R.string.obsarel_weather_card_tips_tips5_1;
    public static final int obsarel_weather_card_tips_tips5_2  = R.string.obsarel_weather_card_tips_tips5_2;
    public static final int obsarel_weather_card_tips_tips5_3  = R.string.obsarel_weather_card_tips_tips5_3;

	/**
	 * The notification entry and delete ids are independent R-backed resources, one for each
	 * action.
	 */
	public static final int obsarel_weather_notification_entry = R.string.obsarel_weather_notification_entry;
	public static final int obsarel_weather_notification_delete = R.string.obsarel_weather_notification_delete;

	/**
	 * Like the other R-backed fields, this holds only the resource id, not the text. The string
	 * itself comes from the resource table when something resolves the id.
	 */
	public static final int obsarel_weather_sdk_font_icon = R.string.obsarel_weather_sdk_font_icon;
}
