/*
 * A one-time initialization thread for the reporting controller. Under a static lock it enables
 * the controller, checks whether a library is present for the application and records the result
 * in InfocController.libLoaded. Outside the lock, once CommonBase is ready, it registers the
 * scheduler's receivers for connectivity changes and for a timer action. It then starts a
 * repeating alarm that broadcasts that action and flushes CommonBase.
 */
package com.cm.kinfoc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import com.cm.kinfoc.a.Tracer;
import com.cm.kinfoc.b.CommonBase;

final class InfocInitTask extends Thread {
    private boolean started = false;

    public InfocInitTask() {
        this.started = false;
    }

    private static Object LOCK = new Object();

    @Override
    public final void run() {
        // LOCK is static, so concurrent tasks take turns here. The enabled flag works as a
        // run-once guard: a later task returns at once and skips all of the setup below.
        synchronized (LOCK) {
            if (InfocController.isEnabled()) {
                return;
            }

            InfocController.enable();
            CommonBase.getInstance();
            // libLoaded mirrors this result, so other code can tell whether the library was found.
            boolean hasLib = LibChecker.check(CommonBase.getInstance().getApplication());
            Tracer.getInstance().isDebugLog();
            
            if (!hasLib) {
            	InfocController.libLoaded = false;
            } else {                
                Tracer.getInstance().isDebugLog();
                InfocController.libLoaded = true;
            }
        }
        
        // Only the task that enabled the controller gets here. If CommonBase is not ready, nothing
        // is registered and nothing is flushed.
        if (InfocController.isEnabled() && CommonBase.getInstance().isReady()) {
            InfocController controller = InfocController.getInstance();
            if (controller.scheduler != null) {
                Tracer.getInstance().isDebugLog();
                ReportScheduler scheduler = controller.scheduler;
                // Without a context, no receivers or alarm are set up, but the flush below still
                // runs.
                if (scheduler.context != null) {
                    // Watch connectivity changes and start the repeating report timer
                    try {
                        scheduler.networkFilter = new IntentFilter();
                        scheduler.networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                        scheduler.context.registerReceiver(scheduler.networkReceiver, scheduler.networkFilter);
                        scheduler.timerFilter = new IntentFilter();
                        // The timer receiver listens for the same action that the alarm's intent
                        // carries, so the two strings must match or the ticks are never received.
                        scheduler.timerFilter.addAction("com.example.common.kinfoc.ActivityTimer");
                        scheduler.context.registerReceiver(scheduler.timerReceiver, scheduler.timerFilter);
                        scheduler.timerIntent = new Intent();
                        scheduler.timerIntent.setAction("com.example.common.kinfoc.ActivityTimer");
                        scheduler.timerPendingIntent = PendingIntent.getBroadcast(scheduler.context, 0, scheduler.timerIntent, 0);
                        scheduler.alarmManager = (AlarmManager) scheduler.context.getSystemService(Context.ALARM_SERVICE);
                        long repeatInterval = ReportScheduler.getRepeatInterval();
                        if (ReportScheduler.DEBUG) {
                            ReportScheduler.log("INIT  =" + System.currentTimeMillis() + " DELAY =20000 REPEAT : " + repeatInterval);
                        }
                        // RTC is wall-clock time that does not wake the device. The first
                        // alarm fires 20000 ms after now (now 1,000,000 gives 1,020,000), then
                        // every repeatInterval ms. The debug log above repeats the 20000 delay, so
                        // change both together.
                        scheduler.alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 20000L, repeatInterval, scheduler.timerPendingIntent);
                    } catch (Exception e) {
                        // A failure here is only printed, so the flush below still runs.
                        e.printStackTrace();
                    }
                }
            }
            CommonBase.getInstance().flush();
        }
    }
}
