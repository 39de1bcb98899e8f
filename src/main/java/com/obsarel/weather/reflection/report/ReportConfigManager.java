/*
 * Lazily created holder for the PREF_REPORT preferences. DailyReportReceiver writes the
 * package-visible preferences and editor directly, and oemweather_act_srv reads them.
 */
package com.obsarel.weather.reflection.report;

import android.content.Context;
import android.content.SharedPreferences;

public class ReportConfigManager {

    private Context context;
    SharedPreferences preferences;

    SharedPreferences.Editor editor;

    private static ReportConfigManager instance = null;

    public static ReportConfigManager getInstance(Context ctx) {
        // The first context passed in is the one kept; later calls ignore their argument.
        if (instance == null) {
            instance = new ReportConfigManager(ctx);
        }
        return instance;
    }

    private ReportConfigManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("PREF_REPORT", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public final long getLastReportTime() {
        // -1 means no report has been recorded yet.
        return preferences.getLong("LAST_REPORT_TIME_KEY", -1);
    }

}
