/*
 * A typed envelope on InfocManager's queue; data must be cast according to type.
 */
package com.cm.kinfoc;

/**
 * One item on InfocManager's queue. type 1 (normal) and 4 (cached) carry ReportData, 2 carries
 * ActivityReportData and 3 a ReportRecord.
 */
final class InfocEvent {
    int type = 0;
    Object data = null;
}
