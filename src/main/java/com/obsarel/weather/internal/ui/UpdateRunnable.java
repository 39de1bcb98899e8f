/*
 * Runnable that walks the list's cards field in index order and calls start with each index.
 */
package com.obsarel.weather.internal.ui;

/**
 * Posted by WeatherMainLayout.startAnim: starts every card with its position in the list, so data
 * cards run their show effects and ad cards begin to refresh.
 */
final class UpdateRunnable implements Runnable {
    final LinearLayoutForListView listView;

    UpdateRunnable(LinearLayoutForListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        // The size is read on every pass, so the loop sees the list as it stands during the run;
        // index i becomes that card's position.
        for (int i = 0; i < this.listView.cards.size(); i++) {
            this.listView.cards.get(i).start(i);
        }
    }
}
