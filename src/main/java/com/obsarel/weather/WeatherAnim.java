/*
 * Holds named int constants for animation entries; as static final primitives with constant
 * values, they are inlined into calling classes when those are compiled, so callers must be
 * rebuilt after any value changes.
 */
package com.obsarel.weather;

public final class WeatherAnim {
    public static final int obsarel_weather_card_weekly_10d_animation_hide  = 2131034118;
    public static final int obsarel_weather_card_weekly_10d_animation_show = 2131034119;

    /** Custom Dialog Anim **/
    public static final int obsarel_weather_dialog_hide_anim = 2131034120;
    public static final int obsarel_weather_dialog_show_anim  = 2131034121;
    public static final int obsarel_weather_setting_dialog_show = 2131034122;

    public static final int obsarel_weather_slow_rotate = 2131034123;
}
