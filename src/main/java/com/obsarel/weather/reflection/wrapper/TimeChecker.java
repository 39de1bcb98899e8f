/*
 * Broadcast receiver that turns system time events into one callback. A time-tick broadcast
 * notifies the listener only on the full hour, while a manual clock change notifies it at once.
 * With no listener set, both events are ignored. Android delivers time-tick broadcasts only to
 * receivers registered at runtime.
 */
package com.obsarel.weather.reflection.wrapper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class TimeChecker extends BroadcastReceiver {
    /**
     * Set from within the package and may stay null.
     */
    TimeTickOrChangedListener listener;

    public TimeChecker() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null)
            if (action.equals(Intent.ACTION_TIME_TICK)) {
                if (listener != null) {
                    // TIME_TICK arrives once a minute, so the minute of the current time is
                    // checked.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // notify only on the full hour
                    if (calendar.get(Calendar.MINUTE) == 0)
                        listener.onTimeChanged();
                }
            } else
            if (action.equals(Intent.ACTION_TIME_CHANGED)) {
                if (listener != null)
                    listener.onTimeChanged();
            }
    }

    /**
     * Implemented by code that must update when the hour turns or the clock is changed.
     */
    public interface TimeTickOrChangedListener {
        public abstract void onTimeChanged();
    }
}
