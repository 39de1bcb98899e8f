/*
 * Detaches a card's temperature animation from its temperature layout once it ends. The start and
 * repeat callbacks do nothing.
 */
package com.obsarel.weather.internal.ui;

import android.view.animation.Animation;

final class ClearTemperatureListener implements android.view.animation.Animation.AnimationListener{
    final RealTimeWeatherCard card;

    ClearTemperatureListener(final RealTimeWeatherCard card){
        this.card = card;
    }
    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The layout field is null until the card binds its view, so the check avoids a null
        // dereference.
        if (null != card.temperatureLayout) {
            card.temperatureLayout.clearAnimation();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
