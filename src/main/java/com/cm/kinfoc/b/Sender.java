/*
 * Process-wide slot for the active Sender; unlike CommonBase, getInstance returns null until
 * setInstance is called.
 */
package com.cm.kinfoc.b;

public abstract class Sender {
    private static Sender instance = null;

    public static Sender getInstance() {
        if (instance == null)
            return null;
        return instance;
    }

    public MessageQueue queue = null;

    public abstract void send(Action action);

    public static void setInstance(Sender s) {
        instance = s;
    }

}
