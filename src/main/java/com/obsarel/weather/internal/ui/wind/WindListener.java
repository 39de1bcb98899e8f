/*
 * Implemented by a windmill view so that WindLevelManager can drive its rotation.
 */
package com.obsarel.weather.internal.ui.wind;

/**
 * A windmill that WindLevelManager spins or stops.
 */
public interface WindListener {
    /**
     * @param speed degrees turned per frame
     */
    void startSpin(float speed);

    void stopSpin();
}
