/*
 * Card view holding a BounceHorizontalScrollView whose inner row gets exactly 28 HourItemView
 * cells after inflation. bindHourlyItems writes HourlyCard's 28-slot array into those cells by
 * position. dispatchTouchEvent keeps the parent from intercepting a horizontal swipe, and after
 * each gesture it posts resetScrollRunnable, a SnapScrollRunnable built on this view, 200 ms
 * later.
 */
package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obsarel.weather.IdRes;

public class WeatherHourlyCardView extends LinearLayout {

    private Context context;
    float touchStartX;
    float touchStartY;
    int gestureState;

    BounceHorizontalScrollView scrollView;
    LinearLayout hourContainer;

    Runnable resetScrollRunnable = new SnapScrollRunnable(this);

    public WeatherHourlyCardView(Context context) {
        super(context);
        this.context = context;
    }

    public WeatherHourlyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WeatherHourlyCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.scrollView = ((BounceHorizontalScrollView)findViewById(IdRes.bounce_scrollview));
        // The inner scroll view draws no edge glow.
        this.scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.hourContainer = ((LinearLayout)findViewById(IdRes.bounce_linearlayout));
        // A row that does not already hold exactly 28 children is rebuilt with 28 cells. Cell 0,
        // which receives the "now" slot, gets bold date and temperature text.
        if ((this.hourContainer != null) && (this.hourContainer.getChildCount() != 28)) {
            this.hourContainer.removeAllViews();
            int i = 0;
            HourItemView cell;
            for (; i < 28; ++i) {
                cell = new HourItemView(context);
                if (i == 0) {
                    cell.dateView.getPaint().setFakeBoldText(true);
                    cell.tempView.getPaint().setFakeBoldText(true);
                }
                this.hourContainer.addView(cell);
            }
        }
    }

    public void setViewPage(HourlyPagingView pagingView) {
    }

    public final void bindHourlyItems(HourlyItemData[] items) {
        // Does nothing unless both the array and the row have at least 28 entries; a null item
        // leaves that cell's previous text in place.
        if ((items == null) || (items.length < 28)) {
            return;
        }
        if (this.hourContainer.getChildCount() < 28) {
            return;
        }
        int i = 0;
        while (i < 28) {
            HourItemView cell = (HourItemView)this.hourContainer.getChildAt(i);
            HourlyItemData item = items[i];
            if (item != null) {
                cell.dateView.setText(item.dateText);
                cell.iconView.setText(item.iconText);
                cell.tempView.setText(item.tempText);
            }
            i += 1;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Uses getAction() without masking, so pointer-down and pointer-up events fall through to
        // default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchStartX = event.getX();
                this.touchStartY = event.getY();
                this.gestureState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a move is judged horizontal, later moves skip the check until up or cancel.
                // Because the start point is updated on every move, each move compares only its
                // own step, so 5 px across and 3 px down counts as horizontal.
                if (this.gestureState != 1) {
                    float dx = Math.abs(this.touchStartX - event.getX());
                    float dy = Math.abs(this.touchStartY - event.getY());
                    this.touchStartX = event.getX();
                    this.touchStartY = event.getY();
                    if (dx > dy) {
                        this.gestureState = 1;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.gestureState = 0;
                // Up or cancel hands interception back to the parent and schedules
                // resetScrollRunnable 200 ms later.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (this.scrollView != null) {
                    postDelayed(this.resetScrollRunnable, 200L);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
