/*
 * Draws the refresh animation as a chain of stages held in state, each driven by one of four
 * ValueAnimators that all report to this view. Updates copy the animated value into progress and
 * set state from the animator, and onAnimationEnd starts the next animator, so pull (state 1)
 * leads to expand (2), shrink (3), spin (4) and then state 5, which redraws itself every 15 ms
 * without an animator. Callers start it by clearing stopped and starting pullAnimator;
 * clearAnimation sets stopped and cancels everything, and onDraw draws nothing while stopped.
 * progress, running 0 to 1, is the one value all stages draw from.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obsarel.weather.WeatherDimen;
import com.obsarel.weather.WeatherDrawable;
import com.obsarel.weather.utils.DimensionUtils;

/**
 * ArrowView: show the drawables and the animations.
 * 
 */
public class ArrowView extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * Centre of the measured bounds, the pivot for the rotations and scales.
     */
    private int centerX = 0;
    private int centerY = 0;

    /**
     * 0 draws nothing; 1 to 5 are the stages set by onAnimationUpdate and onAnimationEnd.
     */
    private int state = 0;

    /**
     * Half sizes of the bitmaps, worked out in onMeasure with a shift, so an odd width of 45px
     * gives 22.
     */
    private int directionHalfWidth = 0;
    private int sunshineHalfWidth = 0;
    private int circleHalfWidth = 0;

    /**
     * Shared by all stages; state 5 also advances it by itself.
     */
    private float progress = 1.0f;
    /**
     * shineDiff shifts the rays down in state 5; shineOffset is the 1dp extra lift of the line
     * bitmap in state 1.
     */
    private float shineDiff = 0.0f;
    private float shineOffset = 0.0f;
    boolean stopped = true;
    /**
     * SRC_IN keeps the bitmap only where the shape drawn before it in the same layer already has
     * pixels.
     */
    private PorterDuffXfermode xfermode;
    private Bitmap circleBitmap = null;
    private Bitmap directionBitmap = null;
    private Bitmap sunshineBitmap = null;
    private Bitmap lineBitmap = null;

    private Paint paint = new Paint();
    private Rect circleRect = new Rect();
    private Rect directionRect = new Rect();
    private Rect sunshineRect = new Rect();
    /**
     * Scratch rectangle reused by every stage for the destination of the draw being made.
     */
    private RectF arcRect = new RectF();
    private Rect lineRect = new Rect();
    private Rect boundsRect = new Rect();

    /**
     * Package-private so the loading layout can start the chain.
     */
    ValueAnimator pullAnimator;

    private ValueAnimator expandAnimator;
    private ValueAnimator shrinkAnimator;
    private ValueAnimator spinAnimator;

    public ArrowView(Context context) {
        super(context);
        spinAnimator = null;
        shrinkAnimator = null;
        expandAnimator = null;
        pullAnimator = null;
        init(context);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinAnimator = null;
        shrinkAnimator = null;
        expandAnimator = null;
        pullAnimator = null;
        init(context);
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        spinAnimator = null;
        shrinkAnimator = null;
        expandAnimator = null;
        pullAnimator = null;
        init(context);
    }

    private void init(final Context context) {
        // Without a context init returns at once, leaving bitmaps and animators null; onDraw and
        // clearAnimation check for that.
        if (context == null) {
            return;
        }
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        shineOffset = DimensionUtils.toPx(1.0f);
        shineDiff = getResources().getDimension(WeatherDimen.obsarel_weather_dimen_arrow_view_shine_diff);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        final Resources resources = context.getResources();
        circleBitmap = BitmapFactory.decodeResource(resources, WeatherDrawable.obsarel_weather_pulltofresh_circle);
        directionBitmap = BitmapFactory.decodeResource(resources,
                WeatherDrawable.obsarel_weather_pulltofresh_direction);
        sunshineBitmap = BitmapFactory.decodeResource(resources,
                WeatherDrawable.obsarel_weather_pulltofresh_sunshine);
        lineBitmap = BitmapFactory.decodeResource(resources, WeatherDrawable.obsarel_weather_pulltofresh_line);

        // Each source rect covers its whole bitmap, so drawBitmap scales the full image into
        // arcRect.
        circleRect.set(0, 0, circleBitmap.getWidth(), circleBitmap.getHeight());
        directionRect.set(0, 0, directionBitmap.getWidth(), directionBitmap.getHeight());
        sunshineRect.set(0, 0, sunshineBitmap.getWidth(), sunshineBitmap.getHeight());
        arcRect.set(0, 0, circleBitmap.getWidth(), circleBitmap.getHeight());
        lineRect.set(0, 0, lineBitmap.getWidth(), lineBitmap.getHeight());

        // Create and init Animator objects.
        spinAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // Pull runs 600 ms, expand 200, shrink 200 and spin 500, so state 5 begins about 1.5 s
        // after the pull starts.
        spinAnimator.setDuration(500);
        spinAnimator.addUpdateListener(this);
        spinAnimator.addListener(this);

        shrinkAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        shrinkAnimator.setDuration(200);
        shrinkAnimator.addUpdateListener(this);
        shrinkAnimator.addListener(this);

        expandAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        expandAnimator.setDuration(200);
        expandAnimator.addUpdateListener(this);
        expandAnimator.addListener(this);

        pullAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        pullAnimator.setDuration(600);
        pullAnimator.addUpdateListener(this);
        pullAnimator.addListener(this);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Bounds come from the spec sizes, not the measured size; a 200 by 120 spec puts the
        // centre at (100, 60).
        boundsRect.set(0, 0, MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        centerX = (boundsRect.left + boundsRect.right) >> 1;
        centerY = (boundsRect.top + boundsRect.bottom) >> 1;

        directionHalfWidth = (directionRect.right - directionRect.left) >> 1;
        sunshineHalfWidth = (sunshineRect.right - sunshineRect.left) >> 1;
        circleHalfWidth = (circleRect.right - circleRect.left) >> 1;
    }

    /**
     * Centres rectf inside rect at its own size, moved down by yoffset; a 40px square in a 200 by
     * 120 rect with yoffset 0 becomes (80, 40, 120, 80).
     */
    private static void layoutRectCentered(final RectF rectf, final Rect rect, float yoffset) {
        rectf.set((rect.width() - rectf.width()) / 2 + 0.0F, (rect.height() - rectf.height()) / 2 + yoffset, (rect.width() + rectf.width()) / 2 + 0.0F, (rect.height() + rectf.height()) / 2 + yoffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here also ends the state 5 loop, which only keeps going by posting the next
        // invalidate below.
        if (stopped) {
            return;
        }
        int saveCount = 0;

        if (state == 1) {
            if (circleBitmap == null || circleBitmap.isRecycled()
                    || directionBitmap == null || directionBitmap.isRecycled()
                    || lineBitmap == null || lineBitmap.isRecycled()) {
                return;
            }

            // draw line bitmap, if progress is too small, do not show
            if (progress > 0.05F) {
                arcRect.set(lineRect);
                // Centres the line, then moves it up by its own height plus shineOffset.
                layoutRectCentered(arcRect, boundsRect, -lineRect.bottom - shineOffset);
                // The offscreen layer makes SRC_IN blend only with the rect drawn in it, not with
                // what is already on the canvas.
                saveCount = canvas.saveLayer(arcRect, null, Canvas.ALL_SAVE_FLAG);
                // Only the bottom (1 - progress) of the line stays visible: at 0.25 the lower
                // three quarters show, at 1 nothing does.
                canvas.drawRect(arcRect.left, arcRect.top + arcRect.height() * progress, arcRect.right, arcRect.bottom, paint);
                paint.setXfermode(xfermode);
                canvas.drawBitmap(lineBitmap, lineRect, arcRect, paint);
                paint.setXfermode(null);

                canvas.restoreToCount(saveCount);
            }

            arcRect.set(circleRect);
            layoutRectCentered(arcRect, boundsRect, 0.0F);
            saveCount = canvas.saveLayer(arcRect, null, Canvas.ALL_SAVE_FLAG);
            // The wedge starts at the top (-90 degrees) and sweeps clockwise; at progress 0.5 the
            // right half of the circle is revealed.
            canvas.drawArc(arcRect, -90.0F, progress * 360.0F, true, paint);
            paint.setXfermode(xfermode);
            canvas.drawBitmap(circleBitmap, circleRect, arcRect, paint);
            paint.setXfermode(null);

            canvas.restoreToCount(saveCount);

            canvas.save();
            canvas.translate(this.centerX, this.centerY);
            canvas.rotate(progress * 360.0F);
            // Drawn just outside the circle's top edge and rotated with the sweep, so it rides the
            // wedge's leading edge.
            canvas.drawBitmap(directionBitmap, -directionHalfWidth, -circleHalfWidth - directionHalfWidth - 2, null);
            canvas.restore();

        } else if (state == 2) {
            if (circleBitmap == null || circleBitmap.isRecycled()) {
                return;
            }
            canvas.save();
            arcRect.set(circleRect);
            layoutRectCentered(arcRect, boundsRect, 0.0F);
            // Under expandAnimator the circle scales about the centre from full size at progress 0
            // down to nothing at 1.
            canvas.scale(1.0F - progress, 1.0F - progress, centerX, centerY);
            canvas.drawBitmap(circleBitmap, circleRect, arcRect, paint);
            canvas.restore();
        } else if (state == 3) {
            if (circleBitmap == null || circleBitmap.isRecycled()) {
                return;
            }
            canvas.save();
            // Grows back from nothing to full size; arcRect is not set here, so this relies on the
            // centred rect left by the state 2 frames.
            canvas.scale(progress, progress, centerX, centerY);
            canvas.drawBitmap(circleBitmap, circleRect, arcRect, paint);
            canvas.restore();
        } else if (state == 4) {
            if (circleBitmap == null || circleBitmap.isRecycled()
                    || sunshineBitmap == null || sunshineBitmap.isRecycled()) {
                return;
            }

            canvas.save();
            arcRect.set(circleRect);
            layoutRectCentered(arcRect, boundsRect, 0.0F);
            canvas.drawBitmap(circleBitmap, circleRect, arcRect, null);
            canvas.restore();
            canvas.translate(centerX, centerY);
            // A square of the rays' size around the centre, to which the canvas was just
            // translated.
            arcRect.set(-sunshineHalfWidth, -sunshineHalfWidth, sunshineHalfWidth, sunshineHalfWidth);
            saveCount = canvas.saveLayer(arcRect, null, Canvas.ALL_SAVE_FLAG);
            // The layer rotates half a turn over the stage while the wedge from -80 degrees opens
            // to a full circle, so the rays fan in as they turn.
            canvas.rotate(progress * 180.0F);
            canvas.drawArc(arcRect, -80.0F, progress * 360.0F, true, paint);
            paint.setXfermode(xfermode);
            canvas.drawBitmap(sunshineBitmap, sunshineRect, arcRect, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(saveCount);

        } else if (state == 5) {
            if (circleBitmap == null || circleBitmap.isRecycled()
                    || sunshineBitmap == null || sunshineBitmap.isRecycled()) {
                return;
            }

            // After spin ends progress is 1, so the first frame resets it to 0; each frame then
            // adds 0.02, giving about 50 frames per turn, at least 15 ms apart.
            progress = progress >= 0.98 ? 0.0F : progress + 0.02F;

            canvas.save();
            arcRect.set(circleRect);
            layoutRectCentered(arcRect, boundsRect, 0.0F);
            canvas.drawBitmap(circleBitmap, circleRect, arcRect, paint);
            canvas.restore();
            canvas.save();
            canvas.translate(centerX, centerY);
            canvas.rotate(progress * 360.0F);
            // Rays centred on the pivot, shifted down by shineDiff.
            canvas.drawBitmap(sunshineBitmap, -sunshineHalfWidth, -sunshineHalfWidth + shineDiff, paint);
            canvas.restore();

            postInvalidateDelayed(15);
        }
    }

    @Override
    public void clearAnimation() {
        // Must come before the cancels: cancelling a running animator calls onAnimationEnd, which
        // would otherwise start the next stage.
        stopped = true;
        if (spinAnimator != null && spinAnimator.isRunning()) {
            spinAnimator.cancel();
        }
        if (shrinkAnimator != null && shrinkAnimator.isRunning()) {
            shrinkAnimator.cancel();
        }
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
        if (pullAnimator != null && pullAnimator.isRunning()) {
            pullAnimator.cancel();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Chain order: pull, then expand, then shrink, then spin, then the endless state 5. A chain
        // cancelled by clearAnimation goes no further.
        if (stopped) {
            return;
        }
        // Only the spin's end sets a state directly; the others just start the next animator,
        // whose first update sets its state.
        if (animation == spinAnimator) {
            state = 5;
            invalidate();
        } else if (animation == shrinkAnimator) {
            spinAnimator.start();
        } else if (animation == expandAnimator) {
            shrinkAnimator.start();
        } else if (animation == pullAnimator) {
            expandAnimator.start();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation != null) {
            // Every animator runs 0 to 1, so progress is that stage's fraction; state follows the
            // animator that sent the value.
            progress = (Float) animation.getAnimatedValue();
            if (animation == spinAnimator) {
                state = 4;
            } else if (animation == shrinkAnimator) {
                state = 3;
            } else if (animation == expandAnimator) {
                state = 2;
            } else if (animation == pullAnimator) {
                state = 1;
            }
            invalidate();
        }
    }

}
