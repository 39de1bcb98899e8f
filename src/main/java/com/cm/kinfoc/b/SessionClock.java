/*
 * Lazily created singleton that records, in whole seconds since the epoch, when it was first
 * requested.
 */
package com.cm.kinfoc.b;

public final class SessionClock {
    private static SessionClock instance = null;

    public static SessionClock getInstance() {
        if (instance == null) {
            instance = new SessionClock();
        }
        return instance;
    }
    
    long startTimeSec = 0;

    private SessionClock() {
        startTimeSec = System.currentTimeMillis() / 1000;
    }

}
