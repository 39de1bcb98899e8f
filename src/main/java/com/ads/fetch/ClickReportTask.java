/*
 * Fires a click-tracking request in the background and ignores its outcome.
 */
package com.ads.fetch;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a click report: a GET of the given url, whose answer is not read.
 */
public final class ClickReportTask extends AsyncTask<String, Void, Void>
{
    @Override
    protected final Void doInBackground(final String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only the first url passed to execute is used, so the task must be given at least
            // one.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Reading the response code sends the request and waits for the answer; the body is
            // never opened.
            connection.getResponseCode();
        }
        catch (Exception ex) {
            // a lost report is not retried
        }
        finally {
            // Disconnect also runs after a failure, so the connection is released either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
