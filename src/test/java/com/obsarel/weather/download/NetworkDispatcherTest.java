/*
 * Checks the download queue's retry handling against a local socket server. A connection that gets
 * no reply times out, and the request's RetryPolicy decides whether to try again or fail. Two
 * requests share one dispatcher thread, so the server's four scripted connections are used in
 * order: the first request times out and then succeeds, and the second times out twice and fails.
 * Listeners are called on the main looper, which the test pumps while waiting.
 */
package com.obsarel.weather.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The download queue's retry policy: a timeout is retried until the policy gives up. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDispatcherTest {

    /** Allows maxRetries retries with a short timeout. */
    private static RetryPolicy policy(final int maxRetries) {
        // Each call to retry counts one, and the call past maxRetries throws. With maxRetries 2,
        // the first two retries pass and a third would throw.
        return new RetryPolicy() {
            int retries;

            @Override
            public int getCurrentTimeout() {
                // The 300 ms timeout keeps each unanswered connection short, so the whole test
                // stays within its wait limit.
                return 300;
            }

            @Override
            public void retry() throws RetryException {
                if (++retries > maxRetries) {
                    throw new RetryException();
                }
            }
        };
    }

    @Test
    public void timeoutIsRetriedUntilThePolicyGivesUp() throws Exception {
        // Connections 1, 3 and 4 get no answer (timeout); connection 2 gets the file.
        final String[] answers = {null, "HTTP/1.1 200 OK\r\nContent-Length: 5\r\n\r\nhello", null, null};
        final List<Socket> held = new CopyOnWriteArrayList<Socket>();
        // Port 0 picks a free port, and the backlog of 10 lets queued connections wait while the
        // server thread is busy.
        final ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread serverThread = new Thread() {
            @Override
            public void run() {
                try {
                    for (String answer : answers) {
                        Socket socket = server.accept();
                        // Unanswered sockets are kept open rather than closed, so the client sees
                        // a timeout, not a closed connection.
                        held.add(socket);
                        if (answer != null) {
                            OutputStream out = socket.getOutputStream();
                            out.write(answer.getBytes("UTF-8"));
                            out.flush();
                            // Closing after the body ends the response, so the client reads
                            // exactly the five bytes "hello".
                            socket.close();
                        }
                    }
                } catch (Exception e) {
                    // closed
                }
            }
        };
        serverThread.start();

        final List<String> results = new ArrayList<String>();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onSuccess(int sequence) {
                // Listeners must be called on the main looper. This fails if the dispatcher calls
                // them from its own thread.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                results.add("ok " + sequence);
            }

            @Override
            public void onFailure(int sequence) {
                results.add("failed " + sequence);
            }
        };
        File dir = Files.createTempDirectory("dl").toFile();
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/image.png";

        // one dispatcher thread, so the second request waits for the first one's retry
        DownloadManager manager = new DownloadManager();
        DownloadRequest first = new DownloadRequest(Uri.parse(url));
        // Each request writes to its own file in the temp directory, so the files show which
        // request produced what.
        first.uri = Uri.parse(dir + "/first_temp_w2");
        first.retryPolicy = policy(2);
        first.listener = listener;
        DownloadRequest second = new DownloadRequest(Uri.parse(url));
        second.uri = Uri.parse(dir + "/second_temp_w2");
        second.retryPolicy = policy(1);
        second.listener = listener;
        // The returned ids are the sequence numbers the listener later reports.
        int firstId = manager.queue.addRequest(first);
        int secondId = manager.queue.addRequest(second);

        long end = System.currentTimeMillis() + 15000;
        // The loop idles the main looper so posted listener calls run, and gives up after 15
        // seconds if fewer than two results arrive.
        while (results.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        server.close();

        // Trace: the first request times out on connection 1 (retry 1 of 2) and gets "hello" on
        // connection 2. The second request times out on connection 3 (retry 1 of 1), then on
        // connection 4, where retry 2 exceeds 1 and the request fails.
        assertEquals("[ok " + firstId + ", failed " + secondId + "]", results.toString());
        assertEquals("hello", new String(Files.readAllBytes(new File(dir, "first_temp_w2").toPath()), "UTF-8"));
        // The failed request leaves no file behind.
        assertFalse(new File(dir, "second_temp_w2").exists());
        // Exactly four connections were made, one per scripted answer.
        assertEquals(4, held.size());
    }
}
