/*
 * Frame that stacks a centred image under a full-size ArrowView and sizes itself to the image plus
 * 16 dp of padding above and below. The constructor reads the background and image from the styled
 * attributes, falling back to the subclass's default resource. It then calls onReset so the
 * subclass starts from its idle look, and the abstract hooks receive the later pull states.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obsarel.weather.AttrIds;
import com.obsarel.weather.utils.DimensionUtils;

/**
 * The header (or footer) shown while pulling: an image, the ptrDrawable or the subclass default,
 * with an ArrowView over it. The base view calls the hooks as the pull state changes.
 */
public abstract class LoadingLayout extends FrameLayout {
    ImageView headerImage;
    ArrowView arrowView;
    /**
     * A constant-rate interpolator, available to subclasses in this package.
     */
    final Interpolator interpolator = new LinearInterpolator();

    public LoadingLayout(Context context, final PullMode mode, final int scrollDirection, TypedArray attrs) {
        super(context);
        // 16 dp converted to pixels for the current screen density.
        int padding = DimensionUtils.dpToPx(16f);
        setPadding(0, padding, 0, padding);
        headerImage = new ImageView(context);
        addView(headerImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        arrowView = new ArrowView(context);
        // Added after the image, so the arrow draws on top of it and fills the frame.
        addView(arrowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (attrs.hasValue(AttrIds.PullToRefresh_obsarel_weather_ptrHeaderBackground)) {
            setBackgroundDrawable(attrs.getDrawable(AttrIds.PullToRefresh_obsarel_weather_ptrHeaderBackground));
        }
        // getDrawable returns null when the attribute is missing, which selects the subclass's
        // default resource below.
        Drawable image = attrs.getDrawable(AttrIds.PullToRefresh_obsarel_weather_ptrDrawable);
        if (image == null) {
            image = context.getResources().getDrawable(getDefaultDrawableResId());
        }
        headerImage.setImageDrawable(image);
        // This runs before the subclass constructor body, so an override can rely only on fields
        // set in this class.
        onReset();
    }

    /**
     * As tall as the image plus padding; the arrow view fills that height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The image is measured with an UNSPECIFIED height so its natural height drives ours.
        // Example: a 40 px image with 42 px of padding on each side gives an exact height of 124
        // px.
        measureChild(headerImage, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(headerImage.getMeasuredHeight()
                + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    protected abstract int getDefaultDrawableResId();

    /**
     * scaleOfLayout is the pulled distance over the layout height: 1 at the refresh threshold.
     */
    protected abstract void onPull(float scaleOfLayout);

    protected abstract void onRelease();

    protected abstract void onRefreshing();

    protected abstract void onReset();
}
