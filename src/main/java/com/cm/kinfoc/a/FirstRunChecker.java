/*
 * On a background thread, reads a first-run flag from private preferences into the Tracer and, on
 * the first run, stores false so later runs read false.
 */
package com.cm.kinfoc.a;

import android.content.Context;
import android.content.SharedPreferences;

final class FirstRunChecker extends Thread {
    final Tracer tracer;
    final Context context;

    FirstRunChecker(Tracer tracer, String threadName, Context context) {
        super(threadName);
        this.tracer = tracer;
        this.context = context;
    }

    @Override
    public final void run() {
        SharedPreferences spref = context.getSharedPreferences(".cmtrace", Context.MODE_PRIVATE);

        // isFirstRun stays at its default false until this thread has finished.
        synchronized (this) {
            tracer.isFirstRun = spref.getBoolean(":isfirst", true);
            if (tracer.isFirstRun) {
                spref.edit().putBoolean(":isfirst", false).commit();
            }
        }
    }
}
