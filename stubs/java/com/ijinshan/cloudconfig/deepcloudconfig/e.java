package com.ijinshan.cloudconfig.deepcloudconfig;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the cloud-config SDK's pull: the sections come from a JSON document in the app's
 * files directory named f (d + product + e, e.g. "cloudconfig_1.json"), a JSON array of
 * {"type": 1, "section": "...", "data": {...}}. A pull keeps the document's text in deep config
 * (a_2), which loads the sections from it.
 */
public final class e {

    private static final e instance = new e();

    public Context b_3;
    public String d = "cloudconfig_";
    public String e = ".json";
    /**
     * Name of the document to pull.
     */
    public String f;
    /**
     * Pulls run only once this is set.
     */
    public boolean a;

    public static e a() {
        return instance;
    }

    /**
     * Pulls the document into the local store. A missing document keeps what was stored before.
     */
    public void b() {
        if (!a || b_3 == null || f == null) {
            return;
        }
        File file = new File(b_3.getFilesDir(), f);
        if (!file.isFile()) {
            return;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                a_2.a().save(out.toString("UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
