/*
 * A plain holder for one activity report, carried by InfocEvent type 2; every field starts empty.
 */
package com.cm.kinfoc;

import android.app.Activity;

import java.util.Map;

/**
 * An activity row: the activity (or, without one, the name) with its extra columns.
 */
final class ActivityReportData {
    Activity activity = null;
    String name = null;
    Map<String, Object> extra = null;
    boolean active = false;
}
