/*
 * Holds pending downloads in a PriorityBlockingQueue shared with the NetworkDispatcher threads,
 * which report through an ExecutorDelivery that posts to the main looper. addRequest gives each
 * request an increasing sequence and links it back to this queue. It also records the request in
 * activeRequests until DownloadRequest.removeFromQueue drops it. startDispatchers creates the
 * threads; DownloadManager calls it right after construction.
 */
package com.obsarel.weather.download;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务队列
 */
public final class DownloadQueue {
    //活跃的任务列表
    Set activeRequests = new HashSet();

    //待执行任务队列
    private PriorityBlockingQueue requestQueue = new PriorityBlockingQueue();
    /**
     * The first sequence handed out is 1.
     */
    private AtomicInteger sequenceGenerator = new AtomicInteger();
    private NetworkDispatcher[] dispatchers;
    //用于发送结果的推送器
    private ExecutorDelivery delivery;

    public DownloadQueue() {
        dispatchers = new NetworkDispatcher[1];
        // Results are posted to the main thread's looper.
        delivery = new ExecutorDelivery(this, new Handler(Looper.getMainLooper()));
    }

    // 使用3个下载线程
    public DownloadQueue(byte unused) {
        delivery = new ExecutorDelivery(this, new Handler(Looper.getMainLooper()));
        dispatchers = new NetworkDispatcher[3];
    }

    /**
     * 启动任务下载器
     */
    public final void startDispatchers() {
        // Existing dispatchers are told to quit and are interrupted before the slots are refilled,
        // so calling this again replaces the threads rather than adding more. On the first call
        // every slot is null, and the first loop does nothing.
        int i;
        for (i = 0; i < dispatchers.length; i++) {
            if (dispatchers[i] != null) {
                NetworkDispatcher networkDispatcher = dispatchers[i];
                networkDispatcher.quit = true;
                networkDispatcher.interrupt();
            }
        }
        for (i = 0; i < dispatchers.length; i++) {
            NetworkDispatcher networkDispatcher = new NetworkDispatcher(this.requestQueue, this.delivery);
            dispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    /**
     * 添加任务
     */
    public final int addRequest(DownloadRequest downloadRequest) {
        int sequence = this.sequenceGenerator.incrementAndGet();
        // removeFromQueue reads this field, so it must be set.
        downloadRequest.queue = this;
        synchronized (this.activeRequests) {
            this.activeRequests.add(downloadRequest);
        }
        // The sequence must be set before the request enters the priority queue, because compareTo
        // uses it to order equal priorities when the request is inserted.
        downloadRequest.sequence = sequence;
        this.requestQueue.add(downloadRequest);
        return sequence;
    }
}
