/*
 * Lifecycle contract every card implements, so the host can drive all cards through one loop. The
 * inflating getView builds the view and the no-argument one returns it. The remaining calls mirror
 * page state, readiness, and scroll or layout changes as the list and main layout pass them on.
 */
package com.obsarel.weather.internal.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.obsarel.weather.internal.ui.pulltorefresh.InternalScrollView;

/**
 * An entry of the card list. The list and the main layout pass every page and scroll event on to
 * each of them.
 */
public interface ListItem {

    View getView(LayoutInflater inflater);

    View getView();

    void start(int position);

    void postReady();

    void cancelReady();

    void onStart();

    void release();

    void onResume();

    void onHide();

    void onLayoutChanged(View v);

    void onScrolled(InternalScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    /**
     * The page is left for good; ad cards send their show report here.
     */
    void onPause();

    /**
     * The page is paused and may be resumed.
     */
    void pause();

    void onDestroy();

    void onEnter(int posId);
}
