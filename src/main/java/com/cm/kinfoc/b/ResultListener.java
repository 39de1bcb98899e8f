/*
 * Callback type for items taken off a MessageQueue; item is untyped and must be cast.
 */
package com.cm.kinfoc.b;

/**
 * Receives each item a MessageQueue's worker takes off the queue, on that worker thread.
 */
public interface ResultListener {
    public abstract void onResult(Object item);
}
