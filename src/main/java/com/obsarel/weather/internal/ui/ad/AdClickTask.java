/*
 * Click callback registered with the shown ad: it logs the click and sets the owning card's state
 * to 5, which onPause later reports.
 */
package com.obsarel.weather.internal.ui.ad;

import com.obsarel.weather.internal.logic.WeatherLogger;

final class AdClickTask implements Runnable {
    AdClickTask(BigAdCard bigAdCard) {
        this.owner = bigAdCard;
    }

    final BigAdCard owner;

    @Override
    public final void run() {
        WeatherLogger.debug("AdCardBig" + owner.style.value(), "8. 我点击了广告！！！");
        owner.state = 5;
    }
}
