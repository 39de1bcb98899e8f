/*
 * Holds a shared, mutable setting that TracerCallback reads.
 */
package com.cm.kinfoc.b;

public final class ConfigConstants {
    /**
     * Read by TracerCallback before each action; 0 runs every action the same way.
     */
    public static int callbackMode = 0;
}
