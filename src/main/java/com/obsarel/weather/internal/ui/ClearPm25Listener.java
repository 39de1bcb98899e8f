/*
 * Detaches a card's PM2.5 animation from its PM2.5 layout once it ends. The start and repeat
 * callbacks do nothing.
 */
package com.obsarel.weather.internal.ui;

import android.view.animation.Animation;

final class ClearPm25Listener implements android.view.animation.Animation.AnimationListener {
    final RealTimeWeatherCard card;

    ClearPm25Listener(final RealTimeWeatherCard card) {
        this.card = card;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The layout field is null until the card binds its view, so the check avoids a null
        // dereference.
        if (null != card.pm25Layout) {
            card.pm25Layout.clearAnimation();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
