/*
 * Holds one row of typed column values until report sends it; CMWeather's productInfocReporter
 * returns a new reporter on each call.
 */
package com.obsarel.weather.platform;

/**
 * Desc: reporter of one infoc row: the columns are set, then the row is reported to its table.
 */
public interface IInfocReporter {
    void set(String columnName, boolean value);

    void set(String columnName, int value);

    void set(String columnName, String value);

    void set(String columnName, byte value);

    void set(String columnName, long value);

    void setTableName(String tbName);

    void report();
}
