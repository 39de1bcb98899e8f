/*
 * Report row whose send() runs only for a sample of devices, chosen by the last character of the
 * Android ID.
 */
package com.obsarel.weather.reflection.report;

import android.content.Context;

public class oemweather_active extends WeatherBaseTracer {

    private Context context;

    @Override
    public final void send() {
        if (isNeededToReport(context))
            super.send();
    }

    // reports when the android id is missing or ends with one of the sampled characters
    private static boolean isNeededToReport(Context context) {
        boolean isNeed = false;

        char[] testLastCharSet = { '0', '1', '2' };
        String androidId = getAndroidId(context);
        // An ID that is missing or at most one character long is always reported.
        if (null == androidId || androidId.length()<=1) {
            isNeed = true;
        } else {
            // For example, an ID ending in '2' is reported, while one ending in 'a' or '3' is
            // skipped. The match is case-sensitive.
            char lastChar = androidId.charAt(androidId.length() - 1);
            boolean contains = false;
            for (int i = 0; i < testLastCharSet.length; i++) {
                if (testLastCharSet[i]==lastChar) {
                    contains = true;
                    break;
                }
            }
            if (contains) isNeed = true;

        }
        return isNeed;
    }

    protected oemweather_active(Context context){
        super("oemweather_active");
        this.context = context;
    }

}
