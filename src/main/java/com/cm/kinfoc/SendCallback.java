/*
 * onFailure gets the request back, which InfocController uses to keep the request's bytes on disk.
 */
package com.cm.kinfoc;

/**
 * Outcome of one send: onSuccess gets the data line of the answer.
 */
public interface SendCallback {
    public abstract void onSuccess(String data, SendRequest request);

    public abstract void onFailure(SendRequest request);
}
