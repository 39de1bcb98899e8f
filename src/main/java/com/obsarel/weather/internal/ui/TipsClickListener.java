/*
 * Handles a click on the tips card's get button by opening the card's locker download URL. It
 * first marks the click on the card, then tries the market only when the com.android.vending
 * package is installed and com.google.android.gsf.login can be found. Otherwise it sends a VIEW
 * intent for the same URL. The card's onShow later reads the downloadClicked flag set here.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.obsarel.weather.utils.PackageUtils;
import com.obsarel.weather.utils.WeatherLog;

final class TipsClickListener implements View.OnClickListener {
    final WeatherTipsCard card;

    TipsClickListener(WeatherTipsCard weatherTipsCard) {
        this.card = weatherTipsCard;
    }

    @Override
    public final void onClick(View view) {
        boolean hasGooglePlay = true;
        // Set before any launch attempt, so the click counts even if no activity can be started.
        this.card.downloadClicked = true;
        String marketUrl = this.card.lockerDownloadUrl;
        String browserUrl = this.card.lockerDownloadUrl;
        Context context = this.card.context;
        if (!WeatherLog.isPackageInstalled(context, "com.android.vending")) {
            hasGooglePlay = false;
        } else if (WeatherLog.findPackage(context, "com.google.android.gsf.login") == null) {
            hasGooglePlay = false;
        }
        // Falls back to a browser when the market cannot open the link.
        boolean openedInMarket = hasGooglePlay && !TextUtils.isEmpty(marketUrl) && WeatherLog.openInMarket(marketUrl, context);
        if (!openedInMarket && !TextUtils.isEmpty(browserUrl)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(browserUrl));
            // The intent is pinned to the stock browser activity only when that package is
            // installed.
            if (PackageUtils.isInstalled("com.android.browser")) {
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            }
            // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a non-activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If the pinned start reports failure, a fresh intent without a class name lets the
            // system pick any handler for the URL.
            if (!WeatherLog.startActivity(context, intent)) {
                Intent fallbackIntent = new Intent("android.intent.action.VIEW", Uri.parse(browserUrl));
                fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WeatherLog.startActivity(context, fallbackIntent);
            }
        }
    }
}
