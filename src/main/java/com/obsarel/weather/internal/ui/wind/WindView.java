/*
 * Draws a windmill whose three blades turn about a hub, painted twice: first a smaller copy, then
 * the full-size one on top. onSizeChanged parses two SVG outlines and fits them into the view for
 * each new size. onDraw paints the fixed stand and hub, then the blades through rotationMatrix.
 * While animating, it adds rotation degrees to that matrix every frame; startSpin and stopSpin
 * start and end this loop.
 */
package com.obsarel.weather.internal.ui.wind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * 风车动画View
 *
 */
public class WindView extends View implements WindListener {
    /**
     * Accumulates the blade angle across frames; both windmills share it, so they turn in step.
     */
    private final Matrix rotationMatrix;
    private final Path bladePath;
    private float centerX;
    private float centerY;
    private float arrowBottom;
    private final Path arrowPath;
    private final Paint paint;
    /**
     * Degrees added per frame while animating.
     */
    private float rotation;
    private boolean animating;

    public WindView(Context context) {
        this(context, null);
    }

    public WindView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public WindView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        rotationMatrix = new Matrix();
        bladePath = new Path();
        arrowPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Path coordinates use a 600 by 840 box, scaled uniformly into the view and aligned to its
        // top-left (ScaleToFit.START).
        RectF bounds = new RectF(0f, 0f, 600f, 840f);
        RectF viewBox = new RectF(0f, 0f, width, height);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(bounds, viewBox, Matrix.ScaleToFit.START);

        // These are mapped with the same matrix. (300, 306) becomes the hub centre. From the
        // second pair, the mapped y becomes arrowBottom and the mapped x serves as the hub radius.
        float[] pivot = {300f, 306f, 32f, 764f};
        matrix.mapPoints(pivot);
        centerX = pivot[0];
        centerY = pivot[1];
        arrowBottom = pivot[3];

        // Stand and hub
        arrowPath.reset();
        Path standPath = SvgPathParser.parsePath("M401.9,775h-204c-5.6,0-11.1-5.6-11.1-11.1c0-5.6,5.6-11.1,11.1-11.1h59.4l29.7-393.1c1.9-22.3,13-22.3,13-22.3s11.1,0,13,22.3l29.7,393.1H402c5.6,0,11.1,5.6,11.1,11.1S407.5,775,401.9,775z");
        if (standPath != null) {
            float dotSize = pivot[2];
            this.arrowPath.addPath(standPath, matrix);
            // Opposite winding on the inner circle leaves a ring-shaped hub under the Path's
            // default non-zero fill rule.
            this.arrowPath.addCircle(centerX, centerY, dotSize, Path.Direction.CW);
            this.arrowPath.addCircle(centerX, centerY, dotSize / 2f, Path.Direction.CCW);
        }

        // Blades
        bladePath.reset();
        Path path = SvgPathParser.parsePath("M306.5,274.4h-13c0,0-13-22.3-13-79.7c1.9-31.5,3.7-66.8,13-124.2c1.9-3.7,3.7-5.6,7.4-5.6c5.6,0,5.6,5.6,5.6,5.6c7.4,55.6,11.1,92.7,13,124.2C319.5,252.2,306.5,274.4,306.5,274.4z");
        if (path != null) {
            bladePath.addPath(path, matrix);
            // postRotate accumulates, so the second copy sits at 120° and the third at 240° about
            // the hub.
            matrix.postRotate(120f, centerX, centerY);
            bladePath.addPath(path, matrix);
            matrix.postRotate(120f, centerX, centerY);
            bladePath.addPath(path, matrix);
        }
    }

    private void drawWind(Canvas canvas) {
        canvas.drawPath(arrowPath, paint);
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.concat(rotationMatrix);
        canvas.drawPath(bladePath, paint);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw scaled-down wind
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        // Scaling about (0, arrowBottom) keeps the base on the same line. The translate is in
        // scaled units, so the small hub lands at 0.7 * width, for example x 350 in a 500 px wide
        // view.
        canvas.scale(0.7f, 0.7f, 0f, arrowBottom);
        canvas.translate(getWidth() - centerX, 0f);
        drawWind(canvas);
        canvas.restore();
        // draw normal wind
        drawWind(canvas);
        // update rotation matrix
        if (animating) {
            // postInvalidateOnAnimation requests the next frame, keeping the loop running until
            // stopSpin clears animating.
            rotationMatrix.postRotate(rotation, centerX, centerY);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public final void startSpin(float speed) {
        this.rotation = speed;
        // After the assignment, only the animating check decides: a stopped view is started and
        // invalidated, while a running one just uses the new angle on its next frame.
        if (!animating || this.rotation != speed) {
            animating = true;
            invalidate();
        }
    }

    @Override
    public final void stopSpin() {
        // The current frame schedules no further one, and rotationMatrix keeps its angle, so the
        // blades stop where they are.
        animating = false;
    }
}
