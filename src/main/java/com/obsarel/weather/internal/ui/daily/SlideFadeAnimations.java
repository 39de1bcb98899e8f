package com.obsarel.weather.internal.ui.daily;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Static factory for a combined slide-up and fade-in entrance animation.
 */
public final class SlideFadeAnimations {
    /**
     * Creates an entering animation.
     *
     * @param fromYDelta  The fromY parameter of the TranslateAnimation.
     * @param duration    The duration in millis for the animation.
     * @param startOffset The start offset of the animation.
     * @return The slide/fade AnimationSet.
     */
    public static Animation createEnterAnimation(final float fromYDelta, final long duration,
                                                 final long startOffset) {
        // The offset is a fraction of the view's own height, so 0.5 starts half its height lower
        // (y grows downward) and slides to its laid-out position.
        final Animation slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromYDelta,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideAnimation.setDuration(duration);

        final Animation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(duration);
        // The fade starts a fifth of the way in. With 500 ms it runs 100 to 600 ms, ending after
        // the slide.
        fadeAnimation.setStartOffset(duration / 5);

        final AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(slideAnimation);
        animationSet.addAnimation(fadeAnimation);
        // The set's offset delays both children on top of their own offsets.
        animationSet.setStartOffset(startOffset);

        return animationSet;
    }
}
