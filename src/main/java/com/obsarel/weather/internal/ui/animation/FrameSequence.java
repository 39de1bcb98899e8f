/*
 * Tracks a playback position in the thunder frame list, along with the bitmap currently shown for
 * that position.
 */
package com.obsarel.weather.internal.ui.animation;

import android.graphics.Bitmap;

import com.obsarel.weather.utils.BitmapRecycler;

import java.util.List;

public final class FrameSequence {
    int frameIndex;
    int width;
    Bitmap currentBitmap;
    List frames;

    public FrameSequence(int width) {
        this.width = width;
        // -1 marks a sequence that has not started, and isFinished reports true for it.
        frameIndex = -1;
        frames = FrameLists.getThunderFrames();
    }

    public final boolean isFinished() {
        // True when the index lies outside 0..size-1; with the 22 thunder frames, both -1 and 22
        // count as finished.
        return (frameIndex >= frames.size()) || (frameIndex < 0);
    }

    public final void recycle() {
        BitmapRecycler.recycle(currentBitmap);
        currentBitmap = null;
    }
}
