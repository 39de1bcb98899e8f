/*
 * Posted by WeatherCard.postReady so that the card's onReady runs from its view's message queue.
 */
package com.obsarel.weather.internal.ui;

final class CardDrawRunnable implements Runnable {
	final WeatherCard card;

	CardDrawRunnable(WeatherCard card) {
		super();
		this.card = card;
	}

	@Override
	public final void run() {
		this.card.onReady();
	}
}
