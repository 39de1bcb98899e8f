/*
 * Posted to a card's view; re-runs that card's refresh with the position saved by start.
 */
package com.obsarel.weather.internal.ui.ad;

final class RefreshTask implements Runnable {
    RefreshTask(TimedCard timedCard) {
        this.owner = timedCard;
    }
    final TimedCard owner;

    @Override
    public final void run() {
        owner.refresh(owner.position);
    }
}
