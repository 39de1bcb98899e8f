/*
 * Drives DailyReportReceiver directly and through its static send methods, then checks three
 * effects: the row posted to StandInServer's /report route, the last report time kept by
 * ReportConfigManager, and the pending daily alarm. A daily alarm sends only after more than a
 * day, a forced action sends at once, and boot only re-arms; every path leaves the alarm one day
 * after the stored time.
 */
package com.obsarel.weather.reflection.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.cm.kinfoc.ReportRows;
import com.cm.kinfoc.a.Tracer;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DailyReportReceiverTest {
    private static final String DAILY = "com.cleanmaster.weather.report.DAILY_REPORT";
    /**
     * One day in milliseconds: 24 × 3600 × 1000.
     */
    private static final long DAY = 86400000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private ReportConfigManager config;

    @Before
    public void setUp() {
        // Report posts go to the /report route, where the server keeps each row so the test can
        // read it back.
        Tracer.setServerPath("http://report.example/report");
        config = ReportConfigManager.getInstance(app);
    }

    private void receive(String action) {
        // A fresh receiver per call, run synchronously on the test thread with the application as
        // context; nothing is broadcast.
        new DailyReportReceiver().onReceive(app, new Intent(action));
    }

    // trigger time of the pending daily alarm
    private long dailyAlarm() {
        // Only alarms set with a PendingIntent have an operation; the one whose saved intent
        // carries DAILY is the daily alarm, and -1 means none is pending.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (alarm.operation != null && DAILY.equals(shadowOf(alarm.operation).getSavedIntent().getAction()))
                return alarm.triggerAtTime;
        }
        return -1;
    }

    @Test
    public void dailyActionSendsTheHostStateStoresTheTimeAndArmsTheNextDay() throws Exception {
        config.editor.remove("LAST_REPORT_TIME_KEY").commit();
        // Reports a different package name, so a pkgname of com.example.host in the row shows it
        // came from this context and not from app.
        Context host = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.host";
            }
        };
        try (StandInServer server = StandInServer.start(new File("stubs/server/data"))) {
            DailyReportReceiver.sendExternalPkgName(app, host);
            DailyReportReceiver.sendWeatherEnabled(false, app, host);
            DailyReportReceiver.sendDailyReport(app, app);
            // Read after the send calls return but before the main looper runs, so last >= before
            // shows the time is stored by work posted to the main looper.
            long before = System.currentTimeMillis();
            ShadowLooper.idleMainLooper();

            Map<String, String> row = ReportRows.columns(ReportRows.await(server, "oemweather_act_srv", 1).get(0));
            assertEquals("com.example.host", row.get("pkgname"));
            assertEquals("2", row.get("isturnoff"));
            long last = config.getLastReportTime();
            assertTrue(last >= before && last <= System.currentTimeMillis());
            // Example: last = 1000 gives an alarm at 86401000.
            assertEquals(last + DAY, dailyAlarm());

            // forced within the day: sent anyway
            receive("com.cleanmaster.weather.report.ACTION_FORCE_REPORT");
            ReportRows.await(server, "oemweather_act_srv", 2);
        }
    }

    @Test
    public void dailyActionSendsOnlyWhenMoreThanADayHasPassed() throws Exception {
        try (StandInServer server = StandInServer.start(new File("stubs/server/data"))) {
            // 23 hours ago is less than DAY, so the daily action must keep the stored time and
            // only re-arm, about an hour ahead.
            long last = System.currentTimeMillis() - 23 * 3600000L;
            config.editor.putLong("LAST_REPORT_TIME_KEY", last).commit();
            receive(DAILY);
            assertEquals(last, config.getLastReportTime());
            assertEquals(last + DAY, dailyAlarm());

            // 25 hours ago is past DAY: this time it sends, stores the current time (checked
            // within 60 s) and arms a day from it.
            config.editor.putLong("LAST_REPORT_TIME_KEY", System.currentTimeMillis() - 25 * 3600000L).commit();
            receive(DAILY);
            last = config.getLastReportTime();
            assertTrue(System.currentTimeMillis() - last < 60000);
            assertEquals(last + DAY, dailyAlarm());
            ReportRows.await(server, "oemweather_act_srv", 1);

            // boot re-arms the alarm for a day after the last report
            last -= 3600000L;
            config.editor.putLong("LAST_REPORT_TIME_KEY", last).commit();
            receive(Intent.ACTION_BOOT_COMPLETED);
            assertEquals(last + DAY, dailyAlarm());
            // Counted without waiting; still one row, since neither the 23-hour case nor boot
            // sent.
            assertEquals(1, ReportRows.of(server, "oemweather_act_srv").size());
        }
    }
}
