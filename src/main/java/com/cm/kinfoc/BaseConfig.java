/*
 * Builds report rows column by column and hands each finished row to the Sender queue as a
 * NormalReportTask for InfocManager. The row string is this object's columns followed by the
 * shared config's columns, both formatted by InfocController.formatExtra.
 */
package com.cm.kinfoc;

import com.cm.kinfoc.a.TracerConfig;
import com.cm.kinfoc.b.CommonBase;
import com.cm.kinfoc.b.Sender;
import com.cm.kinfoc.b.UniqueBase;

import java.util.LinkedHashMap;

/**
 * One row of a table: typed columns in the order they are first set. send appends the public
 * columns of TracerConfig.config and queues the row, so Tracer.init must have run; flush also
 * sends the kept rows again.
 */
public class BaseConfig {
    private final String tableName;
    /**
     * A LinkedHashMap keeps first-insertion order, so setting a column again changes its value but
     * not its place.
     */
    private final LinkedHashMap<String, Object> columns = new LinkedHashMap<String, Object>();

    /**
     * Set by a row once it is filled; sending does not depend on it.
     */
    protected boolean sent = false;

    public BaseConfig(String tableName) {
        this.tableName = tableName;
    }

    /**
     * set and put do the same thing; set is open only to subclasses.
     */
    protected final void set(String column, Object value) {
        columns.put(column, value);
    }

    public final void put(String column, Object value) {
        columns.put(column, value);
    }

    public void send() {
        BaseConfig common = TracerConfig.config;
        // With own columns a=1 and common columns b=2, the row is "a=1&b=2". With no own columns
        // the row starts with "&".
        String row = InfocController.formatExtra(columns) + "&" + InfocController.formatExtra(common.columns);
        Sender.getInstance().send(new NormalReportTask(InfocManager.getInstance(), tableName, row));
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

    /**
     * Clears only this row's columns; the table name stays, so the object can be filled and sent
     * again.
     */
    public void reset() {
        columns.clear();
    }
}
