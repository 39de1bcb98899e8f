/*
 * Extends PagingLayout with a stored Runnable slot and a black background whose alpha setShader
 * controls.
 */
package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.graphics.Color;

public final class HourlyPagingView extends PagingLayout
{
    public static int DEFAULT_SHADER_MAX = 120;
    public static int DEFAULT_SHADER_MIN = 0;

    private Runnable pendingRunnable = null;
    int shader = 0;

    public HourlyPagingView(Context context)
    {
        super(context);
    }

    public final void setPendingRunning(Runnable runnable)
    {
        pendingRunnable = runnable;
    }

    public final Runnable getPendingRunnable()
    {
        return pendingRunnable;
    }

    /**
     * Skips setBackgroundColor when the alpha is unchanged; a value of 120, for example, paints
     * black at 120 of 255 alpha.
     */
    public final void setShader(int alpha)
    {
        if (shader != alpha)
        {
            this.shader = alpha;
            setBackgroundColor(Color.argb(this.shader, 0,0, 0));
        }
    }
}
