/*
 * Worker thread for a MessageQueue: takes one item at a time under the queue lock and calls the
 * listener outside it, so enqueue is not blocked by slow handlers.
 */
package com.cm.kinfoc.b;

final class QueueWorker extends Thread {
    final MessageQueue owner;

    QueueWorker(MessageQueue owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        Object item = null;
        for (;;) {
            synchronized (owner.queue) {
                if (owner.queue.isEmpty()) {
                    try {
                        // After timeoutMs with nothing new, 17 seconds by default, the worker
                        // clears owner.worker and exits; the next enqueue starts a new one.
                        owner.queue.wait(owner.timeoutMs);
                        if (owner.queue.isEmpty()) {
                            owner.worker = null;
                            break;
                        }
                    } catch (InterruptedException e) {
                        owner.worker = null;
                        break;
                    }
                }
                item = owner.queue.poll();
            }
            if (owner.callback != null)
                owner.callback.onResult(item);
        }
        return;
    }
}
