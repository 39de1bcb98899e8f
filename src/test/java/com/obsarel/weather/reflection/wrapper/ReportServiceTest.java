/*
 * Sends an UpslideReport after CMWeather.init and follows it as a started-service intent into
 * ReportService. It then checks the row that service posts to StandInServer's /report route.
 */
package com.obsarel.weather.reflection.wrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cm.kinfoc.ReportRows;
import com.obsarel.weather.internal.logic.DataTestEnv;
import com.obsarel.weather.stats.UpslideReport;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReportServiceTest {
    @Test
    public void upslideReportReachesTheEndpointThroughReportServiceWithThePublicColumns() throws Exception {
        new DataTestEnv();
        Application app = RuntimeEnvironment.getApplication();
        try (StandInServer server = StandInServer.start(DataTestEnv.SAMPLE)) {
            CMWeather.init(app, app, null, "http://report.example/report", CMWeatherTest.PARIS, null);
            new UpslideReport().setIsAction(1).report();

            Intent intent = shadowOf(app).getNextStartedService();
            // Other reports may be started first, so started services are skipped until one
            // carries the oemweather_upslide table.
            while (!"oemweather_upslide".equals(intent.getStringExtra("TABLE_NAME")))
                intent = shadowOf(app).getNextStartedService();
            assertEquals(ReportService.class.getName(), intent.getComponent().getClassName());
            // CLASS_MAP gives each column's type; isaction travels as Integer.
            assertEquals(Integer.class, ((Map) intent.getSerializableExtra("CLASS_MAP")).get("isaction"));

            // Runs the service's intent handling synchronously on the captured intent, which posts
            // the row.
            Robolectric.buildIntentService(ReportService.class, intent).create().handleIntent();
            Map<String, String> row = ReportRows.columns(ReportRows.await(server, "oemweather_upslide", 1).get(0));
            assertEquals("1", row.get("isaction"));
            // Besides the isaction set on the report, the row carries prodid, ver and cn with
            // these fixed values.
            assertEquals("2", row.get("prodid"));
            assertEquals("10000", row.get("ver"));
            assertEquals("10001", row.get("cn"));
        }
    }
}
