/*
 * Maps the active network to the small code that TracerCommonBase reports and that ReportScheduler
 * checks before flushing.
 */
package com.cm.kinfoc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    /**
     * 0 without a connection, 1 on wifi, 2 on mobile data and 4 on any other network.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not connected, such as one still connecting, counts as
        // none.
        if (info == null || !info.isConnected())
            return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
            return 1;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE)
            return 2;
        // Any other active type, Ethernet for example, gives 4.
        return 4;
    }
}
