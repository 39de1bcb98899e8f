/*
 * A single callback that tells callers whether a network is currently available.
 */
package com.obsarel.weather.reflection.wrapper;

public interface INetworkStateCallback {
    public boolean isNetworkAvailable();
}
