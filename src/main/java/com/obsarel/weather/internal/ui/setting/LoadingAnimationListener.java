/*
 * Keeps the search spinner turning by restarting the same animation on the loading icon each time
 * it ends, until KCitySelectLayout.hasResult becomes true. Start and repeat events are ignored.
 */
package com.obsarel.weather.internal.ui.setting;

import android.view.animation.Animation;

final class LoadingAnimationListener implements Animation.AnimationListener {

    final Animation animation;
    final KCitySelectLayout layout;

	LoadingAnimationListener(KCitySelectLayout layout, Animation animation) {
		this.layout = layout;
		this.animation = animation;
	}

	@Override
	public final void onAnimationStart(Animation anim) {
	}

	@Override
	public final void onAnimationEnd(Animation anim) {
        if (!this.layout.hasResult) {
            this.layout.loadingIcon.startAnimation(this.animation);
        }

	}

	@Override
	public final void onAnimationRepeat(Animation anim) {
	}
}
