/*
 * Mirrors the app's layout resource ids under fields of the same names, so code can refer to them
 * through this one class. Each value is copied from R.layout when the class initializes. A new
 * layout needs a matching field here for any code that goes through this class.
 */
package com.obsarel.weather;

/**
 * Layouts, each under the name of its resource.
 */
final public class LayoutRes {
	/**
	 * Only this field and powered_info lack the obsarel_weather_ prefix; every other field mirrors
	 * a weather screen, card or list layout.
	 */
	public static final int adv_switch_layout = R.layout.adv_switch_layout;
	public static final int obsarel_weather_card_alert = R.layout.obsarel_weather_card_alert;
	public static final int obsarel_weather_card_real_time_weather = R.layout.obsarel_weather_card_real_time_weather;
	public static final int obsarel_weather_card_tips = R.layout.obsarel_weather_card_tips;
	public static final int obsarel_weather_card_today_tomorrow = R.layout.obsarel_weather_card_today_tomorrow;
	public static final int obsarel_weather_card_weather_ad_normal = R.layout.obsarel_weather_card_weather_ad_normal;
	public static final int obsarel_weather_card_weather_detail = R.layout.obsarel_weather_card_weather_detail;
	public static final int obsarel_weather_card_weather_hour = R.layout.obsarel_weather_card_weather_hour;
	public static final int obsarel_weather_card_weather_hour_item = R.layout.obsarel_weather_card_weather_hour_item;
	public static final int obsarel_weather_card_weather_life_index = R.layout.obsarel_weather_card_weather_life_index;
	public static final int obsarel_weather_card_weather_wind = R.layout.obsarel_weather_card_weather_wind;
	public static final int obsarel_weather_card_weekly = R.layout.obsarel_weather_card_weekly;
	public static final int obsarel_weather_layout_setting_header_inner = R.layout.obsarel_weather_layout_setting_header_inner;
	public static final int obsarel_weather_list_item = R.layout.obsarel_weather_list_item;
	public static final int obsarel_weather_main_layout = R.layout.obsarel_weather_main_layout;
	public static final int obsarel_weather_setting_layout = R.layout.obsarel_weather_setting_layout;
	public static final int obsarel_weather_setting_option_item = R.layout.obsarel_weather_setting_option_item;
	public static final int obsarel_weather_setting_option_layout = R.layout.obsarel_weather_setting_option_layout;
	public static final int powered_info = R.layout.powered_info;
}
