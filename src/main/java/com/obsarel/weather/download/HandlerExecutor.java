/*
 * Executor that posts each runnable to its Handler, so the runnable runs later on that handler's
 * looper thread rather than on the calling thread.
 */
package com.obsarel.weather.download;

import android.os.Handler;

import java.util.concurrent.Executor;

final class HandlerExecutor implements Executor {
    final ExecutorDelivery delivery;
    final DownloadQueue queue;
    final Handler handler;

    HandlerExecutor(ExecutorDelivery delivery, DownloadQueue queue, final Handler handler) {
        this.delivery = delivery;
        this.queue = queue;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
