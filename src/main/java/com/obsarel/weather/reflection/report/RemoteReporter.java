/*
 * Implements IInfocReporter by putting each column value on a single Intent addressed to
 * ReportService in the given package. It also records each column's boxed type, so the receiving
 * service can tell an int from a long or a byte. report() attaches that type map as CLASS_MAP and
 * starts the service with the CMWeather context. Setting a column again overwrites both its value
 * and its type.
 */
package com.obsarel.weather.reflection.report;

import android.content.Intent;

import com.obsarel.weather.platform.IInfocReporter;
import com.obsarel.weather.reflection.wrapper.CMWeather;
import com.obsarel.weather.reflection.wrapper.ReportService;

import java.util.HashMap;

public class RemoteReporter implements IInfocReporter {

    public static final String TAG = RemoteReporter.class.getSimpleName();

    private Intent intent = new Intent();
    /**
     * Maps each column name to the wrapper class of its last value; it travels as the CLASS_MAP
     * extra.
     */
    private HashMap fieldTypes = new HashMap();

    public RemoteReporter(String pkgName) {
        intent.setClassName(pkgName, ReportService.class.getName());
        intent.setAction("ACTION_REPORT");
        intent.setPackage(pkgName);
    }

    @Override
    public void set(String columnName, boolean value) {
        intent.putExtra(columnName, value);
        fieldTypes.put(columnName, Boolean.class);
    }

    @Override
    public void set(String columnName, int value) {
        intent.putExtra(columnName, value);
        fieldTypes.put(columnName, Integer.class);
    }

    @Override
    public void set(String columnName, String value) {
        intent.putExtra(columnName, value);
        fieldTypes.put(columnName, String.class);
    }

    @Override
    public void set(String columnName, byte value) {
        intent.putExtra(columnName, value);
        fieldTypes.put(columnName, Byte.class);
    }

    @Override
    public void set(String columnName, long value) {
        intent.putExtra(columnName, value);
        fieldTypes.put(columnName, Long.class);
    }

    @Override
    public void setTableName(String tbName) {
        intent.putExtra("TABLE_NAME", tbName);
    }

    @Override
    public void report() {
        // With no CMWeather context, the collected values are kept but nothing is sent.
        if (CMWeather.getContext() != null && intent != null) {
            intent.putExtra("CLASS_MAP", fieldTypes);
            CMWeather.getContext().startService(intent);
        }
    }
}
