package com.cm.kinfoc;

import com.cm.kinfoc.a.TracerConfig;
import com.cm.kinfoc.b.CommonBase;
import com.cm.kinfoc.b.Sender;
import com.cm.kinfoc.b.UniqueBase;

import java.util.LinkedHashMap;

/**
 * One row of a table: typed columns in the order they are first set. send appends the public
 * columns of TracerConfig.config and queues the row; flush also sends the kept rows again.
 */
public class BaseConfig {
    private final String tableName;
    private final LinkedHashMap<String, Object> columns = new LinkedHashMap<String, Object>();

    /**
     * Set once the row has been handed on; reset clears it.
     */
    protected boolean sent = false;

    public BaseConfig(String tableName) {
        this.tableName = tableName;
    }

    protected final void set(String column, String value) {
        columns.put(column, value);
    }

    protected final void set(String column, int value) {
        columns.put(column, value);
    }

    public final void put(String column, int value) {
        columns.put(column, value);
    }

    public final void put(String column, long value) {
        columns.put(column, value);
    }

    public final void put(String column, byte value) {
        columns.put(column, value);
    }

    public final void put(String column, String value) {
        columns.put(column, value);
    }

    public final void put(String column, boolean value) {
        columns.put(column, value);
    }

    public final void put(String column, short value) {
        columns.put(column, value);
    }

    /**
     * Nothing is sent before Tracer.init has installed a Sender.
     */
    public void send() {
        Sender sender = Sender.getInstance();
        if (sender == null)
            return;
        String row = InfocController.formatExtra(columns);
        BaseConfig common = TracerConfig.config;
        if (common != null && common != this && !common.columns.isEmpty())
            row += (row.length() > 0 ? "&" : "") + InfocController.formatExtra(common.columns);
        sender.send(new NormalReportTask(InfocManager.getInstance(), tableName, row));
        sent = true;
    }

    /**
     * The token only tells rows apart; nothing is called on it.
     */
    public void sendWithCallback(UniqueBase callback) {
        send();
    }

    public void flush() {
        send();
        CommonBase.getInstance().flush();
    }

    public void reset() {
        columns.clear();
        sent = false;
    }
}
