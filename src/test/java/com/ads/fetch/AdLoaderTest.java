package com.ads.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.ads.AdError;
import com.ads.fetch.action.AdAction;
import com.ads.fetch.action.AdActionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each time so callbacks posted to
     * the main thread run. On timeout it returns quietly, and the asserts that follow fail.
     */
    private static void waitFor(List<?> list, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (list.size() < size && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void loaderDeliversTheServersAdsOrItsError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Responses and errors share one list. Each load waits for its answer before the next
        // starts, so index 0 belongs to the first URL and index 1 to the second.
        final List<Object> answers = new ArrayList<Object>();
        AdLoader.Listener listener = new AdLoader.Listener() {
            @Override
            public void onResponse(AdResponse response) {
                answers.add(response);
            }

            @Override
            public void onError(AdError error) {
                answers.add(error);
            }
        };
        // try-with-resources stops the server before the asserts, which use only the collected
        // answers.
        try (StandInServer server = StandInServer.start(new File("stubs/server/data"))) {
            // The stub data is expected to answer /api/ads with two ads and a 30 s refresh.
            new AdLoader(app, "http://ad.example/api/ads", listener).load();
            waitFor(answers, 1);
            // No ad data for this path, so the listener should get an error with code 404.
            new AdLoader(app, "http://ad.example/api/none", listener).load();
            waitFor(answers, 2);
        }

        AdResponse response = (AdResponse) answers.get(0);
        assertNull(response.error);
        assertEquals(30000, response.refreshMs);
        assertEquals(2, response.ads.size());
        // The first ad is native; its content is JSON whose "title" is checked below.
        assertEquals(AdType.NATIVE, response.ads.get(0).type);
        assertEquals("Fair Weather Trips", response.ads.get(0).content.getString("title"));
        assertEquals(404, ((AdError) answers.get(1)).code);
    }

    @Test
    public void clickUrisReportTheClickAndOpenTheirTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The click report URL rides in the query parameter native_click_report_url and is encoded
        // so its own '?' and '=' stay inside the value.
        String report = "&native_click_report_url=" + Uri.encode("http://ad.example/api/click?id=7");
        try (StandInServer server = StandInServer.start(new File("stubs/server/data"))) {
            AdAction open = AdActionFactory.create(app,
                    Uri.parse("ad://open_link?link=" + Uri.encode("https://shop.example/item") + report));
            open.execute();
            // Waits until the server has logged the report request, which is sent asynchronously.
            waitFor(server.adClicks, 1);
            // The server records path plus query, so the id must arrive unchanged.
            assertEquals("[/api/click?id=7]", server.adClicks.toString());
        }
        // Checked after the server stops; the toast tells that the report went out.
        assertEquals("Click logged", ShadowToast.getTextOfLatestToast());
        // The link itself is opened through an ACTION_VIEW activity.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shop.example/item", view.getDataString());

        AdAction store = AdActionFactory.create(app,
                Uri.parse("ad://store?link=" + Uri.encode("market://details?id=com.example.trips")));
        // The host "store" maps to ActionType.STORE.
        assertEquals(ActionType.STORE, store.getType());
        store.execute();
        assertEquals("market://details?id=com.example.trips", shadowOf(app).getNextStartedActivity().getDataString());

        // Action names the factory does not know give null, not an exception.
        assertNull(AdActionFactory.create(app, Uri.parse("ad://other?link=x")));
    }
}
