/*
 * FIFO shared between threads that starts a QueueWorker on the first item and again after a worker
 * exits; the worker passes items to the configured listener in order.
 */
package com.cm.kinfoc.b;

import java.util.LinkedList;
import java.util.Queue;

public final class MessageQueue {
    final int timeoutMs;
    Thread worker = null;
    final ResultListener callback;
    final Queue queue = new LinkedList();

    MessageQueue(ConfigBuilder builder, byte unused) {
        this(builder);
    }

    private MessageQueue(ConfigBuilder builder) {
        this.timeoutMs = builder.timeoutMs;
        this.callback = builder.callback;
    }

    public final void enqueue(Object item) {
        if (item == null)
            return;

        synchronized (queue) {
            queue.offer(item);
            // QueueWorker clears worker under this same lock when it idles out, so a new one is
            // started here.
            if (worker == null) {
                worker = new QueueWorker(this);
                worker.start();
            }
            queue.notify();
        }
    }
}
