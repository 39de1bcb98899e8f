/*
 * Runs one HttpSender.send call on its own thread, so the blocking post and its callback happen
 * off the caller's thread; the byte argument of the public constructor is ignored.
 */
package com.cm.kinfoc.b;

import com.cm.kinfoc.SendCallback;
import com.cm.kinfoc.SendRequest;

public final class SendThread extends Thread {
    final HttpSender sender;
    private final String url;
    private final SendRequest request;
    private final SendCallback callback;

    public SendThread(HttpSender sender, SendRequest request, String url, SendCallback callback, byte marker) {
        this(sender, request, url, callback);
    }

    private SendThread(HttpSender sender, SendRequest request, String url, SendCallback callback) {
        super();
        this.sender = sender;

        this.url = url;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        sender.send(request, url, callback);
    }
}
