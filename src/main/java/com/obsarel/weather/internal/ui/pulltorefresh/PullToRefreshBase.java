/*
 * Turns a vertical drag at an end of the refreshable view into a scroll of this container, which
 * uncovers a loading layout hidden in negative padding. onInterceptTouchEvent decides when a drag
 * begins and which end it pulls, onTouchEvent feeds each move to pullEvent and ends the gesture,
 * and setState drives the loading layouts and the smooth scrolls. A refresh scrolls the layout
 * fully into view and calls the RefreshCallback when that scroll finishes; finishRefresh scrolls
 * it back. The scroll view also reports fling steps past its ends through onOverScroll, which
 * shows the layouts the same way without a touch.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.obsarel.weather.AttrIds;

/**
 * A refreshable view with a loading layout above it (and one below for ptrMode pullFromEnd or
 * both). The loading layouts sit in the negative padding, so they are seen only while this view is
 * scrolled by a pull. Releasing a pull beyond the layout's height starts a refresh.
 */
public abstract class PullToRefreshBase extends LinearLayout implements OnSmoothScrollFinishedListener {
    /**
     * The layout moves half as far as the finger.
     */
    static final float FRICTION = 2.0f;
    /**
     * Length of each smooth scroll, both to the refresh position and back to 0 on reset.
     */
    static final long SMOOTH_SCROLL_DURATION_MS = 200L;

    Interpolator interpolator = new DecelerateInterpolator();
    public View refreshableView;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    /**
     * Which ends have loading layouts; only init creates them, so the mode is fixed once init has
     * run.
     */
    private PullMode mode = PullMode.PULL_FROM_START;
    /**
     * The end being pulled now; with mode BOTH it is set when a drag starts.
     */
    private PullMode currentMode = PullMode.PULL_FROM_START;
    private int animationStyle;
    /**
     * Changed through setState, except in onOverScroll, which sets OVERSCROLLING directly so that
     * no layout callbacks run.
     */
    private State state = State.RESET;
    private boolean overScrollEnabled;
    private boolean scrollingWhileRefreshingEnabled;
    private RefreshCallback refreshCallback;
    private SmoothScrollRunnable smoothScrollRunnable;
    private int touchSlop;
    /**
     * Half this view's height, set in onSizeChanged; it is 0 before the first size change, so
     * setHeaderScroll cannot move the view before then.
     */
    private int maximumPullScroll;
    /**
     * Where the drag began; pullEvent measures the whole pull from here, the touch slop included.
     */
    private float initialMotionY;
    private float lastMotionX;
    /**
     * Last point taken; onInterceptTouchEvent compares each move against it to detect a drag.
     */
    private float lastMotionY;
    private boolean isBeingDragged;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, PullMode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    /**
     * style is the ptrAnimationStyle value: 0 rotates the image, 1 plays the arrow.
     */
    public PullToRefreshBase(Context context, PullMode mode, int style) {
        super(context);
        this.mode = mode;
        this.animationStyle = style;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(getPullToRefreshScrollDirection());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.PullToRefresh);
        if (a.hasValue(AttrIds.PullToRefresh_obsarel_weather_ptrMode)) {
            // The attribute overrides a mode given to a constructor, and a value with no matching
            // mode becomes PULL_FROM_START.
            mode = PullMode.fromValue(a.getInteger(AttrIds.PullToRefresh_obsarel_weather_ptrMode, 0));
        }
        if (a.hasValue(AttrIds.PullToRefresh_obsarel_weather_ptrAnimationStyle)) {
            animationStyle = a.getInteger(AttrIds.PullToRefresh_obsarel_weather_ptrAnimationStyle, 0);
        }
        overScrollEnabled = a.getBoolean(AttrIds.PullToRefresh_obsarel_weather_ptrOverScroll, true);
        scrollingWhileRefreshingEnabled = a.getBoolean(
                AttrIds.PullToRefresh_obsarel_weather_ptrScrollingWhileRefreshingEnabled, false);

        // This runs inside the constructor, so a subclass's field initializers have not run yet
        // when createRefreshableView is called.
        refreshableView = createRefreshableView(context, attrs);
        Drawable background = a.getDrawable(AttrIds.PullToRefresh_obsarel_weather_ptrRefreshableViewBackground);
        if (background != null) {
            refreshableView.setBackgroundDrawable(background);
        }
        // The header is added before the refreshable view and the footer after it, so in this
        // vertical layout they sit above and below it.
        if (mode.showHeaderLoadingLayout()) {
            headerLayout = createLoadingLayout(context, PullMode.PULL_FROM_START, a);
            // super.addView is needed because this class's addView sends children into the
            // refreshable view instead.
            super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // The weight gives the refreshable view exactly this view's height, since the padding
        // takes back what the loading layouts use.
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        if (mode.showFooterLoadingLayout()) {
            footerLayout = createLoadingLayout(context, PullMode.PULL_FROM_END, a);
            super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Recycled only after the loading layouts, which receive this same TypedArray, have been
        // built.
        a.recycle();
    }

    private LoadingLayout createLoadingLayout(Context context, PullMode mode, TypedArray attrs) {
        // Any style other than 1 gives the rotating layout.
        if (animationStyle == 1) {
            return new PullToRefreshArrowLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
        }
        return new RotateLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    public abstract int getPullToRefreshScrollDirection();

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * Children given in XML go into the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public View getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(RefreshCallback callback) {
        this.refreshCallback = callback;
    }

    /**
     * Ends a refresh: the loading layout resets and scrolls back out of view. Does nothing when
     * no refresh is running.
     */
    public void finishRefresh() {
        if (state == State.REFRESHING) {
            setState(State.RESET);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // e.g. h = 800 lets this view scroll at most 400 px either way.
        maximumPullScroll = Math.round(h / FRICTION);
        // The negative padding puts each loading layout just outside the visible area, so at
        // scroll 0 only the refreshable view shows.
        setPadding(0, headerLayout != null ? -headerLayout.getMeasuredHeight() : 0,
                0, footerLayout != null ? -footerLayout.getMeasuredHeight() : 0);
    }

    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                // DISABLED is never ready.
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == PullMode.DISABLED) {
            return false;
        }
        final int action = event.getAction();
        // Up or cancel ends any drag without taking the event.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later event is taken from the children.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            if (isReadyForPull()) {
                lastMotionY = initialMotionY = event.getY();
                lastMotionX = event.getX();
                isBeingDragged = false;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // While refreshing with scrolling turned off, moves are taken so the content
            // underneath stays still.
            if (!scrollingWhileRefreshingEnabled && state == State.REFRESHING) {
                return true;
            }
            if (isReadyForPull()) {
                final float y = event.getY();
                final float diff = y - lastMotionY;
                // A drag counts once it passes the touch slop and is more vertical than
                // horizontal; down pulls the start, up pulls the end.
                if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(event.getX() - lastMotionX)) {
                    // With BOTH the direction picks the end; e.g. a move of +20 px past a slop of
                    // 16 at the top pulls the header, while a move whose end is not ready returns
                    // false and is left to the children.
                    if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                        currentMode = PullMode.PULL_FROM_START;
                    } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                        currentMode = PullMode.PULL_FROM_END;
                    } else {
                        return false;
                    }
                    // lastMotionY moves to the point where the slop was passed, but initialMotionY
                    // stays at the down point.
                    lastMotionY = y;
                    lastMotionX = event.getX();
                    isBeingDragged = true;
                }
            }
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == PullMode.DISABLED) {
            return false;
        }
        // Takes every event while refreshing with scrolling turned off, so a new pull cannot
        // start.
        if (!scrollingWhileRefreshingEnabled && state == State.REFRESHING) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    // Claims the gesture when no child did, so the following events come here.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    // pullEvent reads lastMotionY, so it is updated first.
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Released beyond the layout's height: refresh. Otherwise spring back.
                    if (state == State.RELEASE_TO_REFRESH && refreshCallback != null) {
                        setState(State.REFRESHING);
                    } else {
                        // Also reached when no callback is set, so without one a release never
                        // starts a refresh.
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Scrolls by the drag since it started, divided by FRICTION, and moves between pull and
     * release states at the loading layout's height.
     */
    private void pullEvent() {
        final int newScrollValue;
        final int itemDimension;
        if (currentMode == PullMode.PULL_FROM_END) {
            // e.g. down at y 300 and now at y 100: max(200, 0) / 2 = 100, so the view scrolls down
            // 100 px to show the footer; moving back past the start gives 0.
            newScrollValue = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
            itemDimension = footerLayout.getHeight();
        } else {
            // e.g. down at y 100 and now at y 300: min(-200, 0) / 2 = -100, so the view scrolls up
            // 100 px to uncover the header.
            newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
            itemDimension = headerLayout.getHeight();
        }
        setHeaderScroll(newScrollValue);
        // While refreshing, the scroll still follows the finger, but the state and the layout are
        // left alone.
        if (newScrollValue != 0 && state != State.REFRESHING) {
            // Fraction of the layout shown, e.g. 100 / 80 = 1.25 for an 80 px header; above 1
            // means past the threshold.
            currentLayout().onPull(Math.abs(newScrollValue) / (float) itemDimension);
            // Pulling back under the height returns to PULL_TO_REFRESH; each state is set only
            // when it changes, so the layout callbacks fire once per crossing.
            if (itemDimension >= Math.abs(newScrollValue)) {
                if (state != State.PULL_TO_REFRESH) {
                    setState(State.PULL_TO_REFRESH);
                }
            } else if (state != State.RELEASE_TO_REFRESH) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private LoadingLayout currentLayout() {
        return currentMode == PullMode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private void setState(State state) {
        // The state is stored before the callbacks run, so onSmoothScrollFinished sees REFRESHING
        // even when it is called at once.
        this.state = state;
        switch (state) {
            case RELEASE_TO_REFRESH:
                currentLayout().onRelease();
                break;
            case REFRESHING:
                currentLayout().onRefreshing();
                // The layout stays in view while refreshing; the callback runs once it is there.
                smoothScrollTo(currentMode == PullMode.PULL_FROM_END ? footerLayout.getHeight()
                        : -headerLayout.getHeight(), this);
                break;
            case RESET:
                // Both layouts are reset, whichever end was pulled, which also covers an
                // overscroll.
                isBeingDragged = false;
                if (headerLayout != null) {
                    headerLayout.onReset();
                }
                if (footerLayout != null) {
                    footerLayout.onReset();
                }
                smoothScrollTo(0, null);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSmoothScrollFinished() {
        // A scroll cut short by finishRefresh also ends here; the callback is only for a refresh.
        if (state == State.REFRESHING && refreshCallback != null) {
            refreshCallback.onRefresh();
        }
    }

    /**
     * Called by the scroll view for every scroll step. A fling that runs past an end shows that
     * end's loading layout by the overshoot; back within range, or touched again, it springs back.
     */
    final void onOverScroll(int deltaY, int scrollY, int scrollRange, boolean isTouchEvent) {
        // Flings during a refresh leave the shown layout where it is.
        if (!overScrollEnabled || state == State.REFRESHING) {
            return;
        }
        // The position this step would reach inside the scroll view; below 0 or above scrollRange,
        // the excess is the overshoot.
        final int newScrollY = scrollY + deltaY;
        if (!isTouchEvent && deltaY != 0 && newScrollY < 0 && mode.showHeaderLoadingLayout()) {
            currentMode = PullMode.PULL_FROM_START;
            state = State.OVERSCROLLING;
            // e.g. scrollY 10 and deltaY -30 give newScrollY -20, so this view scrolls 20 px
            // further up and uncovers more of the header.
            setHeaderScroll(getScrollY() + newScrollY);
        } else if (!isTouchEvent && deltaY != 0 && newScrollY > scrollRange && mode.showFooterLoadingLayout()) {
            currentMode = PullMode.PULL_FROM_END;
            state = State.OVERSCROLLING;
            // e.g. range 500, scrollY 490 and deltaY 30 give an overshoot of 20 px, which shows 20
            // px more of the footer.
            setHeaderScroll(getScrollY() + newScrollY - scrollRange);
        } else if (state == State.OVERSCROLLING) {
            setState(State.RESET);
        }
    }

    /**
     * Never scrolls further than half this view's height either way.
     */
    final void setHeaderScroll(int y) {
        // e.g. with a maximum of 400, y = -500 becomes -400.
        scrollTo(0, Math.min(maximumPullScroll, Math.max(-maximumPullScroll, y)));
    }

    private void smoothScrollTo(int scrollValue, OnSmoothScrollFinishedListener listener) {
        if (smoothScrollRunnable != null) {
            smoothScrollRunnable.continueScroll = false;
        }
        // When already at the target nothing is posted and the listener runs at once, so a refresh
        // still calls back.
        if (getScrollY() != scrollValue) {
            smoothScrollRunnable = new SmoothScrollRunnable(this, getScrollY(), scrollValue,
                    SMOOTH_SCROLL_DURATION_MS, listener);
            post(smoothScrollRunnable);
        } else if (listener != null) {
            listener.onSmoothScrollFinished();
        }
    }
}
