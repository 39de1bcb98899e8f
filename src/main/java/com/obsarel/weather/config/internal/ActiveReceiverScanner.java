/*
 * Finds the broadcast receivers in installed apps that answer one fixed action and turns each into
 * an ActiveReceiverInfo. scan queries the PackageManager, reads each receiver's non-localized
 * label as a content authority, skips the authority the caller passes, and pairs a content Uri
 * built from that authority with the owning app's label. Every query goes through the context
 * given to the constructor.
 */
package com.obsarel.weather.config.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活Receiver扫描器
 * 通过PackageManager查询所有注册了活动响应的应用
 */
public final class ActiveReceiverScanner {

  private final Context context;

  public ActiveReceiverScanner(Context context) {
    this.context = context;
  }

  /**
   * 扫描所有活动响应应用并排除指定的authority
   *
   * @param excludedAuthority 要排除的authority
   * @return ActiveReceiverInfo 列表.
   */
  public final List<ActiveReceiverInfo> scan(String excludedAuthority) {
    // Always returned, possibly empty, so callers can iterate it without a null check.
    List<ActiveReceiverInfo> retList = new ArrayList<>();

    Intent intent = new Intent("com.obsarel.weather.intent.fake.action.LOCKER_WEATHER_SDK_ACTIVE_ACTION");

    List<ResolveInfo> queryReceivers = null;

    try {
      // If the query throws, the error is printed and queryReceivers stays null, so scan returns
      // an empty list.
      queryReceivers = context.getPackageManager()
          .queryBroadcastReceivers(intent, 0);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (queryReceivers != null && queryReceivers.size() > 0) {

      for (ResolveInfo r : queryReceivers) {

        ActivityInfo activityInfo = r.activityInfo;
        if (activityInfo != null) {
          String authority = null;
          //authority取nonLocalizedLabel
          CharSequence nonLocalizedLabel = activityInfo.nonLocalizedLabel;

          // With no label, authority stays null; equals(null) is false, so such a receiver is not
          // excluded and is still collected with that authority text in its Uri.
          if (nonLocalizedLabel != null) {
            authority = nonLocalizedLabel.toString();
          }
          //排除授权字段
          if (excludedAuthority != null && excludedAuthority.equals(authority)) {
            continue;
          }

          //收集ActiveReceiverInfo 无效的Provider也会返回
          ActiveReceiverInfo receiverInfo = new ActiveReceiverInfo();
          receiverInfo.uri = Uri.parse("content://" + authority);


          ApplicationInfo applicationInfo = activityInfo.applicationInfo;
          if (applicationInfo != null) {
            CharSequence label = null;
            try {
              // A failure while loading the label is ignored, so the label stays null and the
              // receiver is still kept.
              label = applicationInfo.loadLabel(context.getPackageManager());
            } catch (Exception e) {

            }
            receiverInfo.label = label != null ? label.toString() : null;
          }
          retList.add(receiverInfo);
        }
      }

    }

    return retList;
  }
}
