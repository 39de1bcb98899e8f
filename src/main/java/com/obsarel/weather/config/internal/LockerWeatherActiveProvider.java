/*
 * Shares this app's SdkSharePreferences with other apps through a ContentProvider. Callers pass
 * "type", "key" and "value" in ContentValues: type 1 is boolean, 2 int, 3 long, 4 string. insert
 * reads the stored value, with "value" as the default, and returns it appended to a fixed Uri.
 * update writes the value. query, getType and delete do nothing.
 */
package com.obsarel.weather.config.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.obsarel.weather.config.SdkSharePreferences;

/**
 * 锁屏天气SDK配置共享Provider
 * insert 用于读取本地配置（结果拼接在返回的Uri末尾），update 用于写入本地配置
 */
public class LockerWeatherActiveProvider extends ContentProvider {

  protected static final Uri authorityUri = Uri
      .parse("content://com.fake.content.uri");
  /**
   * The fixed Uri's length plus one for the "/" separator, so a substring from here leaves only
   * the value text; LockerActiveController reads results this way.
   */
  protected static final int authorityUriPrefixLength = authorityUri.toString()
      .length() + 1;

  @Override
  public final boolean onCreate() {
    return true;
  }

  @Override
  public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return null;
  }

  @Override
  public final String getType(Uri uri) {
    return null;
  }

  @Override
  public final Uri insert(Uri uri, ContentValues contentValues) {

    String ret = "";
    // "type" is required: getAsInteger returns null when the key is absent, and unboxing that null
    // throws.
    int dataType = contentValues.getAsInteger("type");
    // An unknown type leaves ret empty, so the returned Uri ends in "/" and a caller such as
    // LockerActiveController keeps its default.
    if (dataType == 1) {
      boolean value = SdkSharePreferences
          .getInstance(getContext())
          .getBooleanValue(contentValues.getAsString("key"),
              contentValues.getAsBoolean("value"));
      ret += value;
    } else if (dataType == 4) {
      String value = SdkSharePreferences
          .getInstance(getContext())
          .getStringValue(contentValues.getAsString("key"),
              contentValues.getAsString("value"));
      ret += value;
    } else if (dataType == 2) {
      int value = SdkSharePreferences
          .getInstance(getContext())
          .getIntValue(contentValues.getAsString("key"),
              contentValues.getAsInteger("value"));
      ret += value;
    } else if (dataType == 3) {
      long value = SdkSharePreferences
          .getInstance(getContext())
          .getLongValue(contentValues.getAsString("key"),
              contentValues.getAsLong("value"));
      ret += value;
    }
    return Uri.parse(authorityUri.toString() + "/" + ret);
  }

  @Override
  public final int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
    int datatype = contentValues.getAsInteger("type");
    if (datatype == 1) {
      SdkSharePreferences.getInstance(getContext()).setBooleanValue(contentValues.getAsString("key"),
          contentValues.getAsBoolean("value"));
    } else if (datatype == 4) {
      SdkSharePreferences.getInstance(getContext()).setStringValue(contentValues.getAsString("key"),
          contentValues.getAsString("value"));
    } else if (datatype == 2) {
      SdkSharePreferences.getInstance(getContext()).setIntValue(contentValues.getAsString("key"),
          contentValues.getAsInteger("value"));
    } else if (datatype == 3) {
      SdkSharePreferences.getInstance(getContext()).setLongValue(contentValues.getAsString("key"),
          contentValues.getAsLong("value"));
    }
    // Always reports one row, even for an unknown type.
    return 1;
  }
}
