/*
 * Holds named int dimension identifiers grouped by the screens that use them; all are compile-time
 * constants, so their values are copied into calling classes when those are compiled, and callers
 * must be rebuilt after a change.
 */
package com.obsarel.weather;

public final class WeatherDimen {

	/**周天气控件部分*/
	public static final int obsarel_weather_dimen_week_weather_curveview_heigh = 2131165187;
	public static final int obsarel_weather_dimen_week_weather_point_margin_top = 2131165188;
	public static final int obsarel_weather_dimen_week_weather_point_width = 2131165189;
	/**
	 * Declaration order does not follow the values: today_temperature is 2131165193 while
	 * today_des, today_icon and today_margin_top take 2131165190 to 2131165192, so no field can be
	 * derived from another by adding an offset.
	 */
	public static final int obsarel_weather_dimen_week_weather_today_temperature = 2131165193;
	public static final int obsarel_weather_dimen_week_weather_today_des = 2131165190;
	public static final int obsarel_weather_dimen_week_weather_today_icon=2131165191;
	public static final int obsarel_weather_dimen_week_weather_today_margin_top=2131165192;

	public static final int obsarel_weather_dimen_pattern_error_margin_top = 2131165185;
	public static final int obsarel_weather_dimen_setting_main_title_height = 2131165186;

	public static final int obsarel_weather_dimen_arrow_view_shine_diff= 2131165184;

	/**折线图控件*/
	public static final int obsarel_weather_dimen_trendview_point_radius=2131165242;
	/**
	 * The trend view fields take 2131165241 to 2131165243 and the setting title and back arrow
	 * margins below take 2131165237 to 2131165240; with 2131165184 to 2131165193 above, every
	 * value in the class is distinct.
	 */
	public static final int obsarel_weather_dimen_trendview_line_stoken_width=2131165241;
	public static final int obsarel_weather_dimen_trendview_txt_size=2131165243;

	public static final int obsarel_weather_dimen_setting_main_title_left_margin = 2131165239;
	public static final int obsarel_weather_dimen_setting_main_title_right_margin = 2131165240;
	public static final int obsarel_weather_dimen_setting_main_back_arrow_left_margin = 2131165237;
	public static final int obsarel_weather_dimen_setting_main_back_arrow_right_margin = 2131165238;

}
