/*
 * Handles the daily usage report and the settings it depends on. Static helpers send explicit
 * intents to this receiver class in the given context's package. onReceive stores the external
 * package name and the enabled flag in the ReportConfigManager preferences, and oemweather_act_srv
 * later reads them into the report row. reportIfDue sends the row and keeps a one-shot alarm armed
 * about 24 hours ahead through ReportUtil, and boot re-arms that alarm. The tracer is initialized
 * on the first broadcast, before any action can send.
 */
package com.obsarel.weather.reflection.report;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.cm.kinfoc.b.UniqueBase;
import com.cm.kinfoc.a.Tracer;

import java.util.Calendar;

public class DailyReportReceiver extends BroadcastReceiver {

    /**
     * This is an instance field, so it only stops the tracer from being initialized twice within
     * the same receiver object.
     */
    private boolean tracerInitialized = false;

    /**
     * The intent targets this receiver in context's package. It is sent from packageNameContext
     * and carries packageNameContext's own package name, which onReceive stores as
     * EXTERNAL_PACKAGE_NAME.
     */
    public static void sendExternalPkgName(Context context, Context packageNameContext) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), DailyReportReceiver.class.getName());
        intent.setAction("com.cleanmaster.weather.report.SET_EXTERNAL_PKG_NAME");
        intent.putExtra("BOUNDLE_PGK_KEY", packageNameContext.getPackageName());
        packageNameContext.sendBroadcast(intent);
    }

    public static void sendDailyReport(Context context, Context packageNameContext) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), DailyReportReceiver.class.getName());
        intent.setAction("com.cleanmaster.weather.report.DAILY_REPORT");
        packageNameContext.sendBroadcast(intent);
    }

    /**
     * The flag ends up in the report's isturnoff column: enabled gives 1, disabled gives 2.
     */
    public static void sendWeatherEnabled(boolean isEnabled, Context context, Context caller) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), DailyReportReceiver.class.getName());
        intent.setAction("com.cleanmaster.weather.report.ACTION_SET_WEATHER_ENABLED");
        intent.putExtra("BUNDLE_WEATHER_ENABLED_KEY", isEnabled);
        caller.sendBroadcast(intent);
    }

    /**
     * Sends when forced, when no report time is stored (-1), or when more than 24 hours have
     * passed. Otherwise it only re-arms the alarm for the last report time plus 24 hours.
     */
    private static void reportIfDue(Context context, boolean immediately) {
        ReportConfigManager manager = ReportConfigManager.getInstance(context);
        long lastRepTime = manager.getLastReportTime();
        if (lastRepTime == -1) {
            immediately = true;
        }
        long currTime = System.currentTimeMillis();
        // For example, with the last report at t and now at t + 86,400,001 ms, timeline is
        // 86,400,001, which exceeds INTERVAL_DAY (86,400,000), so the report is sent. At exactly
        // one day it is not.
        long timeline = currTime - lastRepTime;
        if (immediately || timeline > AlarmManager.INTERVAL_DAY) {
            // The row is built at send time, so it reflects the latest stored package name and
            // enabled flag.
            oemweather_act_srv tracer = new oemweather_act_srv(context);
            tracer.sendWithCallback(new UniqueBase() {
            });
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                manager.editor.putLong("LAST_REPORT_TIME_KEY", currTime).apply();
            }
            manager.editor.putLong("LAST_REPORT_TIME_KEY", currTime).commit();
            // set alarm
            Calendar checkpoint = ReportUtil.toCalendar(currTime + AlarmManager.INTERVAL_DAY);
            ReportUtil.scheduleAlarm(context, context.getPackageName(), checkpoint, "com.cleanmaster.weather.report.DAILY_REPORT");
        } else {
            // set alarm
            Calendar checkpoint = ReportUtil.toCalendar(lastRepTime + AlarmManager.INTERVAL_DAY);
            ReportUtil.scheduleAlarm(context, context.getPackageName(), checkpoint, "com.cleanmaster.weather.report.DAILY_REPORT");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The tracer must be set up before reportIfDue can send anything.
        if (!tracerInitialized) {
            Tracer.getInstance().init(context, new weather_tracer_impl(context));
            Tracer.getInstance().debugLog = true;
            Tracer.getInstance().debugServer = false;
            tracerInitialized = true;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        // Scheduled alarms do not survive a reboot, so boot re-arms the alarm. With no stored time
        // (-1), the alarm time lies in the past and fires right away.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            long lastRepTime = ReportConfigManager.getInstance(context).getLastReportTime();
            String pkgName = context.getPackageName();
            if (lastRepTime == -1) {
                ReportUtil.scheduleAlarm(context, pkgName, ReportUtil.toCalendar(lastRepTime), "com.cleanmaster.weather.report.DAILY_REPORT");
            } else {
                ReportUtil.scheduleAlarm(context, pkgName, ReportUtil.toCalendar(lastRepTime + AlarmManager.INTERVAL_DAY), "com.cleanmaster.weather.report.DAILY_REPORT");
            }
        } else if (action.equals("com.cleanmaster.weather.report.DAILY_REPORT")) {
            reportIfDue(context, false);
        } else if (action.equals("com.cleanmaster.weather.report.SET_EXTERNAL_PKG_NAME")) {
            String pkgName = intent.getExtras().getString("BOUNDLE_PGK_KEY");
            if (!TextUtils.isEmpty(pkgName)) {
                ReportConfigManager manager = ReportConfigManager.getInstance(context);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                    manager.editor.putString("EXTERNAL_PACKAGE_NAME", pkgName).apply();
                }
                manager.editor.putString("EXTERNAL_PACKAGE_NAME", pkgName).commit();
            }
        } else if (action.equals("com.cleanmaster.weather.report.ACTION_SET_WEATHER_ENABLED")) {
            // A missing extra reads as false, which stores the feature as disabled.
            boolean isEnabled = intent.getExtras().getBoolean("BUNDLE_WEATHER_ENABLED_KEY");
            ReportConfigManager manager = ReportConfigManager.getInstance(context);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                manager.editor.putBoolean("WEATHER_ENABLED", isEnabled).apply();
            }
            manager.editor.putBoolean("WEATHER_ENABLED", isEnabled).commit();
        } else if (action.equals("com.cleanmaster.weather.report.ACTION_FORCE_REPORT")) {
            // This action skips the 24-hour check and sends at once, then re-arms the alarm.
            reportIfDue(context, true);
        }
    }
}
