/*
 * Test helpers that filter and parse the rows StandInServer's report route has recorded.
 */
package com.cm.kinfoc;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * Reads the rows the stand-in server's report route received: "table\nk=v&k=v".
 */
public final class ReportRows {
    /** Waits up to 20 s for count rows of the table and returns them. */
    public static List<String> await(StandInServer server, String table, int count) throws InterruptedException {
        // 200 rounds of 100 ms give the 20 s limit; rows are reread each round.
        for (int i = 0; i < 200; i++) {
            List<String> rows = of(server, table);
            if (rows.size() >= count)
                return rows;
            Thread.sleep(100);
        }
        // The message lists every row received, to show what arrived instead; fail throws, so the
        // null is never returned.
        fail("expected " + count + " " + table + " row(s), got " + server.reportRows);
        return null;
    }

    public static List<String> of(StandInServer server, String table) {
        List<String> rows = new ArrayList<String>();
        // Locks the list while copying, so rows the server adds from its own thread cannot disturb
        // the iteration.
        synchronized (server.reportRows) {
            for (String row : server.reportRows)
                if (row.startsWith(table + "\n"))
                    rows.add(row);
        }
        return rows;
    }

    public static Map<String, String> columns(String row) {
        // Skips the table line and parses the "k=v&k=v" part with StandInServer.query.
        return StandInServer.query(row.substring(row.indexOf('\n') + 1));
    }
}
