package com.obsarel.weather.reflection.wrapper;

import android.content.Intent;
import android.os.Bundle;

import com.obsarel.weather.reflection.report.WeatherBaseTracer;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Turns one report intent into a tracer record: the table named by TABLE_NAME, plus one field per
 * CLASS_MAP entry.
 */
class ReportThread extends Thread {
    final ReportService service;
    private Intent intent;

    public ReportThread(ReportService reportservice, Intent intent1) {
        super();
        service = reportservice;
        intent = intent1;
    }

    @Override
    public void run() {
        // The intent must carry TABLE_NAME, and CLASS_MAP as a HashMap from extra name to boxed
        // type class.
        String s = intent.getStringExtra("TABLE_NAME");
        HashMap hashmap = (HashMap) intent.getSerializableExtra("CLASS_MAP");
        Iterator iterator = hashmap.keySet().iterator();
        WeatherBaseTracer tracer = new WeatherBaseTracer(s);
        Bundle bundle = intent.getExtras();
        // copy every extra named in the class map into the tracer, using its declared type
        do {
            if (!iterator.hasNext())
                break;
            // Types other than Integer, Long, Byte, String, Boolean and Short are skipped. If an
            // extra's value does not match its declared type, the cast throws and the thread ends
            // without flushing.
            String s1 = (String)iterator.next();
            Object obj = bundle.get(s1);
            Class class1 = (Class)hashmap.get(s1);
            if (class1.equals(Integer.class))
                tracer.put(s1, ((Integer)Integer.class.cast(obj)).intValue());
            else
            if (class1.equals(Long.class))
                tracer.put(s1, ((Long)Long.class.cast(obj)).longValue());
            else
            if (class1.equals(Byte.class))
                tracer.put(s1, ((Byte)Byte.class.cast(obj)).byteValue());
            else
            if (class1.equals(String.class))
                tracer.put(s1, (String)String.class.cast(obj));
            else
            if (class1.equals(Boolean.class))
                tracer.put(s1, ((Boolean)Boolean.class.cast(obj)).booleanValue());
            else
            if (class1.equals(Short.class))
                tracer.put(s1, ((Short)Short.class.cast(obj)).shortValue());
        } while (true);
        // The uptime is stamped after all fields are copied and before the record is flushed.
        tracer.setUptimeNow();
        tracer.flush();
    }
}
