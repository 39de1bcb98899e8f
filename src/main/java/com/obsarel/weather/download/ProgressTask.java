/*
 * Runnable that bundles a request with its transferred byte count, total byte count and progress
 * value, all fixed at construction; its run method has an empty body.
 */
package com.obsarel.weather.download;

/**
 * callback on progress
 */
final class ProgressTask implements Runnable {
    final ExecutorDelivery delivery;
    final DownloadRequest request;
    final long bytesDone;
    final long totalBytes;
    final int progress;

    ProgressTask(ExecutorDelivery delivery, DownloadRequest downloadRequest, long bytesDone, long totalBytes, int progress) {
        this.delivery = delivery;
        this.request = downloadRequest;
        this.bytesDone = bytesDone;
        this.totalBytes = totalBytes;
        this.progress = progress;
    }

    @Override
    public final void run() {
    }
}
