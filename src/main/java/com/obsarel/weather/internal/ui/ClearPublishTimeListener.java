/*
 * Detaches a card's publish-time animation from its publish-time text view once it ends. The start
 * and repeat callbacks do nothing.
 */
package com.obsarel.weather.internal.ui;

import android.view.animation.Animation;

final class ClearPublishTimeListener implements android.view.animation.Animation.AnimationListener {
    final RealTimeWeatherCard card;
    ClearPublishTimeListener(final RealTimeWeatherCard card) {
        this.card = card;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The text view field is null until the card binds its view, so the check avoids a null
        // dereference.
        if (null != card.publishTimeView) {
            card.publishTimeView.clearAnimation();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
