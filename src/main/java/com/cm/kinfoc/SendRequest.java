/*
 * A mutable holder; data starts null and is set before the request is sent.
 */
package com.cm.kinfoc;

/**
 * One POST: data is the body HttpSender writes.
 */
public final class SendRequest {
    public byte[] data = null;
}
