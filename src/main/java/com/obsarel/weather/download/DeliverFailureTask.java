/*
 * Runnable that reports a failed request to its listener, identifying it by the sequence assigned
 * in DownloadQueue.addRequest. request.listener must be set before this runs.
 */
package com.obsarel.weather.download;

/**
 * callback on failure
 */
final class DeliverFailureTask implements Runnable {
    final ExecutorDelivery delivery;
    final DownloadRequest request;
    final int statusCode;
    final String message;

    DeliverFailureTask(ExecutorDelivery delivery, DownloadRequest downloadRequest, int statusCode, String message) {
        this.delivery = delivery;
        this.request = downloadRequest;
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public final void run() {
        this.request.listener.onFailure(this.request.sequence);
    }
}
