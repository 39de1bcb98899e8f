/*
 * Maps integer weather codes 1 to 72, plus -1 for NONE, to enum constants and derives display data
 * from each one. getWeatherType turns a code into a constant, getWeatherDescId and getWeatherDesc
 * give a description string resource, and the getWeatherIcon overloads give a numeric icon code.
 * Three icon groups, and the default branch, have day and night variants. The variant is chosen
 * either from the device clock through WeatherUtils.isNight or from an hour compared with sunrise
 * and sunset hours parsed from sun-phase data. Descriptions and icons are grouped in separate
 * switch statements, so a constant missing from a switch falls to that switch's default.
 */
package com.obsarel.weather.internal.logic;

import android.content.Context;
import android.content.res.Resources;

import com.obsarel.weather.WeatherStringIds;
import com.obsarel.weather.controler.PlatformEnvManager;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.TemperatureFormat;
import com.obsarel.weather.utils.WeatherUtils;

/**
 * Each constant's number is its external code, distinct from ordinal(); e.g. TORRENTIAL_RAIN has
 * ordinal 0 but index 1, and NONE has index -1.
 */
public enum KWeatherType {


    TORRENTIAL_RAIN(1),
    TORRENTIAL_RAIN_TO_DOWNPOUR(2),
    DOWNPOUR(3),
    DOWNPOUR_TO_RAINSTORM(4),
    RAINSTORM(5),
    RAINSTORM_TO_HEAVY_RAIN(6),
    HEAVY_RAIN(7),
    MODERATE_RAIN_TO_HEAVY_RAIN(8),
    MODERATE_RAIN(9),
    XY_TO_ZY(10),
    XY(11),
    MMY(12),
    DZY(13),
    ZZY(14),
    XZY(15),
    TDLY(16),
    DLY(17),
    ZLY(18),
    XLY(19),
    XXLY(20),
    DLZY(21),
    ZLZY(22),
    XLZY(23),
    WLWY(24),
    YYDDY(25),
    SY(26),
    YXY(27),
    ZY(28),
    DY(29),
    HDY(30),
    YT(31),
    TBYA(32),
    DW(33),
    ZW(34),
    XW(35),
    QSCB(36),
    SCB(37),
    ZDSC(38),
    SLSC(39),
    TDBX(40),
    TDBXTODBX(41),
    DBX(42),
    DBXTOBX(43),
    BX(44),
    BXTODX(45),
    DX(46),
    DXTOZX(47),
    ZX(48),
    XXTOZX(49),
    XX(50),
    LXXX(51),
    DYJX(52),
    ZYJX(53),
    XYJX(54),
    DZX(55),
    ZZX(56),
    XZX(57),
    XXZX(58),
    LJF(59),
    RDFB(60),
    JF(61),
    DMMY(62),
    ZDY(63),
    DDY(64),
    DYX(65),
    DDYBB(66),
    DBB(67),
    ZBB(68),
    XBB(69),
    DLYBB(70),
    ZLYBB(71),
    YM(72),

    /**
     * 其他天气类型, 默认值
     */
    NONE(-1);

    /**
     * Linear scan over values() comparing getIndex; e.g. 5 yields RAINSTORM, while 0, 73 or any
     * other unknown code yields NONE, so the result is never null. Passing -1 also yields NONE,
     * through the match itself.
     */
    final public static KWeatherType getWeatherType(int type) {

        for (KWeatherType w : KWeatherType.values()) {
            if (w.getIndex() == type) {
                return w;
            }
        }
        return KWeatherType.NONE;
    }


    /**
     * Set once in the constructor; the codes are unique across all constants, so the lookup above
     * finds at most one match.
     */
    private int mIndex;

    private KWeatherType(int index) {

        this.mIndex = index;
    }

    public final int getIndex() {
        return mIndex;
    }



    /**
     * Resolves the id through the application context held by PlatformEnvManager; returns null for
     * NONE, the only constant with no description id.
     */
    public final String getWeatherDesc() {
        int resId = getWeatherDescId();
        return resId == 0 ? null : getResources().getString(resId);
    }

    /**
     * Same lookup against the caller's context; a null context yields null rather than falling
     * back to the application context.
     */
    public final String getWeatherDesc(final Context context) {
        String desc = null;
        if (context != null) {
            int resId = getWeatherDescId();
            desc = resId == 0 ? null : context.getResources().getString(resId);
        }
        return desc;
    }

    private Resources getResources(){
        return PlatformEnvManager.getInstance().getApplicationContext().getResources();
    }


    /**
     * Returns a string resource id, with 0 meaning no description; every constant except NONE has
     * a case here, so 0 comes only from NONE.
     */
    public final int getWeatherDescId() {
        int resId = 0;
        switch (this) {

            // Cases fall through to one shared assignment per group; e.g. DOWNPOUR and DYJX both
            // resolve to the big rain string.
            case TORRENTIAL_RAIN:
            case TORRENTIAL_RAIN_TO_DOWNPOUR:
            case DOWNPOUR:
            case DOWNPOUR_TO_RAINSTORM:
            case RAINSTORM:
            case RAINSTORM_TO_HEAVY_RAIN:
            case DYJX:
                resId = WeatherStringIds.obsarel_weather_desc_big_rain;
                break;
            case HEAVY_RAIN:
            case MODERATE_RAIN_TO_HEAVY_RAIN:
            case MODERATE_RAIN:
            case XY_TO_ZY:
            case ZYJX:
                resId = WeatherStringIds.obsarel_weather_desc_mid_rain;
                break;
            case XY:
            case MMY:
            case XYJX:
                resId = WeatherStringIds.obsarel_weather_desc_lit_rain;
                break;
            case DZY:
            case ZZY:
            case XZY:
                resId = WeatherStringIds.obsarel_weather_desc_sud_rain;
                break;
            case TDLY:
            case DLY:
            case ZLY:
            case XLY:
            case XXLY:
            case DLZY:
            case ZLZY:
            case XLZY:
                resId = WeatherStringIds.obsarel_weather_desc_thu_rain;
                break;
            case WLWY:
            case YYDDY:
                resId = WeatherStringIds.obsarel_weather_desc_sunny;
                break;
            case SY:
            case YXY:
            case ZY:
            case DY:
                resId = WeatherStringIds.obsarel_weather_desc_cloudy;
                break;
            case HDY:
            case YT:
            case TBYA:
                resId = WeatherStringIds.obsarel_weather_desc_overcast;
                break;
            case DW:
            case ZW:
            case XW:
                resId = WeatherStringIds.obsarel_weather_desc_fog;
                break;
            case YM:
                resId = WeatherStringIds.obsarel_weather_desc_haze;
                break;
            case QSCB:
            case SCB:
            case ZDSC:
            case SLSC:
                resId = WeatherStringIds.obsarel_weather_desc_dust;
                break;
            case TDBX:
            case TDBXTODBX:
            case DBX:
            case DBXTOBX:
            case BX:
            case BXTODX:
            case DX:
            case DXTOZX:
                resId = WeatherStringIds.obsarel_weather_desc_big_snow;
                break;
            case ZX:
            case XXTOZX:
                resId = WeatherStringIds.obsarel_weather_desc_mid_snow;
                break;
            case XX:
            case LXXX:
            case DZX:
            case ZZX:
            case XZX:
            case XXZX:
                resId = WeatherStringIds.obsarel_weather_desc_lit_snow;
                break;
            case LJF:
            case RDFB:
            case JF:
                resId = WeatherStringIds.obsarel_weather_desc_storm;
                break;
            case DMMY:
            case ZDY:
            case DDY:
            case DYX:
                resId = WeatherStringIds.obsarel_weather_desc_freezingrain;
                break;
            case DDYBB:
            case DBB:
            case ZBB:
            case XBB:
            case DLYBB:
            case ZLYBB:
                resId = WeatherStringIds.obsarel_weather_desc_hail;
                break;
            // NONE lands here and keeps resId at 0, which the getWeatherDesc overloads turn into
            // null.
            default:
                break;
        }

        return resId;
    }

    /**
     * The hourly overload also falls back to this clock-based form when its inputs are null.
     */
    public final int getWeatherIcon() {
        return getWeatherIcon(true);
    }

    /**
     * 返回天气图标编码
     * @param isLocal
     *            为 true 时, 夜间使用夜间图标
     */
    public final int getWeatherIcon(boolean isLocal) {

        // Returns a numeric icon code, not a resource id, and never 0, because the default branch
        // also assigns a code.
        int resId = 0;
        switch (this) {
            // Icon grouping is coarser than description grouping: the big rain and mid rain
            // description groups share this one code.
            case TORRENTIAL_RAIN:
            case TORRENTIAL_RAIN_TO_DOWNPOUR:
            case DOWNPOUR:
            case DOWNPOUR_TO_RAINSTORM:
            case RAINSTORM:
            case RAINSTORM_TO_HEAVY_RAIN:
            case DYJX:
            case HEAVY_RAIN:
            case MODERATE_RAIN_TO_HEAVY_RAIN:
            case MODERATE_RAIN:
            case XY_TO_ZY:
            case ZYJX:
                resId = 61455;
                break;
            case XY:
            case MMY:
            case XYJX:
                resId = 61456;
                break;
            case DZY:
            case ZZY:
            case XZY:
                // isNight is consulted only when isLocal is true; with isLocal false the day code
                // is always returned for this group and for the two other day/night groups.
                if (isLocal && WeatherUtils.isNight()) {
                    resId = 61447;
                } else {
                    resId = 61448;
                }
                break;
            case TDLY:
            case DLY:
            case ZLY:
            case XLY:
            case XXLY:
            case DLZY:
            case ZLZY:
            case XLZY:
                resId = 61446;
                break;
            case WLWY:
            case YYDDY:
                if (isLocal && WeatherUtils.isNight()) {
                    resId = 61442;
                } else {
                    resId = 61443;
                }
                break;
            case SY:
            case YXY:
            case ZY:
            case DY:
                if (isLocal && WeatherUtils.isNight()) {
                    resId = 61457;
                } else {
                    resId = 61441;

                }
                break;
            case HDY:
            case YT:
            case TBYA:
                resId = 61450;
                break;
            case DW:
            case ZW:
            case XW:
                resId = 61449;
                break;
            case YM:
                resId = 61454;
                break;
            // QSCB shares its icon with LJF, RDFB and JF even though its description is the dust
            // string; the other three dust constants get a separate code below.
            case QSCB:
            case LJF:
            case RDFB:
            case JF:
                resId = 61459;
                break;
            case SCB:
            case ZDSC:
            case SLSC:
                resId = 61458;
                break;
            case TDBX:
            case TDBXTODBX:
            case DBX:
            case DBXTOBX:
            case BX:
            case BXTODX:
            case DX:
            case DXTOZX:
            // The last constant of this group has the mid snow description but shares the big snow
            // icon; the next group likewise places XXTOZX with the small snow constants, so
            // neither icon switch has a separate mid snow code.
            case ZX:
                resId = 61445;
                break;
            case XXTOZX:
            case XX:
            case LXXX:
            case DZX:
            case ZZX:
            case XZX:
            case XXZX:
                resId = 61444;
                break;
            case DMMY:
            case ZDY:
            case DDY:
            case DYX:
                resId = 61453;
                break;
            case DDYBB:
            case DBB:
            case ZBB:
            case XBB:
            case DLYBB:
            case ZLYBB:
                resId = 61452;
                break;
            // NONE, and any constant without a case, gets the same day and night codes as the WLWY
            // group, so a lookup by an unknown code still shows an icon.
            default:
                if(isLocal && WeatherUtils.isNight()){
                    resId = 61442;
                }else {
                    resId = 61443;
                }
                break;
        }

        return resId;
    }

    /**
     * Falls back to the clock-based icon when either input is null; otherwise the sunrise and
     * sunset strings are parsed to hours by TemperatureFormat.parseHour and compared with the
     * hourly entry's hour from getH.
     */
    public final int getWeatherIcon(WeatherHourlyData hourlyInfo, WeatherSunPhaseTimeData data) {
        if (hourlyInfo == null || data == null) {
            return getWeatherIcon();
        } else {
            String sunRise = data.getSr();
            String sunSet = data.getSs();
            int rise = TemperatureFormat.parseHour(sunRise);
            int set = TemperatureFormat.parseHour(sunSet);
            return getWeatherIcon(hourlyInfo.getH(), rise, set);
        }
    }

    /**
     * hour 在日出之后且不晚于日落时使用白天图标, 否则使用夜间图标
     */
    public final int getWeatherIcon(int hour, int rise, int set) {
        // Same code mapping as the clock-based switch, with day or night chosen by hour; e.g. with
        // rise 6 and set 18, hour 6 gives the night code, 7 and 18 the day code, 19 the night
        // code. If set is not after rise, no hour counts as day.
        int resId = 0;
        switch (this) {
            case TORRENTIAL_RAIN:
            case TORRENTIAL_RAIN_TO_DOWNPOUR:
            case DOWNPOUR:
            case DOWNPOUR_TO_RAINSTORM:
            case RAINSTORM:
            case RAINSTORM_TO_HEAVY_RAIN:
            case DYJX:
            case HEAVY_RAIN:
            case MODERATE_RAIN_TO_HEAVY_RAIN:
            case MODERATE_RAIN:
            case XY_TO_ZY:
            case ZYJX:
                resId = 61455;
                break;
            case XY:
            case MMY:
            case XYJX:
                resId = 61456;
                break;
            case DZY:
            case ZZY:
            case XZY:
                // The else branch covers every hour after sunset as well as the hours from
                // midnight up to and including the sunrise hour.
                if (hour <= set && hour > rise) {
                    resId = 61448;
                } else {
                    resId = 61447;
                }
                break;
            case TDLY:
            case DLY:
            case ZLY:
            case XLY:
            case XXLY:
            case DLZY:
            case ZLZY:
            case XLZY:
                resId = 61446;
                break;
            case WLWY:
            case YYDDY:
                if (hour <= set && hour > rise) {
                    resId = 61443;
                } else {
                    resId = 61442;
                }
                break;
            case SY:
            case YXY:
            case ZY:
            case DY:
                if (hour <= set && hour > rise) {
                    resId = 61441;
                } else {
                    resId = 61457;
                }
                break;
            case HDY:
            case YT:
            case TBYA:
                resId = 61450;
                break;
            case DW:
            case ZW:
            case XW:
                resId = 61449;
                break;
            case YM:
                resId = 61454;
                break;
            case QSCB:
            case LJF:
            case RDFB:
            case JF:
                resId = 61459;
                break;
            case SCB:
            case ZDSC:
            case SLSC:
                resId = 61458;
                break;
            case TDBX:
            case TDBXTODBX:
            case DBX:
            case DBXTOBX:
            case BX:
            case BXTODX:
            case DX:
            case DXTOZX:
            case ZX:
                resId = 61445;
                break;
            case XXTOZX:
            case XX:
            case LXXX:
            case DZX:
            case ZZX:
            case XZX:
            case XXZX:
                resId = 61444;
                break;
            case DMMY:
            case ZDY:
            case DDY:
            case DYX:
                resId = 61453;
                break;
            case DDYBB:
            case DBB:
            case ZBB:
            case XBB:
            case DLYBB:
            case ZLYBB:
                resId = 61452;
                break;
            // The default mirrors the WLWY group, so NONE still gets a day or night icon based on
            // the given hour.
            default:
                if (hour <= set && hour > rise) {
                    resId = 61443;
                } else {
                    resId = 61442;
                }
                break;
        }
        return resId;
    }
}
