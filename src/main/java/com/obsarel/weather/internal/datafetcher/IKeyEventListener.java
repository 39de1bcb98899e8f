/*
 * A single callback through which a page may consume a forwarded key.
 */
package com.obsarel.weather.internal.datafetcher;

/**
 * Key events the host forwards to a page; 1 is the back key. Returns true when handled.
 */
public interface IKeyEventListener {
    public boolean onEvent(int keyCode);
}
