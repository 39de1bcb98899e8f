package com.cm.kinfoc.b;

import com.cm.kinfoc.HttpResult;
import com.cm.kinfoc.ReportSender;
import com.cm.kinfoc.SendCallback;
import com.cm.kinfoc.SendRequest;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

/**
 * Posts a request's bytes to a URL and reads up to five lines of reply, which HttpResult parses; a
 * result code of 1 counts as success. The call blocks the calling thread, such as a SendThread.
 * Exceptions and Errors thrown in the body are caught and count as failure. The outcome is
 * returned and also passed to the callback after the streams and connection are closed.
 */
public final class HttpSender implements ReportSender {
    /**
     * One core thread, up to five, 60-second idle timeout; with an unbounded queue the pool stays
     * at one thread.
     */
    public ThreadPoolExecutor executor = null;

    public HttpSender() {
        executor = new ThreadPoolExecutor(1, 5, 60000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public final boolean send(SendRequest request, String sendUrl, SendCallback sendCallback) {

        InputStream is = null;
        BufferedReader reader = null;
        HttpURLConnection conn = null;

        boolean bResult = false;
        HttpResult result = null;
        try {

            CommonBase.getInstance();
            // A null request or null data throws NullPointerException, which the generic catch
            // turns into failure.
            final byte[] bytes = request.data;
            URL url = new URL(sendUrl);
            final int connectionMs = 50000;
            final int readMs = connectionMs;

            // Replaces the process-wide default verifier on every call; the new one delegates to
            // the platform default captured when its class loaded.
            HttpsURLConnection.setDefaultHostnameVerifier(new PlatformHostnameVerifier(this));

            conn = (HttpURLConnection) url.openConnection();

            conn.setConnectTimeout(connectionMs);
            conn.setReadTimeout(readMs);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Content-Length matches the exact byte count written below.
            conn.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            // do write
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.flush();
            out.close();
            // do read
            is = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is));
            String readData = "";
            String line;
            final int maxReadLines = 5;
            // Keeps at most five lines, each ending in CRLF; in a seven-line reply the loop stops
            // when c reaches 4, so lines six and seven are never read.
            for (int c = 0; (line = reader.readLine()) != null; ++c) {
                readData += line;
                readData += "\r\n";
                if (c >= (maxReadLines - 1))
                    break;
            }
            result = HttpResult.parse(readData);

            if (result != null && result.code == 1) {
                bResult = true;
            } else {
                bResult = false;
            }
            SessionClock.getInstance();
            CommonBase.getInstance();

        } catch (SSLException se) {

            // SSL failures print nothing and leave bResult false.
            CommonBase.getInstance();
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            // Errors while closing are printed and do not change the outcome.
            try {
                if (is != null) {
                    is.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SessionClock.getInstance();
        // A null callback is allowed, and then the boolean return alone reports the outcome;
        // result.data is read only on success, when result is non-null.
        if (sendCallback != null) {
            if (bResult) {
                sendCallback.onSuccess(result.data, request);
            } else
                sendCallback.onFailure(request);
        }
        return bResult;
    }
}
