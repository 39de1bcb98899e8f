/*
 * Holds named int color identifiers in a final class with no instance members, acting only as a
 * namespace for compile-time constants that callers inline, so changing a number here has no
 * effect on already compiled callers until they are rebuilt.
 */
package com.obsarel.weather;

public final class WeatherColor {

	/** 基本颜色  **/
	public static final int obsarel_weather_color_light_drak = 2131492895;
	public static final int obsarel_weather_color_white_80 = 2131492899;
	public static final int obsarel_weather_color_a3ffffff = 2131492886;
	public static final int obsarel_weather_color_40ffffff = 2131492884;
	public static final int obsarel_weather_color_33ffffff = 2131492883;
	/**
	 * Unlike every other field here this name starts with cmnow rather than obsarel, so a search
	 * by the obsarel_weather_color_ prefix misses it.
	 */
	public static final int cmnow_weather_color_6c6c6c = 2131492885;
	public static final int obsarel_weather_color_ffffff = 2131492894;


	/**Dialog中的颜色*/
	public static final int obsarel_weather_color_dialog_title = 2131492891;
	public static final int obsarel_weather_color_dialog_text_pos  =  2131492890;
	public static final int obsarel_weather_color_dialog_text_disable  =  2131492889;

	public static final int obsarel_weather_color_white_bg_F5F6FA = 2131492900;
	public static final int obsarel_weather_color_text_primary = 2131492897;
	public static final int obsarel_weather_color_feedback_line_blue = 2131492892;
	public static final int obsarel_weather_color_feedback_line_gray = 2131492893;

	/**
	 * The 19 values in this class fill 2131492882 through 2131492900 with no gaps or repeats, and
	 * this field holds the lowest; a new entry that reuses any number in that span would collide
	 * with an existing one.
	 */
	public static final int obsarel_weather_color_0bdea5  =  2131492882;
	public static final int obsarel_weather_color_weather_good_45percent =  2131492898;

	public static final int obsarel_weather_color_selected_item_bkg =  2131492896;
	public static final int obsarel_weather_color_city_item_bg =  2131492887;
	public static final int obsarel_weather_color_city_item_bg_pressed =  2131492888;
}
