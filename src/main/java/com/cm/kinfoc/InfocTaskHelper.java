/*
 * Holds no state of its own; only its presence matters to the dispatcher.
 */
package com.cm.kinfoc;

/**
 * Handed to ReportDispatcher, which only runs while it has one. Both arguments are ignored.
 */
final class InfocTaskHelper {
    InfocTaskHelper(InfocManager manager, byte unused) {
    }
}
