/*
 * When run, packs a key and value into an event and queues it on the manager for the dispatcher.
 */
package com.cm.kinfoc;

import com.cm.kinfoc.a.Tracer;
import com.cm.kinfoc.b.Action;

final class NormalReportTask implements Action {
    final InfocManager manager;
    final String key;
    final String value;

    NormalReportTask(InfocManager manager, String key, String value) {
        this.manager = manager;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        Tracer.getInstance().isDebugLog();
        InfocEvent msgObj = new InfocEvent();
        // Type 1 reaches ReportDispatcher's case 1, which reports with its last argument false;
        // tableId is left as ReportData sets it.
        msgObj.type = 1;
        ReportData data = new ReportData(manager, (byte) 0);
        data.key = key;
        data.value = value;
        msgObj.data = data;
        InfocManager.enqueue(manager, msgObj);
    }
}
