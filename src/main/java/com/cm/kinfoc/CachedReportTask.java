/*
 * When run, packs a key, value and table id into an event and queues it on the manager for later
 * dispatch.
 */
package com.cm.kinfoc;

import com.cm.kinfoc.b.Action;

final class CachedReportTask implements Action {
    final InfocManager manager;

    final String key;
    final String value;
    final int type;

    CachedReportTask(InfocManager manager, String key, String value, int type) {
        this.manager = manager;
        this.key = key;
        this.value = value;
        this.type = type;
    }

    @Override
    public final void run() {
        InfocEvent msgObj = new InfocEvent();
        // Type 4 reaches ReportDispatcher's case 4, which reports with its last argument true,
        // unlike type 1 from NormalReportTask.
        msgObj.type = 4;
        ReportData data = new ReportData(manager, (byte) 0);
        data.key = key;
        data.value = value;
        data.tableId = type;
        msgObj.data = data;
        InfocManager.enqueue(manager, msgObj);
    }

}
