/*
 * Process-wide singleton that turns a Beaufort level string into a spin speed and sends start and
 * stop to every windmill in listeners. Each of these broadcasts first drops the references whose
 * windmill has been collected, then calls the rest.
 */
package com.obsarel.weather.internal.ui.wind;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shared by every windmill: holds the spin speed for the current Beaufort level and starts or
 * stops all registered windmills together. Windmills are held weakly and dropped once collected.
 */
public final class WindLevelManager {
    private static WindLevelManager instance = null;

    final List<WeakReference<WindListener>> listeners = new ArrayList<WeakReference<WindListener>>();
    /**
     * True from startAnimation until the next stopAnimation.
     */
    boolean animating = false;
    /**
     * Degrees per frame: 0 for calm, then one more degree for every two Beaufort levels.
     */
    float windLevel = 0f;

    /**
     * Created on the first call and kept for the life of the process.
     */
    public static synchronized WindLevelManager getInstance() {
        if (instance == null) {
            instance = new WindLevelManager();
        }
        return instance;
    }

    /**
     * @param beaufortLevel "0" to "12"; anything else counts as calm
     */
    public void updateWindSpeed(String beaufortLevel) {
        // A string that fails to parse, or null, leaves the level at 0.
        int level = 0;
        try {
            level = Integer.parseInt(beaufortLevel);
        } catch (NumberFormatException e) {
        }
        // e.g. level 4 gives 1 + 4 / 2 = 3 degrees per frame and level 12 gives 7, while 0,
        // negative levels and levels above 12 give 0.
        windLevel = level > 0 && level <= 12 ? 1f + level / 2f : 0f;
    }

    public void startAnimation() {
        animating = true;
        for (WindListener listener : liveListeners()) {
            listener.startSpin(windLevel);
        }
    }

    public void stopAnimation() {
        animating = false;
        for (WindListener listener : liveListeners()) {
            listener.stopSpin();
        }
    }

    /**
     * Collects the live windmills first, so the callbacks run after the walk over listeners has
     * finished; removing through the iterator drops the cleared references during that walk.
     */
    private List<WindListener> liveListeners() {
        List<WindListener> live = new ArrayList<WindListener>();
        Iterator<WeakReference<WindListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WindListener listener = iterator.next().get();
            if (listener == null) {
                iterator.remove();
            } else {
                live.add(listener);
            }
        }
        return live;
    }
}
