/*
 * Wraps the receivers and alarm fields that InfocInitTask uses to trigger resends of kept rows.
 * The constructor builds only the receiver. The filters, the intent, the pending intent and the
 * alarm manager start null and are set when the scheduler is registered.
 */
package com.cm.kinfoc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.cm.kinfoc.b.CommonBase;

/**
 * Holds what InfocInitTask registers: one receiver, on connectivity changes and on the repeating
 * timer, sends the kept rows again whenever a network is up.
 */
final class ReportScheduler {
    static final boolean DEBUG = false;

    Context context = null;
    IntentFilter networkFilter = null;
    BroadcastReceiver networkReceiver = null;
    IntentFilter timerFilter = null;
    BroadcastReceiver timerReceiver = null;
    Intent timerIntent = null;
    PendingIntent timerPendingIntent = null;
    AlarmManager alarmManager = null;

    ReportScheduler(Context context) {
        this.context = context;
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any code but 0 counts as up, so a flush runs alike on wifi, mobile data or other
                // networks.
                if (NetworkUtils.getNetworkType(context) != 0)
                    CommonBase.getInstance().flush();
            }
        };
        // The timer path and the connectivity path share one receiver, so both run the same
        // network check.
        timerReceiver = networkReceiver;
    }

    static long getRepeatInterval() {
        // One hour in milliseconds, as the alarm's repeat interval.
        return AlarmManager.INTERVAL_HOUR;
    }

    static void log(String msg) {
        Log.d("ReportScheduler", msg);
    }
}
