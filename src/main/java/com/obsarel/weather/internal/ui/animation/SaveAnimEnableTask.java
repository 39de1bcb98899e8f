/*
 * A Runnable that writes false under thunderstorm_anim_enable in the default WeatherConfig. draw
 * starts it on a new thread when the frame rate is too low.
 */
package com.obsarel.weather.internal.ui.animation;

import com.obsarel.weather.config.WeatherConfig;

final class SaveAnimEnableTask implements Runnable {
    final ThunderstormView owner;
    final boolean enabled;

    SaveAnimEnableTask(ThunderstormView thunderstormAnim) {
        this.owner = thunderstormAnim;
        enabled = false;
    }

    @Override
    public final void run() {
        WeatherConfig.getDefaultInstance().setBoolean("thunderstorm_anim_enable", enabled);
    }
}
