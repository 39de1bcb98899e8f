package com.obsarel.weather.reflection.wrapper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Calls the listener at the top of every hour, and whenever the system clock is set.
 */
public class TimeChecker extends BroadcastReceiver {
    /**
     * Set by whoever registers this receiver. While it is null, broadcasts are ignored.
     */
    TimeTickOrChangedListener listener;

    public TimeChecker() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if (s != null)
            if (s.equals("android.intent.action.TIME_TICK")) {
                if (listener != null) {
                    // TIME_TICK arrives once a minute, so a field value of 12 is checked against
                    // the minute of the current time.
                    long l = System.currentTimeMillis();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(l);
                    // notify only on the full hour
                    if (calendar.get(12) == 0)
                        listener.onTimeChanged();
                }
            } else
            if (s.equals("android.intent.action.TIME_SET")) {
                if (listener != null)
                    listener.onTimeChanged();
            }
    }

    public interface TimeTickOrChangedListener {
        public abstract void onTimeChanged();
    }
}
