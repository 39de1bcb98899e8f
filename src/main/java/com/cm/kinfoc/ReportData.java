/*
 * The base holder for a row on InfocManager's queue; its fields start empty and are filled after
 * construction.
 */
package com.cm.kinfoc;

/**
 * One row: key is the table, value its columns as k=v&k=v. tableId is the kept-row id of a cached
 * row and 0 otherwise. Both constructor arguments are ignored.
 */
class ReportData {
    String key = null;
    String value = null;
    int tableId = 0;

    ReportData(InfocManager manager, byte unused) {
    }
}
