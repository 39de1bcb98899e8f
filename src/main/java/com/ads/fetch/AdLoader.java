/*
 * Fetches ads over HTTP. load hands this loader to a new AdResponseTask, and fetch is the blocking
 * step that runs on its worker thread: it GETs the url and reads the whole body as a JSON object.
 * fetch returns one of three things: a FetchResult with the parsed JSON, a FetchResult with an
 * AdError built from a non-200 status and its message, or null when the connection, the read or
 * the JSON parse throws. Context and listener are kept so the answer can be delivered later.
 */
package com.ads.fetch;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import com.ads.AdError;

/**
 * Asks the ad server at the given address for ads. The answer reaches the listener on the main
 * thread.
 */
public final class AdLoader
{
    public interface Listener
    {
        void onResponse(AdResponse response);

        void onError(AdError error);
    }

    /**
     * In milliseconds, used for both the connect and the read phase, so a stalled server ends the
     * request after about 10 seconds in either phase.
     */
    private static final int TIMEOUT = 10000;

    final Context context;
    final Listener listener;
    private final String url;

    public AdLoader(final Context context, final String url, final Listener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    public final void load() {
        new AdResponseTask(this).execute();
    }

    /**
     * Runs on the worker thread. An HTTP error status comes back as the result's error; a failed
     * request or an unreadable answer gives null.
     */
    final FetchResult fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            final int code = connection.getResponseCode();
            // Any status other than 200 becomes an error result that carries the status as its
            // code; for example, a 204 gives AdError(204, its message) and no JSON.
            if (code != HttpURLConnection.HTTP_OK) {
                return new FetchResult(null, new AdError(code, connection.getResponseMessage()));
            }
            final InputStream in = connection.getInputStream();
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            // The body is fully buffered and then decoded as UTF-8. It must be a JSON object,
            // otherwise the JSONException lands in the catch and fetch returns null.
            return new FetchResult(new JSONObject(out.toString("UTF-8")), null);
        }
        catch (Exception ex) {
            return null;
        }
        finally {
            // Disconnect runs on every path, including the early error return and the null return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
