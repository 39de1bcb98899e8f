/*
 * Sends report rows to the tracer endpoint and keeps the ones that fail on disk for later. report
 * builds a request body and starts a SendThread. Its callback either releases and deletes a kept
 * row or writes a new one through keep. resend, queued as an action on Sender, reads each kept
 * file and queues a CachedReportTask. The static sending set and its lock are shared by resend,
 * done and keep, so a row is never sent twice at once or deleted mid-read. The singleton needs
 * CommonBase set up before first use, and ensureInit blocks until InfocInitTask ends.
 */
package com.cm.kinfoc;

import android.app.Activity;
import android.content.Context;

import com.cm.kinfoc.a.Tracer;
import com.cm.kinfoc.b.Action;
import com.cm.kinfoc.b.CommonBase;
import com.cm.kinfoc.b.HttpSender;
import com.cm.kinfoc.b.SendThread;
import com.cm.kinfoc.b.Sender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Posts each row as "table\ncolumns" to the endpoint set through Tracer.setServerPath. A row that
 * fails is kept as a file in the common cache dir, named by its id, and goes out again on the next
 * flush as a cached report whose tableId is that id; the file is dropped once the row is stored.
 */
public final class InfocController {
    /**
     * Built lazily by getInstance from the CommonBase application, so CommonBase must be installed
     * first.
     */
    private static InfocController instance = null;
    /**
     * Set by enable; nothing in this class clears it.
     */
    private static boolean enabled = false;
    static boolean libLoaded = false;
    // ids of kept rows on their way, so a second flush does not send them twice
    private static final Set<Integer> sending = new HashSet<Integer>();

    Context context = null;
    ReportScheduler scheduler = null;
    /**
     * One HttpSender is shared by every SendThread this controller starts.
     */
    private final HttpSender sender = new HttpSender();

    private InfocController(Context context) {
        this.context = context;
        this.scheduler = new ReportScheduler(context);
    }

    /**
     * synchronized so that concurrent first calls build only one instance.
     */
    static synchronized InfocController getInstance() {
        if (instance == null)
            instance = new InfocController(CommonBase.getInstance().getApplication());
        return instance;
    }

    static boolean isEnabled() {
        return enabled;
    }

    // the first InfocInitTask claims the setup
    static void enable() {
        enabled = true;
    }

    /**
     * Waits for the setup, so no row reaches the dispatcher while the controller is not yet enabled.
     */
    static void ensureInit() {
        // Starts the setup thread and blocks the caller until it ends; an interrupt only logs and
        // returns without waiting further.
        InfocInitTask task = new InfocInitTask();
        task.start();
        try {
            task.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    static String getActivityName(Activity activity) {
        // Only the simple class name is used, so activity classes with the same name in different
        // packages report alike.
        return activity.getClass().getSimpleName();
    }

    /**
     * Columns as k=v&k=v in their order, each value URL-encoded (null as empty); "" for none.
     */
    static String formatExtra(Map<String, Object> extra) {
        StringBuilder row = new StringBuilder();
        if (extra != null) {
            for (Map.Entry<String, Object> column : extra.entrySet()) {
                // The separator goes before every column but the first, so an empty or null map
                // gives "".
                if (row.length() > 0)
                    row.append('&');
                Object value = column.getValue();
                try {
                    // Keys are written as they are and values are encoded; for example, a value
                    // "New York" gives "city=New+York".
                    row.append(column.getKey()).append('=')
                            .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return row.toString();
    }

    /**
     * cached is true for a row already kept under tableId: it stays kept until the endpoint stores
     * it. Any other row that fails is kept.
     */
    void report(final int tableId, String key, String value, final boolean cached) {
        SendRequest request = new SendRequest();
        // Table name and columns are joined by one newline; resend splits kept files at the first
        // newline to recover the two parts.
        request.data = (key + "\n" + value).getBytes(Charset.forName("UTF-8"));
        // Each report runs on its own SendThread against the server path current at call time.
        new SendThread(sender, request, Tracer.getServerPath(), new SendCallback() {
            @Override
            public void onSuccess(String data, SendRequest request) {
                // A fresh row that succeeds needs no bookkeeping; only a kept row is released and
                // its file deleted.
                if (cached)
                    done(tableId, true);
            }

            @Override
            public void onFailure(SendRequest request) {
                // A kept row that fails is only released, so its file stays for the next flush; a
                // fresh row that fails is written to a new file.
                if (cached)
                    done(tableId, false);
                else
                    keep(request.data);
            }
        }, (byte) 0).start();
    }

    void reportRecord(ReportRecord record) {
        // Records always go out as fresh rows, so a failed record is kept.
        report(record.tableId, record.key, record.value, false);
    }

    /**
     * Puts every kept row that is not on its way back on the queue. It runs as an action on the
     * sender's queue, since InfocInitTask calls it while InfocManager is still being built.
     */
    public static void resend() {
        Sender.getInstance().send(new Action() {
            @Override
            public void run() {
                // listFiles returns null when the directory cannot be listed, and then nothing is
                // resent.
                File[] kept = CommonBase.getInstance().getCacheDir().listFiles();
                if (kept == null)
                    return;
                for (File file : kept) {
                    // Kept files are named by their numeric id, as keep writes them.
                    int id = Integer.parseInt(file.getName());
                    String row;
                    synchronized (sending) {
                        // add returns false for an id already on its way, which skips that file.
                        // The read happens under the same lock, so done and keep cannot change the
                        // file meanwhile.
                        if (!sending.add(id))
                            continue;
                        row = CommonBase.getInstance().readFile(file);
                        // An unreadable file is released so that a later flush can try it again.
                        if (row == null) {
                            sending.remove(id);
                            continue;
                        }
                    }
                    // Example: a file holding "tbl\na=1&b=2" is resent as table "tbl" with columns
                    // "a=1&b=2" under its own id.
                    int split = row.indexOf('\n');
                    Sender.getInstance().send(new CachedReportTask(InfocManager.getInstance(),
                            row.substring(0, split), row.substring(split + 1), id));
                }
            }
        });
    }

    /**
     * Shares its lock with resend and keep, so deleting a stored file and choosing a free id never
     * interleave.
     */
    private static void done(int id, boolean stored) {
        synchronized (sending) {
            sending.remove(id);
            if (stored)
                new File(CommonBase.getInstance().getCacheDir(), String.valueOf(id)).delete();
        }
    }

    // the first free id from 1 up
    private static void keep(byte[] row) {
        synchronized (sending) {
            File dir = CommonBase.getInstance().getCacheDir();
            int id = 1;
            // Ids are reused: with files 1 and 3 kept and 2 deleted, the next failure is written
            // as 2.
            while (new File(dir, String.valueOf(id)).exists())
                id++;
            FileOutputStream out = null;
            // A write failure is only logged, and the row is not tried again here.
            try {
                out = new FileOutputStream(new File(dir, String.valueOf(id)));
                out.write(row);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
