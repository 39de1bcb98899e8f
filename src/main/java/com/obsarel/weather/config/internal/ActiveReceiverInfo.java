/*
 * Holds one scanned receiver's provider Uri and its application label.
 */
package com.obsarel.weather.config.internal;

import android.net.Uri;

public final class ActiveReceiverInfo {

  public Uri uri;
  String label;


}
