/*
 * Plays the frame sequence on a background thread. Each pass loads the bitmap named at frameIndex
 * into the sequence, advances the index, asks the host to redraw, then waits up to 80 ms on
 * frameLock, which draw notifies. A pass shorter than 40 ms sleeps for the rest. When the sequence
 * reports finished, the index is set to -1 and message 2010 is posted after restartDelay, so the
 * handler starts a new thread.
 */
package com.obsarel.weather.internal.ui.animation;

import android.content.Context;
import android.os.SystemClock;

import com.obsarel.weather.utils.BitmapLoader;

final class FrameThread extends Thread {
    final ThunderstormView owner;

    FrameThread(ThunderstormView thunderstormView) {
        this.owner = thunderstormView;
    }

    @Override
    public final void run() {
        owner.sequence.frameIndex = 0;
        while (!owner.sequence.isFinished()) {
            long startTime = System.currentTimeMillis();
            FrameSequence sequence = owner.sequence;
            Context context = owner.view.getContext();
            if (!sequence.isFinished()) {
                sequence.currentBitmap = BitmapLoader.loadBitmap
                        (context, "key_thuderstorm_anim_pic", (String) sequence.frames.get(sequence.frameIndex));
            }
            sequence.frameIndex++;
            synchronized (owner.frameLock) {
                try {
                    owner.view.requestRedraw();
                    // The wait ends early when draw calls notifyAll, so the next frame loads as
                    // soon as this one is shown; with no draw it ends after 80 ms.
                    owner.frameLock.wait(80L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            long endTime = System.currentTimeMillis();
            long loadTime = endTime - startTime;
            if (loadTime < 40L) {
                SystemClock.sleep(40L - loadTime);
            }
        }
        // -1 is the same value stop writes, so finished and stopped sequences look alike.
        owner.sequence.frameIndex = -1;
        owner.handler.sendEmptyMessageDelayed(2010, owner.restartDelay);
    }
}
