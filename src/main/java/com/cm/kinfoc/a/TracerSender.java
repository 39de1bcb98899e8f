/*
 * Sender that queues each Action on its own MessageQueue, whose worker hands it to a
 * TracerCallback that runs it.
 */
package com.cm.kinfoc.a;

import com.cm.kinfoc.b.Action;
import com.cm.kinfoc.b.CallbackMessage;
import com.cm.kinfoc.b.ConfigBuilder;
import com.cm.kinfoc.b.Sender;

public final class TracerSender extends Sender {
    public TracerSender() {
        super();
        ConfigBuilder builder = new ConfigBuilder().resetDefaults();
        builder.callback = new TracerCallback(this);
        // The callback must be on the builder before build, since MessageQueue copies it when
        // constructed.
        this.queue = builder.build();
    }

    @Override
    public final void send(Action action) {
        CallbackMessage message = new CallbackMessage(this, action);
        queue.enqueue(message);
    }
}
