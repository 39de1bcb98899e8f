/*
 * Creates a DownloadQueue and starts its dispatcher threads at once: one thread by default, three
 * with the byte constructor, whose argument is ignored.
 */
package com.obsarel.weather.download;

/**
 * 程序下载器的入口
 * 内部维护一个下载队列,更新queue中的任务即可
 */
public final class DownloadManager {
    public DownloadQueue queue;

    public DownloadManager() {
        this.queue = new DownloadQueue();
        this.queue.startDispatchers();
    }

    public DownloadManager(byte unused) {
        this.queue = new DownloadQueue((byte) 0);
        this.queue.startDispatchers();
    }
}
