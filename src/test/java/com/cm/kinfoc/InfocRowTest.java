/*
 * Robolectric tests that start ReportService with report intents: a table name, column extras and
 * a CLASS_MAP of column types. They read back what the StandInServer's report route received. The
 * first test checks that typed values and the shared public columns arrive intact. The second
 * checks that a row written while no server runs is kept under cacheDir/kinfoc and sent exactly
 * once after the server starts.
 */
package com.cm.kinfoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cm.kinfoc.a.Tracer;
import com.obsarel.weather.reflection.wrapper.ReportService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Rows handed to ReportService the way RemoteReporter hands them on, and what reaches the report
 * endpoint.
 */
@RunWith(RobolectricTestRunner.class)
public class InfocRowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends a one-column row. The value must be an Integer or a String, because any other type
     * fails the String cast.
     */
    private void report(String table, String column, Object value) {
        Intent intent = new Intent("ACTION_REPORT").setClassName(app, ReportService.class.getName());
        HashMap<String, Class> types = new HashMap<String, Class>();
        intent.putExtra("TABLE_NAME", table);
        types.put(column, value.getClass());
        if (value instanceof Integer)
            intent.putExtra(column, (Integer) value);
        else
            intent.putExtra(column, (String) value);
        intent.putExtra("CLASS_MAP", types);
        // handleIntent runs the service's work on the test thread, so the row has been handed on
        // when this returns.
        Robolectric.buildIntentService(ReportService.class, intent).create().handleIntent();
    }

    /**
     * A kept file counts for the table when its content starts with "table\n". If the directory
     * does not exist, listFiles gives null and the answer is false.
     */
    private static boolean isKept(File dir, String table) throws IOException {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++)
            if (new String(Files.readAllBytes(files[i].toPath()), "UTF-8").startsWith(table + "\n"))
                return true;
        return false;
    }

    @Test
    public void rowKeepsEachTypedColumnWholeAndCarriesThePublicColumns() throws Exception {
        Tracer.setServerPath("http://report.example/report");
        Intent intent = new Intent("ACTION_REPORT").setClassName(app, ReportService.class.getName());
        intent.putExtra("TABLE_NAME", "weather_locker_rcmd");
        // Contains '&', '=', '%' and a non-ASCII character, which the report format must escape
        // and restore.
        intent.putExtra("wording", "rain & wind = 100% 雨");
        intent.putExtra("action", (byte) 2);
        intent.putExtra("shown", true);
        intent.putExtra("staytime", 1234567890123L);
        // CLASS_MAP tells the service how to read each extra, here a byte, a boolean and a long
        // besides the string.
        HashMap<String, Class> types = new HashMap<String, Class>();
        types.put("wording", String.class);
        types.put("action", Byte.class);
        types.put("shown", Boolean.class);
        types.put("staytime", Long.class);
        intent.putExtra("CLASS_MAP", types);
        try (StandInServer server = StandInServer.start(new File("stubs/server/data"))) {
            Robolectric.buildIntentService(ReportService.class, intent).create().handleIntent();
            String row = ReportRows.await(server, "weather_locker_rcmd", 1).get(0);
            Map<String, String> columns = ReportRows.columns(row);
            // The number of '&'-separated pairs must equal the parsed column count, so no value's
            // own '&' split it into extra fields.
            assertEquals(columns.size(), row.substring(row.indexOf('\n') + 1).split("&").length);
            assertEquals("rain & wind = 100% 雨", columns.get("wording"));
            assertEquals("2", columns.get("action"));
            assertEquals("true", columns.get("shown"));
            assertEquals("1234567890123", columns.get("staytime"));
            // uptime2 is in seconds and must lie within 60 s of now.
            assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(columns.get("uptime2"))) < 60);
            // The public columns are added by the reporting code, not by the intent; their
            // expected values come from its test setup.
            assertEquals("2", columns.get("prodid"));
            assertEquals("10000", columns.get("ver"));
            assertTrue(columns.containsKey("xaid"));
            assertEquals("0", columns.get("mcc"));
        }
    }

    @Test
    public void rowKeptWhileTheEndpointIsDownGoesOutOnceOnTheNextFlushes() throws Exception {
        Tracer.setServerPath("http://report.example/report");
        File kept = new File(app.getCacheDir(), "kinfoc");
        // No server is running yet, so this row cannot be sent and must be kept on disk; the loop
        // waits up to 20 s for it.
        report("weather_upslide", "isaction", 1);
        for (int i = 0; i < 200 && !isKept(kept, "weather_upslide"); i++)
            Thread.sleep(100);
        assertTrue(isKept(kept, "weather_upslide"));

        try (StandInServer server = StandInServer.start(new File("stubs/server/data"))) {
            // New reports make the kept row get flushed along with them.
            report("weather_leave", "staytime", 5);
            report("weather_update", "getcontent", "ok");
            ReportRows.await(server, "weather_upslide", 1);
            ReportRows.await(server, "weather_leave", 1);
            ReportRows.await(server, "weather_update", 1);
            // Waits up to 20 s for the kept directory to empty, which shows the kept row was
            // removed after sending.
            for (int i = 0; i < 200 && kept.list().length > 0; i++)
                Thread.sleep(100);
            // Gives any second send of the kept row time to arrive, so the count below can catch a
            // duplicate.
            Thread.sleep(300);
            List<String> upslide = ReportRows.of(server, "weather_upslide");
            // Exactly one upslide row, which proves the kept row was not sent twice.
            assertEquals(1, upslide.size());
            assertEquals("1", ReportRows.columns(upslide.get(0)).get("isaction"));
            assertEquals(0, kept.list().length);
        }
    }
}
