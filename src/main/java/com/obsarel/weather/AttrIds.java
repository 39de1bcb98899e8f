/*
 * Holds the attribute arrays for five custom view types and, for each attribute, its index inside
 * its array. Each index constant must equal the position of the matching R.attr entry in the array
 * with the same prefix. Then a value read by index from attributes resolved against that array is
 * the intended one. Reordering an array without renumbering its constants makes lookups through
 * them return another attribute's value.
 */
package com.obsarel.weather;

/**
 * attrs.xml中类型
 */
public final class AttrIds {

    /**
     * Index 2 is the third entry of CurveView below, curveWidth. pointRadius is 0 and txtSize is
     * 1, which follows the array order, not the order the constants are declared in.
     */
    public static final int CurveView_obsarel_weather_curveWidth = 2;

    public static final int CurveView_obsarel_weather_pointRadius = 0;

    public static final int CurveView_obsarel_weather_txtSize = 1;

    public static final int[] CurveView = new int[]{
            R.attr.obsarel_weather_pointRadius,
            R.attr.obsarel_weather_txtSize,
            R.attr.obsarel_weather_curveWidth
    };

    /**
     * stokenColor is 1 because HollowCircle lists it after stokenWidth.
     */
    public static final int HollowCircle_obsarel_weather_stokenColor = 1;

    public static final int HollowCircle_obsarel_weather_stokenWidth = 0;

    public static final int[] HollowCircle = new int[]{
            R.attr.obsarel_weather_stokenWidth,
            R.attr.obsarel_weather_stokenColor
    };

    /**
     * The fifteen PullToRefresh indices run from 0 to 14 with no gaps. For example, ptrMode is 2
     * because it is the third entry of the array.
     */
    public static final int PullToRefresh_obsarel_weather_ptrAdapterViewBackground = 12;

    public static final int PullToRefresh_obsarel_weather_ptrAnimationStyle = 8;

    public static final int PullToRefresh_obsarel_weather_ptrDrawable = 4;

    public static final int PullToRefresh_obsarel_weather_ptrDrawableBottom = 14;

    public static final int PullToRefresh_obsarel_weather_ptrDrawableEnd = 6;

    public static final int PullToRefresh_obsarel_weather_ptrDrawableStart = 5;

    public static final int PullToRefresh_obsarel_weather_ptrDrawableTop = 13;

    public static final int PullToRefresh_obsarel_weather_ptrHeaderBackground = 1;

    public static final int PullToRefresh_obsarel_weather_ptrListViewExtrasEnabled = 10;

    public static final int PullToRefresh_obsarel_weather_ptrMode = 2;

    public static final int PullToRefresh_obsarel_weather_ptrOverScroll = 7;

    public static final int PullToRefresh_obsarel_weather_ptrRefreshableViewBackground = 0;

    public static final int PullToRefresh_obsarel_weather_ptrRotateDrawableWhilePulling = 11;

    public static final int PullToRefresh_obsarel_weather_ptrScrollingWhileRefreshingEnabled = 9;

    public static final int PullToRefresh_obsarel_weather_ptrShowIndicator = 3;

    public static final int[] PullToRefresh = new int[]{
            R.attr.obsarel_weather_ptrRefreshableViewBackground,
            R.attr.obsarel_weather_ptrHeaderBackground,
            R.attr.obsarel_weather_ptrMode,
            R.attr.obsarel_weather_ptrShowIndicator,
            R.attr.obsarel_weather_ptrDrawable,
            R.attr.obsarel_weather_ptrDrawableStart,
            R.attr.obsarel_weather_ptrDrawableEnd,
            R.attr.obsarel_weather_ptrOverScroll,
            R.attr.obsarel_weather_ptrAnimationStyle,
            R.attr.obsarel_weather_ptrScrollingWhileRefreshingEnabled,
            R.attr.obsarel_weather_ptrListViewExtrasEnabled,
            R.attr.obsarel_weather_ptrRotateDrawableWhilePulling,
            R.attr.obsarel_weather_ptrAdapterViewBackground,
            R.attr.obsarel_weather_ptrDrawableTop,
            R.attr.obsarel_weather_ptrDrawableBottom
    };

    public static final int StyleTextView_obsarel_weather_font = 0;

    public static final int[] StyleTextView = new int[]{
            R.attr.obsarel_weather_font
    };

    /**
     * font_layout is 0 and swipe_offset is 1, following the two-element SwipeItemLayout array.
     */
    public static final int SwipeItemLayout_obsarel_weather_font_layout = 0;

    public static final int SwipeItemLayout_obsarel_weather_swipe_offset = 1;

    public static final int[] SwipeItemLayout = new int[]{
            R.attr.obsarel_weather_font_layout, R.attr.obsarel_weather_swipe_offset
    };
}
