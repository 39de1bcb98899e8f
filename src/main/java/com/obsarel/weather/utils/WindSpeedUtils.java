/*
 * Handles wind speed units: unit codes, their localized labels, a default unit chosen from a
 * country code, and formatting of raw speed text. formatWindData treats its input as km/h, because
 * the km unit returns it unchanged. It accepts one number or a "start~end" range. It then converts
 * to m/s, knots or mph, cutting each number to two decimals through dealWithNum, or maps to a
 * single Beaufort level. Invalid input yields an empty string, not an exception.
 */
package com.obsarel.weather.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obsarel.weather.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WindSpeedUtils {

    private Context context;
    /**
     * The five unit codes 0 to 4 are the values that getUnit, getDefaultWindSpeedUnit and
     * formatWindData work with.
     */
    public static final int BEAUFORT_UNIT = 0;//蒲福风级
    public static final int KM_UNIT = 1; //公里/小时
    public static final int MPH_UNIT = 2; //英里/小时
    public static final int MS_UNIT = 3;  //米/秒
    public static final int KNOTES_UNIT = 4; //结数，节

    /**
     * A null context is refused here, so instance methods always have one.
     */
    public WindSpeedUtils(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }
        this.context = context;
    }

    public String[] getAllWindSpeedUnit() {
        String[] units = null;
        if (context != null) {
            units = context.getResources().getStringArray(R.array.wind_speed_unit);
        }
        return units;
    }

    /**
     * A null context gives an empty label. An unknown unit code keeps the km/h label set just
     * below.
     */
    public static String getUnit(Context context, int defUnit) {
        String unit = "";
        if (context == null) {
            return unit;
        }
        unit = context.getString(R.string.obsarel_wind_speed_km_unit);
        switch (defUnit) {
            case BEAUFORT_UNIT:
                // The full Beaufort name is shortened when it matches one of three known texts;
                // for example "Beaufort scale" becomes "Beaufort", and the simplified and
                // traditional Chinese names become one character. Any other language keeps the
                // full name.
                unit = context.getString(R.string.obsarel_wind_speed_beaufort_unit);
                if(unit.equals("风力等级"))
                {
                    unit = "级";
                }
                if(unit.equals("風力等級"))
                {
                    unit = "級";
                }
                if(unit.equals("Beaufort scale"))
                {
                    unit = "Beaufort";
                }
                break;
            case KM_UNIT:
                unit = context.getString(R.string.obsarel_wind_speed_km_unit);
                break;
            case MPH_UNIT:
                unit = context.getString(R.string.obsarel_wind_speed_mph_unit);
                break;
            case MS_UNIT:
                unit = context.getString(R.string.obsarel_wind_speed_m_unit);
                break;
            case KNOTES_UNIT:
                unit = context.getString(R.string.obsarel_wind_speed_knots_unit);
                break;
        }

        return unit;
    }

    /**
     * Each listed group of country codes maps to m/s, mph, knots or Beaufort. Any other code,
     * including zero or a negative number, gets km/h.
     */
    public static int getDefaultWindSpeedUnit(int countryCode) {
        //根据当地国家的code获取默认的wind_speed_unit
        int unit = KM_UNIT;
        switch (countryCode) {
            case 242:
            case 440:
            case 441:
            case 450:
                unit = MS_UNIT;
                break;

            case 310:
            case 311:
            case 312:
            case 313:
            case 314:
            case 315:
            case 316:
            case 330:
            case 332:
            case 534:
            case 535:
            case 544:
                unit = MPH_UNIT;
                break;

            case 404:
            case 405:
            case 406:
                unit = KNOTES_UNIT;
                break;

            case 454:
            case 455:
            case 460:
            case 461:
                unit = BEAUFORT_UNIT;
                break;
        }
        return unit;
    }

    /***
     * 格式化风速
     */
    public static String formatWindData(String originWindSpeedData,int defaultUnit) {
        // Negative unit codes are turned away here. Codes above 4 fall through every branch to the
        // final empty result.
        if (TextUtils.isEmpty(originWindSpeedData)||defaultUnit<0)
            return "";

        // A "~" marks a range. Only the first two pieces are used, so "5~10~15" behaves like
        // "5~10".
        if(originWindSpeedData.contains("~"))
        {
            String[] strlist =originWindSpeedData.split("~");
            // split drops trailing empty pieces, so "10~" yields one element and an empty result.
            if(strlist.length<2)
            {
                return "";
            }
            String newStart=strlist[0];
            String newEnd=strlist[1];
            // Both ends must pass isNumeric, so "~10" fails on its empty start.
            if(!isNumeric(newStart)||!isNumeric(newEnd))
            {
                return "";
            }
            try
            {
                float endSpeed=Float.parseFloat(newEnd);
                float startSpeed= Float.parseFloat(newStart);
                // 单位是米/秒
                if (defaultUnit == WindSpeedUtils.MS_UNIT) {
                    // Multiplying km/h by 0.28 gives roughly m/s; for example "10~20" gives 2.8
                    // and 5.6, returned as "2.8~5.6".
                    float startRet = (float)(startSpeed * 0.28);
                    float endRet = (float)(endSpeed * 0.28);
                    String start = dealWithNum("" + startRet);
                    String end = dealWithNum(String.valueOf(endRet));
                    return start +"~" + end;
                }
                // 单位是蒲福氏风级
                else if (defaultUnit == WindSpeedUtils.BEAUFORT_UNIT) {
                    // Only the end of the range picks the level, and one level is returned, not a
                    // range. For example "10~15" yields "3", because 15 lies in the 12 to 20 band.
                    if (endSpeed < 1.0f)
                        return "0";
                    if (endSpeed < 6.0f)
                        return "1";
                    if (endSpeed < 12.0f)
                        return "2";
                    if (endSpeed < 20.0f)
                        return "3";
                    if (endSpeed < 29.0f)
                        return "4";
                    if (endSpeed < 39.0f)
                        return "5";
                    if (endSpeed < 50.0f)
                        return "6";
                    if (endSpeed < 62.0f)
                        return "7";
                    if (endSpeed < 75.0f)
                        return "8";
                    if (endSpeed < 89.0f)
                        return "9";
                    if (endSpeed < 103.0f)
                        return "10";
                    if (endSpeed < 118.0f)
                        return "11";
                    // Anything at or above 118 is level 12.
                    return "12";
                }
                //单位是结数
                else if (defaultUnit == (WindSpeedUtils.KNOTES_UNIT)) {
                    // Multiplying by 0.54 turns km/h into knots; for example "10~20" gives
                    // "5.4~10.8".
                    float startRet = (float)(startSpeed * 0.54);
                    float endRet = (float)(endSpeed * 0.54);
                    String start = dealWithNum("" + startRet);
                    String end = dealWithNum(String.valueOf(endRet));
                    return start+"~"+end;
                }
                //单位为每小时多少英里
                else if (defaultUnit == WindSpeedUtils.MPH_UNIT) {
                    // For example "10~20" gives 6.213712 and 12.427424, which are cut to
                    // "6.21~12.42".
                    float startRet = (float)(startSpeed * 0.6213712);
                    float endRet = (float)(endSpeed * 0.6213712);
                    String start = dealWithNum("" + startRet);
                    String end = dealWithNum(String.valueOf(endRet));
                    return start+"~"+end;
                }
                else  if (defaultUnit==WindSpeedUtils.KM_UNIT)
                {
                    // The input is already km/h, so the original text is returned untouched and
                    // without truncation.
                    return originWindSpeedData;
                }
            }
            catch (Exception e)
            {
                // Any failure while parsing or converting yields an empty string.
                return "";
            }
        }
        else
        {
            // A single value follows the same unit rules as each end of a range.
            if(!isNumeric(originWindSpeedData))
            {
                return "";
            }
            try
            {
                float endSpeed=Float.parseFloat(originWindSpeedData);
                // 单位是米/秒
                if (defaultUnit == WindSpeedUtils.MS_UNIT) {
                    float endRet = (float)(endSpeed * 0.28);
                    String end = dealWithNum(String.valueOf(endRet));
                    return end;
                }
                // 单位是蒲福氏风级
                else if (defaultUnit == WindSpeedUtils.BEAUFORT_UNIT) {
                    // These are the same Beaufort bands as for ranges; for example "30" gives "5".
                    if (endSpeed < 1.0f)
                        return "0";
                    if (endSpeed < 6.0f)
                        return "1";
                    if (endSpeed < 12.0f)
                        return "2";
                    if (endSpeed < 20.0f)
                        return "3";
                    if (endSpeed < 29.0f)
                        return "4";
                    if (endSpeed < 39.0f)
                        return "5";
                    if (endSpeed < 50.0f)
                        return "6";
                    if (endSpeed < 62.0f)
                        return "7";
                    if (endSpeed < 75.0f)
                        return "8";
                    if (endSpeed < 89.0f)
                        return "9";
                    if (endSpeed < 103.0f)
                        return "10";
                    if (endSpeed < 118.0f)
                        return "11";
                    return "12";
                }
                //单位是结数
                else if (defaultUnit == (WindSpeedUtils.KNOTES_UNIT)) {
                    float endRet = (float)(endSpeed * 0.54);
                    String end = dealWithNum(String.valueOf(endRet));
                    return end;
                }
                //单位为每小时多少英里
                else if (defaultUnit == WindSpeedUtils.MPH_UNIT) {
                    // This parses the input again, which gives the same value as endSpeed.
                    float endRet = (float)(Float.parseFloat(originWindSpeedData) * 0.6213712);
                    String end = dealWithNum(String.valueOf(endRet));
                    return end;
                }
                else  if (defaultUnit==WindSpeedUtils.KM_UNIT)
                {
                    return originWindSpeedData;
                }
            }
            catch (Exception e)
            {
                return "";
            }

        }
        // Reached only for unit codes above 4.
        return "";
    }

    /**
     * Accepts an optional minus, then digits, then an optional fraction. "12", "12." and "-3.5"
     * match, while ".5", "+1" and "1e3" do not, so negative speeds pass and are converted as they
     * are.
     */
    public static boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("-?[0-9]+\\.?[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * Truncates to at most two decimals without rounding. "3.4567" becomes "3.45", "2.8" and "12"
     * stay as they are, and empty input gives an empty string.
     */
    public static String dealWithNum(String temp)
    {
        String num=temp;
        if(TextUtils.isEmpty(num))
        {
            return "";
        }
        else
        {
            if(num.contains("."))
            {
                int index=num.indexOf(".");
                // index+3 keeps the dot plus two digits; for example "12.427424" has its dot at
                // index 2, so it is cut to its first 5 chars.
                if(num.length()>index+3)
                {
                   return num.substring(0,index+3);
                }
                else
                {
                    return num;
                }
            }
        }
        return num;
    }
}
