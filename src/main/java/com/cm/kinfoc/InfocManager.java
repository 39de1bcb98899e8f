/*
 * Holds a single lazily created object that owns the message queue reports are placed on. Building
 * it makes sure the controller is initialized and sets up the queue with a ReportDispatcher
 * callback.
 */
package com.cm.kinfoc;

import com.cm.kinfoc.b.ConfigBuilder;
import com.cm.kinfoc.b.MessageQueue;

public class InfocManager {

    private static volatile InfocManager instance = null;

    // Lets the helper classes hand items to the queue
    static void enqueue(InfocManager manager, InfocEvent item) {
        manager.sink.enqueue(item);
    }

    /**
     * This is double-checked locking; the volatile field makes the new object visible to other
     * threads only once it is fully constructed.
     */
    public static InfocManager getInstance() {
        if (instance == null) {
            synchronized (InfocManager.class) {
                if (instance == null)
                    instance = new InfocManager();
            }
        }
        return instance;
    }

    MessageQueue sink = null;

    private InfocManager() {

        // Runs before the queue is built, so the controller is initialized first.
        InfocController.ensureInit();
        InfocTaskHelper helper = new InfocTaskHelper(this, (byte) 0);

        ConfigBuilder config = new ConfigBuilder().resetDefaults();
        config.callback = new ReportDispatcher(this, helper);
        sink = config.build();
    }
}
