/*
 * Feeds drops from a background thread. While running is true, it builds a batch sized to the host
 * width, requests a redraw and sleeps spawnInterval ms. cancel clears running and interrupts the
 * sleep, so the loop exits after its current pass.
 */
package com.obsarel.weather.internal.ui.animation;

import java.util.List;

final class SpawnThread extends Thread {
    final ThunderstormView owner;
    boolean running;

    public SpawnThread(ThunderstormView thunderstormView) {
        super();
        this.running = true;
        this.owner = thunderstormView;
    }

    public final void cancel() {
        running = false;
        interrupt();
    }

    @Override
    public final void run() {
        while (running) {
            List drops = owner.createDrops(owner.spawnCount, owner.view.getWidth());
            synchronized (owner.listLock) {
                // The cap is checked before the add, so the list can pass 45: 44 queued plus 9 new
                // gives 53.
                if (owner.drops.size() < 45) {
                    owner.drops.addAll(drops);
                }
            }
            owner.view.requestRedraw();
            owner.needsClear = true;
            try {
                sleep(owner.spawnInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
