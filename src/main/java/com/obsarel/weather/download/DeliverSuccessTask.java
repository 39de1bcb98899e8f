/*
 * Runnable that reports a finished request to its listener by the sequence from
 * DownloadQueue.addRequest; request.listener must be non-null when it runs.
 */
package com.obsarel.weather.download;

/**
 * 当的请求的文件下载成功的时候回调
 */
final class DeliverSuccessTask implements Runnable {
    final ExecutorDelivery delivery;
    final DownloadRequest request;

    DeliverSuccessTask(ExecutorDelivery delivery, DownloadRequest downloadRequest) {
        this.delivery = delivery;
        this.request = downloadRequest;
    }

    @Override
    public final void run() {
        this.request.listener.onSuccess(this.request.sequence);
    }
}
