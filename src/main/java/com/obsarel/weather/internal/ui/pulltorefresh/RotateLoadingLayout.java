/*
 * Drives the pull-to-refresh header image: the image turns with the pull distance, and spins while
 * a refresh runs. The constructor reads the rotate-while-pulling attribute and switches the header
 * image to matrix scaling. It also builds one shared Matrix and one endless RotateAnimation.
 * During a pull, onPull writes an absolute angle into the matrix. onRefreshing starts the spin,
 * and onReset stops it and returns the matrix to identity for the next pull.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.obsarel.weather.AttrIds;
import com.obsarel.weather.WeatherDrawable;

public final class RotateLoadingLayout extends LoadingLayout {

    /**
     * Read from the ptrRotateDrawableWhilePulling attribute, defaulting to true, and chooses
     * between the unclamped and the clamped angle formula in onPull.
     */
    private final boolean rotateDrawableWhilePulling;

    private float pivotX;

    private float pivotY;

    private final Animation rotateAnimation;

    private final Matrix matrix;

    public RotateLoadingLayout(Context context, PullMode mode,
                                int scrollDirection, TypedArray attrs) {

        super(context, mode, scrollDirection, attrs);
        rotateDrawableWhilePulling = attrs.getBoolean(AttrIds.PullToRefresh_obsarel_weather_ptrRotateDrawableWhilePulling, true);

        // Image matrices only take effect with the MATRIX scale type, so without this the rotation
        // set in onPull would not show. The header image must already hold a drawable here,
        // because its intrinsic size sets the pivot.
        headerImage.setScaleType(ImageView.ScaleType.MATRIX);
        // The pull rotation turns the image about its centre.
        pivotX = Math.round(headerImage.getDrawable().getIntrinsicWidth() / 2f);
        // Rounding to whole pixels: a 45-pixel-tall drawable gives 22.5, which is stored as 23.
        pivotY = Math.round(headerImage.getDrawable().getIntrinsicHeight() / 2f);
        this.matrix = new Matrix();
        headerImage.setImageMatrix(matrix);
        // Two full turns (0 to 720 degrees) per 1200 ms cycle about the view's own centre,
        // restarting until onReset clears it. The interpolator comes from the base class.
        this.rotateAnimation = new RotateAnimation(0.0f, 720.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateAnimation.setInterpolator(interpolator);
        this.rotateAnimation.setDuration(1200L);
        this.rotateAnimation.setRepeatCount(Animation.INFINITE);
        this.rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    protected final void onPull(float scaleOfLayout) {
        // With rotation on, scaleOfLayout 2 gives 180 degrees. Otherwise the angle is clamped to
        // 0..180: scaleOfLayout 0.5 gives 0, 0.75 gives 90 and 1.0 gives 180.
        float angle;
        if (rotateDrawableWhilePulling)
            angle = 90f * scaleOfLayout;
        else
            angle = Math.max(0f, Math.min(180f, 360f * scaleOfLayout - 180f));
        // setRotate replaces the whole matrix rather than adding to it, so each pull event sets an
        // absolute angle. The matrix is then applied again so the image view uses the new value.
        matrix.setRotate(angle, pivotX, pivotY);
        headerImage.setImageMatrix(matrix);
    }

    @Override
    protected final void onRefreshing() {
        headerImage.startAnimation(rotateAnimation);
    }

    @Override
    protected final void onReset() {
        headerImage.clearAnimation();
        // matrix is final and assigned in the constructor, so it can be null only if onReset runs
        // before that assignment.
        if (matrix == null)
            return;
        // The identity matrix puts the image back in its unrotated pose before the next pull.
        matrix.reset();
        headerImage.setImageMatrix(matrix);
    }

    @Override
    protected final void onRelease() {
    }

    @Override
    protected final int getDefaultDrawableResId() {
        return WeatherDrawable.obsarel_weather_cmlocker_weather_location_refresh;
    }
}
