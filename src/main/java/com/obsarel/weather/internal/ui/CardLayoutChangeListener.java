/*
 * Forwards a layout change of the observed view to every card in the main layout's card list,
 * passing that view along. Nothing happens when the list is null or empty.
 */
package com.obsarel.weather.internal.ui;

import android.view.View;

import java.util.Iterator;

final class CardLayoutChangeListener implements View.OnLayoutChangeListener {
	final WeatherMainLayout layout;

	CardLayoutChangeListener(WeatherMainLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		LinearLayoutForListView cardList = this.layout.cardListView;
		if(cardList.cards != null && cardList.cards.size() > 0) {
			Iterator iterator = cardList.cards.iterator();
			while(iterator.hasNext()) {
				ListItem card = (ListItem) iterator.next();
				card.onLayoutChanged(v);
			}
		}
	}
}
