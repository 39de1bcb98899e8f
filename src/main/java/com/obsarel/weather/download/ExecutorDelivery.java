/*
 * Wraps a Handler as an Executor so that result callbacks run on the handler's thread;
 * DownloadQueue passes a handler on the main looper.
 */
package com.obsarel.weather.download;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Delivery 提交下载完成/失败等结果
 */
final class ExecutorDelivery {
    final Executor poster;
    final DownloadQueue queue;

    //constructor 使用传进来的handler,任务将在handler中执行
    public ExecutorDelivery(DownloadQueue queue, Handler handler) {
        this.queue = queue;
        this.poster = new HandlerExecutor(this, queue, handler);
    }
}
