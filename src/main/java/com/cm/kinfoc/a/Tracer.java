/*
 * Process-wide singleton that holds the report endpoint and the debug switches. init installs the
 * CommonBase and Sender instances; until then CommonBase.getInstance throws. It also starts the
 * first-run check on a separate thread.
 */
package com.cm.kinfoc.a;

import android.content.Context;
import android.os.Environment;

import com.cm.kinfoc.b.CommonBase;
import com.cm.kinfoc.b.Sender;

import java.io.File;

public final class Tracer {
    private static Tracer instance = new Tracer();
    private static String serverPath = "";
    private static String logPath = "";

    public static Tracer getInstance() {
        return instance;
    }

    /**
     * The report endpoint every row is posted to; the start or the host sets it. Until then rows
     * fail and are kept.
     */
    public static void setServerPath(String url) {
        serverPath = url;
    }

    public static String getServerPath() {
        return serverPath;
    }

    private Context appContext = null;

    volatile boolean isFirstRun = false;

    /**
     * Either debug check also returns true when its marker file exists at the root of external
     * storage.
     */
    public boolean debugLog = false;
    public boolean debugServer = false;
    private int logLevel = -1;

    private boolean started = false;

    public final void init(Context context, TracerConfig conf) {
        // Keeps the application context, so the Tracer does not hold the context that was passed
        // in.
        appContext = context.getApplicationContext();

        TracerConfig.config = conf;
        CommonBase.setInstance(new TracerCommonBase(context));
        Sender.setInstance(new TracerSender());

        // The first-run result arrives later, on this thread.
        new FirstRunChecker(this, "TracerImpl:sync", context).start();
    }

    /**
     * The file is checked on every call, so adding or deleting it takes effect while running.
     */
    public final boolean isDebugServer() {
        return debugServer || (new File(Environment.getExternalStorageDirectory(), "CM_INFOC_DEBUG_SERVER")).exists();
    }

    public final boolean isDebugLog() {
        return debugLog || (new File(Environment.getExternalStorageDirectory(), "CM_INFOC_DEBUG_LOG")).exists();
    }
}
