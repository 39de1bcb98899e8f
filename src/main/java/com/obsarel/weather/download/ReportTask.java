/*
 * TimerTask that, on the timer's thread, calls NetworkDispatcher.download with the dispatcher's
 * current request address, so currentRequest must be non-null when it fires.
 */
package com.obsarel.weather.download;

import java.util.TimerTask;

final class ReportTask extends TimerTask {
    final NetworkDispatcher dispatcher;
    ReportTask(NetworkDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        NetworkDispatcher.download(dispatcher, dispatcher.currentRequest.requestUri.toString());
    }
}
