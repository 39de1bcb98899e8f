/*
 * Writes one report record. It reads a table name and a map from extra names to their boxed types.
 * Each named extra is copied from the intent into a WeatherBaseTracer with the matching primitive
 * or String put. The record is then stamped with the uptime and flushed.
 */
package com.obsarel.weather.reflection.wrapper;

import android.content.Intent;
import android.os.Bundle;

import com.obsarel.weather.reflection.report.WeatherBaseTracer;

import java.util.HashMap;
import java.util.Iterator;

class ReportThread extends Thread {
    final ReportService service;
    private Intent intent;

    public ReportThread(ReportService service, Intent intent) {
        super();
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        String tableName = intent.getStringExtra("TABLE_NAME");
        // CLASS_MAP must be present; its keys name the extras to copy and its values are Class
        // objects such as Integer.class.
        HashMap classMap = (HashMap) intent.getSerializableExtra("CLASS_MAP");
        Iterator iterator = classMap.keySet().iterator();
        WeatherBaseTracer tracer = new WeatherBaseTracer(tableName);
        Bundle bundle = intent.getExtras();
        // copy every extra named in the class map into the tracer, using its declared type
        do {
            if (!iterator.hasNext())
                break;
            String key = (String)iterator.next();
            Object value = bundle.get(key);
            Class type = (Class)classMap.get(key);
            // Types other than the six checked here are skipped without notice. For the numeric
            // and Boolean types, a missing extra or one of another type makes the cast or unboxing
            // throw, which ends the thread before flush.
            if (type.equals(Integer.class))
                tracer.put(key, Integer.class.cast(value).intValue());
            else
            if (type.equals(Long.class))
                tracer.put(key, Long.class.cast(value).longValue());
            else
            if (type.equals(Byte.class))
                tracer.put(key, Byte.class.cast(value).byteValue());
            else
            if (type.equals(String.class))
                tracer.put(key, String.class.cast(value));
            else
            if (type.equals(Boolean.class))
                tracer.put(key, Boolean.class.cast(value).booleanValue());
            else
            if (type.equals(Short.class))
                tracer.put(key, Short.class.cast(value).shortValue());
        } while (true);
        // The uptime and the flush come last, so the record is written only after every field has
        // been put.
        tracer.setUptimeNow();
        tracer.flush();
    }
}
