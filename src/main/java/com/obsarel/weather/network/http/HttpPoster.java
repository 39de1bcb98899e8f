/*
 * Performs one request with HttpURLConnection and reads the whole response body into memory before
 * returning it.
 */
package com.obsarel.weather.network.http;

import com.obsarel.weather.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP(S) exchange for the weather requests. Call it off the main thread.
 */
public final class HttpPoster {

    /**
     * Sends a GET when body is null and a POST of body otherwise; timeoutMs applies to connecting
     * and to reading. Returns the response text (UTF-8), or null when the exchange fails or the
     * status is not 200.
     */
    public static String post(String url, int timeoutMs, byte[] body) {
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            // setDoOutput must come before getOutputStream, and the body is written and closed
            // before the status is read.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.flush();
                out.close();
            }
            // With no body written this sends a GET; any status other than 200, other 2xx codes
            // included, gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            is = conn.getInputStream();
            // The body is buffered in 1 KB reads until end of stream; an exception while reading,
            // a timeout included, gives null.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = is.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            // Bytes are decoded as UTF-8 whatever charset the response declares.
            return bos.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, the early null for a non-200 status included, so the connection
            // is disconnected once it has been opened.
            IoUtils.closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
