/*
 * Runs the Action carried by each CallbackMessage passed to onResult; TracerSender attaches it to
 * its queue, so queued actions run on that queue's worker thread.
 */
package com.cm.kinfoc.a;

import com.cm.kinfoc.b.Action;
import com.cm.kinfoc.b.CallbackMessage;
import com.cm.kinfoc.b.ConfigConstants;
import com.cm.kinfoc.b.ResultListener;

final class TracerCallback implements ResultListener {
    final TracerSender sender;

    TracerCallback(TracerSender sender) {
        this.sender = sender;
    }

    @Override
    public final void onResult(Object item) {
        CallbackMessage msg = (CallbackMessage) item;
        if (msg != null && msg.callback != null) {
            // Only type 2 is handled, which the CallbackMessage constructor always sets; null
            // messages or null callbacks are skipped.
            switch (msg.type) {
            case 2: {
                Action action = msg.callback;
                Tracer.getInstance().isDebugLog();
                int mode = ConfigConstants.callbackMode;
                action.run();
            }
                break;
            default:
                break;
            }
        }
    }
}
