/*
 * A unit of work with no arguments or result, run by queue callbacks.
 */
package com.cm.kinfoc.b;

public interface Action {
    public abstract void run();
}
