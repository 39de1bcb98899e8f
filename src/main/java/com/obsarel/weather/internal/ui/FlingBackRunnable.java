/*
 * Runnable that passes the list view's hourlyCard to cardName, then to addCard with 3.
 */
package com.obsarel.weather.internal.ui;

final class FlingBackRunnable implements Runnable {
    final LinearLayoutForListView listView;

    FlingBackRunnable(LinearLayoutForListView linearLayoutForListView) {
        this.listView = linearLayoutForListView;
    }

    @Override
    public final void run() {
        this.listView.cardName(this.listView.hourlyCard);
        this.listView.addCard(this.listView.hourlyCard, 3);
    }
}
