/*
 * Lets any transport that posts bytes and reports back through the callback do a send.
 */
package com.cm.kinfoc;

public interface ReportSender {
    /**
     * Posts request.data to url; true when the endpoint answered code 1.
     */
    public abstract boolean send(SendRequest request, String url, SendCallback callback);
}
