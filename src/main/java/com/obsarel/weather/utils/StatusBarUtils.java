/*
 * Reports whether the host's Activity window has a translucent status bar.
 */
package com.obsarel.weather.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.obsarel.weather.controler.PlatformEnvManager;

public final class StatusBarUtils {
    /**
     * Whether the host's window draws under a translucent status bar: the host (external) context
     * is an Activity whose window has FLAG_TRANSLUCENT_STATUS.
     */
    public static boolean isTranslucent() {
        Context context = PlatformEnvManager.getInstance().getExternalContext();
        // The external context is any Context; only an Activity has a window, so an application
        // context or null gives false.
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            int flags = ((Activity) context).getWindow().getAttributes().flags;
            // Bitmask test: true when the FLAG_TRANSLUCENT_STATUS bit is set, whatever other flags
            // are on.
            return (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        }
        return false;
    }
}
