/*
 * Reads one int setting from another app's provider. The constructor rejects a null or empty Uri
 * and a null resolver. getIntValue then sends an insert with type 2, the key and the default, and
 * parses the number that LockerWeatherActiveProvider appends to the Uri it returns.
 */
package com.obsarel.weather.config.internal;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 与锁屏天气SDK通信的代理
 */
public final class LockerActiveController {


  private final Uri uri;
  private final ContentResolver resolver;


  public LockerActiveController(Uri uri, ContentResolver contentResolver) {
    this.uri = uri;
    this.resolver = contentResolver;
    if (this.uri == null || this.resolver == null || TextUtils.isEmpty(this.uri.toString())) {
      throw new IllegalArgumentException("LockerActiveController uri or contentResolver is null");
    }
  }

  public final int getIntValue(String key, int defaultValue) {

    Uri retUri = null;
    ContentValues contentValues = new ContentValues();
    contentValues.put("type", 2);
    contentValues.put("key", key);
    contentValues.put("value", defaultValue);

    try {
      retUri = resolver.insert(uri, contentValues);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (retUri != null) {
      String url = retUri.toString();
      // Drops the fixed Uri and its "/" separator using the length the provider publishes; e.g. a
      // returned ".../-3" leaves "-3", which parses to -3.
      url = url.substring(LockerWeatherActiveProvider.authorityUriPrefixLength);
      // An empty or non-numeric remainder, a null result or a failed insert all leave defaultValue
      // as the result.
      if (!TextUtils.isEmpty(url) && url.matches("-?\\d+")) {
        defaultValue = Integer.parseInt(url);
      }
    }
    return defaultValue;
  }
}
