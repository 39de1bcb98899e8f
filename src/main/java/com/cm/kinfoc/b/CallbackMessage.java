/*
 * Pairs an Action with its Sender; the constructor always sets type 2, the only type
 * TracerCallback runs.
 */
package com.cm.kinfoc.b;

public final class CallbackMessage {
    final Sender sender;

    public Action callback = null;
    public int type = 0;

    public CallbackMessage(Sender sender, Action callback) {
        this.sender = sender;
        this.callback = null;
        this.type = 0;
        {
            this.type = 2;
            this.callback = callback;
        }
    }
}
