/*
 * A handler on the main looper for two messages. 2010 creates the FrameSequence at the host width
 * if it is missing and starts a new FrameThread while scheduled is true; otherwise it drops
 * pending 2011 messages. 2011 adds a drop batch when fewer than 45 are queued, invalidates the
 * host, sets needsClear and reposts itself after spawnInterval ms, so it repeats until removed.
 */
package com.obsarel.weather.internal.ui.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

final class ThunderstormHandler extends Handler {
    final ThunderstormView owner;

    ThunderstormHandler(ThunderstormView anim, Looper looper) {
        super(looper);
        this.owner = anim;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 2010) {
            if (owner.scheduled) {
                if (owner.sequence == null) {
                    owner.sequence = new FrameSequence(owner.view.getWidth());
                }
                owner.animThread = new FrameThread(owner);
                owner.animThread.start();
            } else {
                removeMessages(2011);
            }
        } else if (msg.what == 2011) {
            List drops = owner.createDrops(owner.spawnCount, owner.view.getWidth());
            if (owner.drops.size() < 45) {
                owner.drops.addAll(drops);
            }
            owner.view.invalidate();
            owner.needsClear = true;
            sendEmptyMessageDelayed(2011, owner.spawnInterval);
        }
    }
}
