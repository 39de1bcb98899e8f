/*
 * Background service that turns report intents into tracer records. Each time the service is
 * created it first triggers the daily report. After that, every intent whose action is
 * ACTION_REPORT causes a one-time setup of the shared Tracer. The intent is then handed to a new
 * ReportThread, which writes the record.
 */
package com.obsarel.weather.reflection.wrapper;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.cm.kinfoc.a.Tracer;
import com.obsarel.weather.reflection.report.DailyReportReceiver;
import com.obsarel.weather.reflection.report.weather_tracer_impl;

public class ReportService extends IntentService {
    public static final String TAG = ReportService.class.getSimpleName();
    /**
     * Set once this service instance has initialised the shared Tracer, so later report intents
     * skip the setup.
     */
    private boolean tracerRegistered = false;

    public ReportService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DailyReportReceiver.sendDailyReport(this, this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent == null ? "" : intent.getAction();

        new StringBuilder("onHandleIntent action=").append(intent.getAction()).append(", tableName=")
                .append(intent.getStringExtra("TABLE_NAME"));
        if (!TextUtils.isEmpty(action)) {
            if ("ACTION_REPORT".equals(action)) {

                if (!tracerRegistered) {
                    // The Tracer is a singleton, so the debug flags set just after init apply to
                    // every later report.
                    Tracer.getInstance().init(this, new weather_tracer_impl(this));
                    Tracer tracer = Tracer.getInstance();
                    tracer.debugLog = true;
                    tracer.debugServer = false;
                    tracerRegistered = true;
                }
                // The intent goes to its own thread, so the worker returns at once and several
                // reports may be written at the same time.
                new ReportThread(this, intent).start();
            }
        }
    }
}
