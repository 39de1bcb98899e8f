/*
 * A ReportData subtype with no fields of its own, told apart only by its class.
 */
package com.cm.kinfoc;

/**
 * A ready row that the dispatcher hands to InfocController.reportRecord as it is.
 */
final class ReportRecord extends ReportData {
    ReportRecord(InfocManager manager) {
        super(manager, (byte) 0);
    }
}
