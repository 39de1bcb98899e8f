/*
 * Runnable like the fling-back one, but it passes 5 to addCard instead of 3.
 */
package com.obsarel.weather.internal.ui;

final class FlingRunnable implements Runnable {
    final LinearLayoutForListView listView;

    FlingRunnable(LinearLayoutForListView linearLayoutForListView) {
        this.listView = linearLayoutForListView;
    }

    @Override
    public final void run() {
        this.listView.cardName(this.listView.hourlyCard);
        this.listView.addCard(this.listView.hourlyCard, 5);
    }
}
