/*
 * Collects the idle timeout and the listener that a MessageQueue copies when built.
 */
package com.cm.kinfoc.b;

public final class ConfigBuilder {
    /**
     * Milliseconds a queue worker waits for a new item before it exits.
     */
    int timeoutMs = 17000;
    public ResultListener callback = null;

    public final MessageQueue build() {
        return new MessageQueue(this, (byte) 0);
    }

    public final ConfigBuilder resetDefaults() {
        timeoutMs = 17000;
        return this;
    }
}
