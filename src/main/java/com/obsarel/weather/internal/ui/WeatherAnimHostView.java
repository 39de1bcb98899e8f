/*
 * View that draws the shared ThunderstormController's current animation in each onDraw, passing
 * the view's drawing time as the frame clock. As an AnimationHost, it lets the animation request a
 * repaint through requestRedraw.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.obsarel.weather.internal.ui.animation.AnimationHost;
import com.obsarel.weather.internal.ui.animation.ThunderstormController;

public class WeatherAnimHostView extends View implements AnimationHost {
    private ThunderstormController animController;

    public WeatherAnimHostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.animController = ThunderstormController.getInstance();
    }

    public WeatherAnimHostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherAnimHostView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing beyond the base view is drawn while the controller has no animation.
        if (this.animController != null && this.animController.animation != null) {
            this.animController.animation.draw(canvas, this.getDrawingTime());
        }

    }

    @Override
    public final void requestRedraw() {
        // postInvalidate can be called from any thread, so redraw requests need not come from the
        // UI thread.
        this.postInvalidate();
    }
}
