/*
 * Draws an anti-aliased circle outline, or an ellipse when the view is not square, with stroke
 * width and colour read from XML attributes; both default to 0 when the attribute is absent.
 */
package com.obsarel.weather.internal.ui.daily;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obsarel.weather.AttrIds;

/**
 * 描述:空心圆
 */
public class HollowCircle extends View {

    /**
     * Skips init, so strokeWidth and strokeColor stay 0 for views built in code.
     */
    public HollowCircle(Context context) {
        super(context);
    }

    public HollowCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HollowCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private float strokeWidth;  //边框线宽
    private int strokeColor; //边框颜色

    private void init(Context context, AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, AttrIds.HollowCircle);
        strokeWidth = attributes.getDimension(AttrIds.HollowCircle_obsarel_weather_stokenWidth, 0);
        strokeColor = attributes.getColor(AttrIds.HollowCircle_obsarel_weather_stokenColor, 0);
        // A TypedArray must be recycled once its values have been copied out.
        attributes.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the oval's edge, so insetting by the full width keeps it inside
        // the view; e.g. width 100 and stroke 4 give an oval from 4 to 96, with ink reaching 2 to
        // 98.
        RectF rectF = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        canvas.drawOval(rectF, paint);
    }
}
