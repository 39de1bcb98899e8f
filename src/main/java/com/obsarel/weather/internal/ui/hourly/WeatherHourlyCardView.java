package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obsarel.weather.IdRes;

/**
 * Hosts the hourly strip: a row of 28 hour cells inside a horizontal bounce scroll view. Once a
 * gesture turns out mostly horizontal, it stops the parent from intercepting it.
 */
public class WeatherHourlyCardView extends LinearLayout {

    private Context context;
    float touchStartX;
    float touchStartY;
    int gestureState;

    BounceHorizontalScrollView scrollView;
    LinearLayout hourContainer;

    Runnable resetScrollRunnable = new SnapScrollRunnable(this);

    public WeatherHourlyCardView(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
    }

    public WeatherHourlyCardView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
    }

    public WeatherHourlyCardView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.context = paramContext;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.scrollView = ((BounceHorizontalScrollView)findViewById(IdRes.bounce_scrollview));
        // 2 is View.OVER_SCROLL_NEVER, so the inner scroll view draws no edge glow.
        this.scrollView.setOverScrollMode(2);
        this.hourContainer = ((LinearLayout)findViewById(IdRes.bounce_linearlayout));
        // Rebuilds only when the cell count is not 28. bindHourlyItems skips binding when there
        // are fewer than 28 cells. If the container id is missing, no cells are created.
        if ((this.hourContainer != null) && (this.hourContainer.getChildCount() != 28)) {
            this.hourContainer.removeAllViews();
            int i = 0;
            View localObject;
            for (; i < 28; ++i) {
                localObject = new HourItemView(context);
                // Cell 0 gets the "now" entry from HourlyCard, so its date and temperature are
                // drawn bold.
                if (i == 0) {
                    ((HourItemView)localObject).dateView.getPaint().setFakeBoldText(true);
                    ((HourItemView)localObject).tempView.getPaint().setFakeBoldText(true);
                }
                this.hourContainer.addView((View)localObject);
            }
        }
    }

    public void setViewPage(HourlyPagingView paramHourlyPagingView) {
    }

    /**
     * Binds nothing unless there are at least 28 items and 28 cells. A null item leaves that
     * cell's previous text in place.
     */
    public final void bindHourlyItems(HourlyItemData[] items) {
        if ((items == null) || (items.length < 28)) {
            return;
        }
        if (this.hourContainer.getChildCount() < 28) {
            return;
        }
        int i = 0;
        while (i < 28) {
            HourItemView localHourItemView = (HourItemView)this.hourContainer.getChildAt(i);
            HourlyItemData localWeatherHourItem = items[i];
            if (localWeatherHourItem != null) {
                localHourItemView.dateView.setText(localWeatherHourItem.dateText);
                localHourItemView.iconView.setText(localWeatherHourItem.iconText);
                localHourItemView.tempView.setText(localWeatherHourItem.tempText);
            }
            i += 1;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        // Uses getAction() without masking, so pointer-down and pointer-up events fall through to
        // default. 0, 2, 1 and 3 are DOWN, MOVE, UP and CANCEL.
        switch (paramMotionEvent.getAction()) {
            case 0:
                this.touchStartX = paramMotionEvent.getX();
                this.touchStartY = paramMotionEvent.getY();
                this.gestureState = 0;
                break;
            case 2:
                if (this.gestureState != 1) {
                    // The start point moves to the latest point on every MOVE, so each step is
                    // compared with the previous one. The first step with more horizontal than
                    // vertical travel locks the gesture (state 1) until UP or CANCEL.
                    float f1 = Math.abs(this.touchStartX - paramMotionEvent.getX());
                    float f2 = Math.abs(this.touchStartY - paramMotionEvent.getY());
                    this.touchStartX = paramMotionEvent.getX();
                    this.touchStartY = paramMotionEvent.getY();
                    if (f1 > f2) {
                        this.gestureState = 1;
                        // getParent() must be non-null here. The parent stays disallowed from
                        // intercepting until this gesture ends.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case 1:
            case 3:
                this.gestureState = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (this.scrollView != null) {
                    // Runs resetScrollRunnable 200 ms after the finger lifts or the gesture is
                    // cancelled. Nothing is posted when the scroll view is absent.
                    postDelayed(this.resetScrollRunnable, 200L);
                }
                break;
            default:
                break;
        }
        // Every event still reaches the children, whatever the gesture state.
        return super.dispatchTouchEvent(paramMotionEvent);
    }
}
