/*
 * Base for cards whose refresh is deferred onto the view's message queue. start stores the
 * position and start time, then postRefresh removes any queued refresh task and posts one, so at
 * most one refresh waits per card, and nothing is posted before a view exists. onPause cancels the
 * queued task and turns an unfinished load (state 6) into 9, 10 or 11.
 */
package com.obsarel.weather.internal.ui.ad;

import android.view.LayoutInflater;
import android.view.View;

import com.obsarel.weather.internal.ui.WeatherCard;

/**
 * 通过卡片视图延后刷新内容的卡片基类。
 *
 */
public abstract class TimedCard extends WeatherCard {
    private long startTimeMillis;
    public int priority = -1;
    // 是否正在刷新
    public boolean isRunning = false;
    int position = 0;

    /**
     * 记录开始时间并提交刷新任务。
     */
    @Override
    public final void start(int position) {
        super.start(position);
        isRunning = true;
        this.position = position;
        startTimeMillis = System.currentTimeMillis();
        postRefresh();
    }

    /**
     * A single instance, so removeCallbacks cancels exactly what postRefresh queued.
     */
    private final Runnable refreshTask = new RefreshTask(this);

    public final void postRefresh() {
        if (view != null) {
            view.removeCallbacks(refreshTask);
            view.post(refreshTask);
        }
    }

    // 刷新卡片内容
    protected abstract void refresh(int position);

    @Override
    protected final void onReady() {
        super.onReady();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return null;
    }

    /**
     * 结束刷新任务。
     */
    @Override
    public void onPause() {
        super.onPause();
        isRunning = false;
        if (view != null) {
            view.removeCallbacks(refreshTask);
        }
        if (state == 6) { // 关闭页面时，卡片的加载过程意外中断
            // A pause within 1000 ms of start gives 9; otherwise 11 if content was shown, else 10.
            if (System.currentTimeMillis() - startTimeMillis < 1000L) {
                state = 9;
            }
            if (state == 6) {
                if (hasContent) {
                    state = 11;
                } else {
                    state = 10;
                }
            }
        }
    }
}
