/*
 * Draws two smoothed lines across six evenly spaced columns, one through the top values and one
 * through the bottom values, with a dot at each point and, when label is set, an integer label at
 * each dot. updateCurve maps the current values to pixels and rebuilds curvePath from BezierSpline
 * control points. onDraw strokes that path and draws dots and labels from the same topPoints and
 * bottomPoints. While animating is true, each onDraw moves topValues and bottomValues from
 * startTop and startBottom toward the targets over 400 ms, with overshoot, and fades the labels
 * in. onSizeChanged records the size and builds the first, flat curve.
 */
package com.obsarel.weather.internal.ui.days;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Path;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import com.obsarel.weather.AttrIds;

public class CurveView extends View {
    public CurveView(final Context context) {
        this(context, null);
    }

    public CurveView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are a 1 dp line, 2 dp dots and 10 dp text; label offset and padding are fixed at 8
     * dp.
     */
    public CurveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final Resources resources = getResources();
        final float density = resources.getDisplayMetrics().density;
        final TypedArray attributes = context.obtainStyledAttributes(attrs, AttrIds.CurveView);
        final float lineWidth = attributes.getDimension(AttrIds.CurveView_obsarel_weather_curveWidth, density * 1);
        pointRadius = attributes.getDimension(AttrIds.CurveView_obsarel_weather_pointRadius, density * 2);
        textSize = attributes.getDimension(AttrIds.CurveView_obsarel_weather_txtSize, density * 10);
        attributes.recycle();
        labelOffset = density * 8;
        labelPadding = density * 8;
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Cap.ROUND);
        linePaint.setStrokeJoin(Join.ROUND);
        // Centre alignment puts each label's midpoint on its dot's x.
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setTextSize(textSize);
    }

    /**
     * Sums in double to limit float rounding; an empty array gives 0/0, which is NaN.
     */
    public static float average(float[] array) {
        double total = 0;
        for (float item : array) {
            total += item;
        }
        return (float) (total / array.length);
    }

    /**
     * White at alpha 176 of 255, used for the labels once any fade-in is over.
     */
    private static final int fadeColor = Color.argb(/* alpha */
            176,/* red */
            255,/* green */
            255,
            /* blue */
            255);

    private float pointRadius;
    private float textSize;
    private float labelOffset;
    private float labelPadding;

    public int viewWidth;
    public int viewHeight;
    /**
     * One slot per column: targets are the final integers shown in the labels and used for
     * scaling, and values are the current, possibly animated, positions.
     */
    public final int[] topTargets = new int[6];
    public final float[] topValues = new float[6];
    public final int[] bottomTargets = new int[6];
    public final float[] bottomValues = new float[6];
    /**
     * Row 0 holds x and row 1 holds y for each of the six columns.
     */
    private final float[][] topPoints = new float[2][6];
    private final float[][] bottomPoints = new float[2][6];
    private final Path curvePath = new Path();

    private final BezierSpline topSpline = new BezierSpline();
    private final BezierSpline bottomSpline = new BezierSpline();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OvershootInterpolator interpolator = new OvershootInterpolator();
    /**
     * The label is copied to the end and digits are written leftward in front of it, so number,
     * sign and label together must fit in 16 chars.
     */
    private final char[] charBuffer = new char[16];

    /**
     * 0 means the clock starts on the next animated frame.
     */
    public long animStartTime;
    public boolean animating;
    public float startTop;
    public float startBottom;
    public String label;

    /**
     * Recomputes the curve points, scaling their vertical offset by the given factor.
     *
     * @param value The factor applied to the vertical offsets.
     */
    public final void updateCurve(final float value) {
        // Scale comes from the targets, not the moving values, so the vertical scale stays fixed
        // while an animation runs.
        int topMax = Integer.MIN_VALUE;
        for (final int target : topTargets) {
            topMax = target > topMax ? target : topMax;
        }

        int bottomMin = Integer.MAX_VALUE;
        for (final int target : bottomTargets) {
            bottomMin = target < bottomMin ? target : bottomMin;
        }

        // Six columns of width 2*xDelta with points at their centres; e.g. width 1200 gives x =
        // 100, 300, …, 1100.
        final float xDelta = viewWidth / 12f;
        final float materialHalf = (topMax + bottomMin) * 0.5f;
        // Pixels per unit: the height left after label room above and below, spread over the
        // top-to-bottom span plus 4 units of margin. E.g. height 400, density 1, topMax 30,
        // bottomMin 20: 348 / 14 ≈ 24.9.
        final float yDelta = (viewHeight - (labelPadding + labelOffset + textSize) * 2f)
                / (Math.abs(topMax - bottomMin) + 4);
        final float started = viewHeight * 0.5f;

        for (int i = 0; i < 6; ++i) {
            topPoints[0][i] = xDelta * (i * 2 + 1);
            // Larger values sit higher on screen; value scales every offset from the midline, so 0
            // collapses both lines flat. Continuing the example, 30 at factor 1 lands at y ≈ 200 −
            // 5·24.9 ≈ 75.6.
            topPoints[1][i] = started + (materialHalf - topValues[i]) * yDelta * value;
            bottomPoints[0][i] = topPoints[0][i];
            bottomPoints[1][i] = started + (materialHalf - bottomValues[i]) * yDelta * value;
        }

        curvePath.reset();
        appendCurve(curvePath, topPoints);
        appendCurve(curvePath, bottomPoints);
    }

    /**
     * @param curve  The path to append the curve to.
     * @param points The points used for calculating the curve.
     */
    private void appendCurve(final Path curve, final float[][] points) {
        // topSpline is solved for the x row and bottomSpline for the y row; six points meet the
        // spline's minimum of six knots.
        topSpline.computeControlPoints(points[0]);
        bottomSpline.computeControlPoints(points[1]);

        // moveTo starts a separate subpath, so the top and bottom lines are not joined.
        curve.moveTo(points[0][0], points[1][0]);

        for (int index = 1; index < 6; ++index) {
            // The segment ending at point index uses control pair index−1 from both splines.
            curve.cubicTo(topSpline.firstControls[index - 1], bottomSpline.firstControls[index - 1],
                    topSpline.secondControls[index - 1], bottomSpline.secondControls[index - 1],
                    points[0][index], points[1][index]);
        }
    }

    private void drawPoints(final Canvas canvas, final float[][] points) {
        for (int index = 0; index < 6; ++index) {
            canvas.drawCircle(points[0][index], points[1][index], pointRadius, textPaint);
        }
    }

    private void drawLabels(final Canvas canvas, final boolean top) {
        final int[] targets = top ? topTargets : bottomTargets;
        final float[][] points = top ? topPoints : bottomPoints;
        // bufferIndex marks where the digits end, just before the label.
        int bufferIndex = charBuffer.length;
        final int labelLength = label != null ? label.length() : 0;
        if (label != null) {
            label.getChars(0, labelLength, charBuffer, charBuffer.length - labelLength);
            bufferIndex -= labelLength;
        }

        for (int index = 0; index < 6; ++index) {
            final float baseline = top ? points[1][index] - labelOffset : points[1][index] + labelOffset + textSize;
            final char[] buffer = charBuffer;
            final int target = targets[index];
            final boolean negative = target < 0;
            // Digits are taken from a non-positive copy of the number, so Integer.MIN_VALUE never
            // needs negating; newPlace*10 − place is then the next digit, 0 to 9. E.g. 23: place
            // −23 gives digit 3 and place −2, then digit 2 and place 0, writing "23".
            int place = negative ? target : -target;
            int length = bufferIndex;
            do {
                final int newPlace = place / 10;
                buffer[--length] = (char) ('0' + (newPlace * 10 - place));
                place = newPlace;
            } while (place != 0);
            if (negative) {
                buffer[--length] = '-';
            }
            // Draws from the first written char to the end of the buffer, so the number and label
            // come out as one string.
            canvas.drawText(charBuffer, length, charBuffer.length - length, points[0][index], baseline, textPaint);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.drawPath(curvePath, linePaint);
        // The dots use textPaint in white; it is recoloured only after they are drawn.
        textPaint.setColor(Color.WHITE);
        drawPoints(canvas, topPoints);
        drawPoints(canvas, bottomPoints);
        int color = fadeColor;

        if (animating) {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            if (animStartTime == 0) {
                animStartTime = currentTime;
            }
            final long timePassed = currentTime - animStartTime;
            if (timePassed < 400) {
                float value = timePassed / 400.0f;
                // Label alpha ramps linearly from 0 to 176 while RGB stays white; e.g. 200 ms
                // gives value 0.5 and alpha 88.
                color = Math.round((fadeColor >>> 24) * value) << 24 | (fadeColor & 0x00FFFFFF);
                // The overshoot curve goes past 1 before settling, so the lines briefly pass their
                // targets.
                final float inValue = interpolator.getInterpolation(value);
                for (int index = 0; index < 6; ++index) {
                    topValues[index] = startTop + (topTargets[index] - startTop) * inValue;
                    bottomValues[index] = startBottom + (bottomTargets[index] - startBottom) * inValue;
                }
                updateCurve(inValue);
            } else {
                // After 400 ms the values snap exactly to the targets and the animation stops.
                for (int index = 0; index < 6; ++index) {
                    topValues[index] = topTargets[index];
                    bottomValues[index] = bottomTargets[index];
                }
                animating = false;
                updateCurve(1.0f);
            }
            // Also runs on the finishing frame, so one more frame is drawn at the final state.
            ViewCompat.postInvalidateOnAnimation(this);
        }
        // With a null label no numbers are drawn either; an empty label still draws the numbers
        // alone.
        if (label != null) {
            textPaint.setColor(color);
            drawLabels(canvas, true);
            drawLabels(canvas, false);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        // Builds the flat midline curve; skipped at zero size, where there is nothing to lay out.
        if (viewWidth > 0 && viewHeight > 0) {
            updateCurve(0);
        }
    }
}
