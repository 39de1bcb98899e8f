/*
 * Helpers for the daily report alarm: turning a millisecond time into a Calendar, and arming a
 * one-shot RTC_WAKEUP alarm that broadcasts the given action to DailyReportReceiver in pkgName.
 */
package com.obsarel.weather.reflection.report;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class ReportUtil {

    public static Calendar toCalendar(long timeInMillis) {
        Calendar checkpoint = Calendar.getInstance();
        checkpoint.setTimeInMillis(timeInMillis);
        return checkpoint;
    }

    public static void scheduleAlarm(Context context, String pkgName, Calendar checkPoint, String action) {
        Intent intent = new Intent();
        intent.setClassName(pkgName, DailyReportReceiver.class.getName());
        intent.setAction(action);
        // Request code 1 and the same target class and action yield a matching PendingIntent, so
        // scheduling again replaces the earlier alarm instead of adding one.
        PendingIntent appIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent
                .FLAG_ONE_SHOT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, checkPoint.getTimeInMillis(), appIntent);
    }
}
