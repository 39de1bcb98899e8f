/*
 * A worker thread that downloads one DownloadRequest at a time from a priority queue into the file
 * named by request.uri. run takes a request, skips canceled ones, calls download and waits on this
 * object until finish clears running. download follows redirects by recursion and saves a 200
 * body. On a socket timeout it schedules a later retry on a daemon Timer instead of finishing.
 * Every end path goes through finish, which removes the request from its queue, posts the success
 * or failure task to the delivery executor and wakes run.
 */
package com.obsarel.weather.download;

import android.os.Process;

import com.obsarel.weather.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 下载线程,从队列中取出任务并下载到 request.uri 指向的文件
 */
final class NetworkDispatcher extends Thread {
    // 最多跟随的重定向次数
    private static final int MAX_REDIRECTS = 5;

    /**
     * Shared with the code that enqueues requests; take blocks while the queue is empty.
     */
    private final PriorityBlockingQueue queue;
    private final ExecutorDelivery delivery;
    // 超时后延迟重试用
    private Timer timer;
    // 当前任务是否还未结束(包括等待重试)
    private boolean running = false;

    //是否需要退出
    volatile boolean quit = false;
    //正在执行的任务
    DownloadRequest currentRequest;

    NetworkDispatcher(PriorityBlockingQueue queue, ExecutorDelivery delivery) {
        this.queue = queue;
        this.delivery = delivery;
    }

    @Override
    public final void run() {
        // Background priority keeps downloads from competing with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            try {
                DownloadRequest request = (DownloadRequest) queue.take();
                currentRequest = request;
                // A request canceled while waiting is dropped without any result being delivered.
                if (request.canceled) {
                    request.removeFromQueue();
                    continue;
                }
                synchronized (this) {
                    running = true;
                    // download runs under the lock. Because finish is synchronized, a retry from
                    // the timer can finish the request only after this thread waits and releases
                    // the lock.
                    download(this, request.requestUri.toString());
                    // A timeout retry runs later from the timer and reads currentRequest, so the
                    // next request is taken only once this one has finished.
                    while (running) {
                        wait();
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt without quit is ignored and the loop takes the next request. With
                // quit set, the timer is cancelled and its pending retries are dropped.
                if (quit) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    return;
                }
            }
        }
    }

    /**
     * 下载当前任务,url 为本次请求的地址(重定向后的地址或重试时的原地址)
     */
    static void download(NetworkDispatcher dispatcher, String url) {
        // Reads the request from the dispatcher rather than from a parameter, so redirects and
        // retries always act on the current one.
        DownloadRequest request = dispatcher.currentRequest;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are handled by hand, so each hop is counted against MAX_REDIRECTS and is
            // sent the request's headers again.
            connection.setInstanceFollowRedirects(false);
            // Read fresh on every call, so a retry uses whatever timeout the policy holds after
            // retry().
            int timeout = request.getRetryPolicy().getCurrentTimeout();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            for (Iterator it = request.headers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry header = (Map.Entry) it.next();
                connection.addRequestProperty((String) header.getKey(), (String) header.getValue());
            }

            int code = connection.getResponseCode();
            switch (code) {
                case HttpURLConnection.HTTP_OK:
                    dispatcher.save(request, connection);
                    return;
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                // 307 has no HttpURLConnection constant, so it is written as a number.
                case 307:
                    String location = connection.getHeaderField("Location");
                    // Example: with attempts at 5, one more hop is followed and attempts becomes
                    // 6, and the next redirect then fails. A redirect with no Location fails the
                    // same way.
                    if (location != null && request.attempts <= MAX_REDIRECTS) {
                        request.attempts++;
                        connection.disconnect();
                        // Nulled so that the finally block does not disconnect it again after the
                        // recursive call returns.
                        connection = null;
                        // Location is resolved against the current url, so a relative value such
                        // as "/file" works.
                        download(dispatcher, new URL(new URL(url), location).toString());
                    } else {
                        dispatcher.fail(request, code, "Too many redirects");
                    }
                    return;
                default:
                    dispatcher.fail(request, code, connection.getResponseMessage());
                    return;
            }
        } catch (SocketTimeoutException e) {
            // A timeout does not finish the request; retry either schedules another try or fails
            // it.
            dispatcher.retry(request);
        } catch (Exception e) {
            // Any other error, a malformed url included, fails with code 0 and the exception's
            // message.
            dispatcher.fail(request, 0, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void save(DownloadRequest request, HttpURLConnection connection) {
        // Only the path of request.uri is used, so it must name a local file.
        File file = new File(request.uri.getPath());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Closed before success is reported, so an error on close turns into a failure and the
            // file is deleted; nulling out keeps closeQuietly from closing it twice.
            out.close();
            out = null;
            finish(request, new DeliverSuccessTask(delivery, request));
        } catch (IOException e) {
            // The partial file is removed, so a failed download leaves nothing at the target path.
            file.delete();
            fail(request, 0, e.getMessage());
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * 超时: 按重试策略延后再试,超过重试次数则失败
     */
    private void retry(DownloadRequest request) {
        RetryPolicy retryPolicy = request.getRetryPolicy();
        try {
            // When retry() throws RetryException, the timeout becomes a failure. Otherwise the
            // next try is delayed by the policy's current timeout.
            retryPolicy.retry();
            if (timer == null) {
                // Created on the first timeout as a daemon, so it does not keep the process alive;
                // later retries reuse it.
                timer = new Timer(true);
            }
            timer.schedule(new ReportTask(this), retryPolicy.getCurrentTimeout());
        } catch (RetryException e) {
            fail(request, 0, e.getMessage());
        }
    }

    private void fail(DownloadRequest request, int code, String message) {
        finish(request, new DeliverFailureTask(delivery, request, code, message));
    }

    private synchronized void finish(DownloadRequest request, Runnable result) {
        // Runs on the worker thread or, after a retry, on the timer thread; it is synchronized so
        // that it may call notifyAll on run's monitor.
        request.removeFromQueue();
        delivery.poster.execute(result);
        // Clearing running and notifying lets run leave its wait loop and take the next request.
        running = false;
        notifyAll();
    }
}
