/*
 * Stores the value of hashCode() at construction in a public field.
 */
package com.cm.kinfoc.b;

public abstract class UniqueBase {
    public final int identityHash = this.hashCode();
}
