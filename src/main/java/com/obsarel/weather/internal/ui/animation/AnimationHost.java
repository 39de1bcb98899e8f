package com.obsarel.weather.internal.ui.animation;

import android.content.Context;

/**
 * The view an animation draws into: it supplies width and context and takes redraw requests.
 */
public interface AnimationHost {
    public int getWidth();

    public void invalidate();

    public Context getContext();

    /**
     * Redraw request that may come from any thread.
     */
    public void requestRedraw();
}
