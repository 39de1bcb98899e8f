/*
 * A Runnable that writes true under has_check_thunderstorm_anim in the default WeatherConfig,
 * which ThunderstormView.load later reads as the check flag.
 */
package com.obsarel.weather.internal.ui.animation;

import com.obsarel.weather.config.WeatherConfig;

final class SaveAnimCheckTask implements Runnable {
    final ThunderstormView owner;
    final boolean enabled;

    SaveAnimCheckTask(ThunderstormView thunderstormAnim) {
        this.owner = thunderstormAnim;
        this.enabled = true;
    }

    @Override
    public final void run() {
        WeatherConfig.getDefaultInstance().setBoolean("has_check_thunderstorm_anim", this
                .enabled);
    }
}
