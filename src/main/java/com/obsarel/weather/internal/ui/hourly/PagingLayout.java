/*
 * Horizontal pager that lays its children side by side, each one page of getChildWidth() wide, so
 * page n sits at scrollX = n * page width. While the user drags, touch input moves scrollX
 * directly, clamped to minScrollX..maxScrollX from onLayout. On release, smoothScrollToPage starts
 * an OverScroller animation to a page chosen by fling velocity or drag distance, and computeScroll
 * drives it and then commits pendingScreen as currentScreen. Edge glows are pulled during drags,
 * absorbed during animations and drawn in dispatchDraw. Touch handling stays off until
 * setScrollEnable(true), since scrollEnabled starts false.
 */
package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;
import android.widget.OverScroller;

import com.obsarel.weather.utils.DimensionUtils;

public class PagingLayout extends ViewGroup {
    /**
     * A drag is cancelled in onTouchEvent when vertical travel exceeds this fraction of the view
     * width and the move is steeper than overscrollFactor.
     */
    private static final float OVERSCROLL_THRESHOLD = 0.35F;
    /**
     * Limit, in pixels, on how much accumulated movement per gesture feeds real pull into an
     * EdgeEffect; past it the effect is pulled by 0.
     */
    private static final int OVERSCROLL_THRESHOLD_PX = (80);

    /**
     * Fling thresholds checked on ACTION_UP against the density-adjusted velocity: X must exceed
     * 680 in magnitude while Y stays within 2040 on the matching side.
     */
    private final static int VELOCITY_LIMIT_SCREEN_TYPE_1543_960 = 680;
    private final static int VELOCITY_LIMIT_SCREEN_TYPE_1543_960_V2 = 2040;

    /**
     * Page index committed by computeScroll or setVisibleView; both clamp it with Math.max(0,
     * ...), so it is never negative.
     */
    protected int currentScreen = 0;
    private ViewSwitchListener viewSwitchListener;
    /**
     * Target page of the running animation, or -1 when there is none. It starts at 0, so the first
     * idle computeScroll commits page 0.
     */
    private int pendingScreen;
    private OverScroller scroller;
    private static final int DRAG = 1;
    private static final int IDLE = 0;
    /**
     * Passed to smoothScrollToPage as a fixed velocity for position-based snaps, so their duration
     * follows the sine-based formula; the value is 1100 scaled by display density.
     */
    private static final int SWIPE_DISTANCE = (int) (1100 * DimensionUtils.displayMetrics.density);
    /**
     * Set to DRAG once a horizontal gesture is recognised and to IDLE otherwise;
     * onInterceptTouchEvent returns true exactly when it is DRAG.
     */
    private int dragState = IDLE;
    boolean scrollEnabled;
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int touchSlop;
    /**
     * While dragging, touchDownPoint holds the latest handled position and lastTouchPoint the
     * gesture anchor shifted by the slop. Their x difference is the drag distance added to
     * scrollStartX.
     */
    PointF touchDownPoint;
    PointF lastTouchPoint;
    int scrollStartX;
    /**
     * Bounds set in onLayout that clamp drag scrolling. maxScrollX also decides whether content
     * counts as scrolling for OVER_SCROLL_IF_CONTENT_SCROLLS.
     */
    private int maxScrollX;
    private int minScrollX;
    private boolean pendingScrollToEnd;
    private boolean needsScrollRestore;
    private double overscrollFactor;
    private int scrollBound;
    private float overscrollRatio;
    private EdgeEffect leftEdgeEffect;
    private EdgeEffect rightEdgeEffect;
    /**
     * Sum of per-event horizontal moves spent pulling an edge in the current gesture; it is reset
     * on up and on cancel.
     */
    private int edgePullDistance;
    /**
     * The ±touchSlop applied to lastTouchPoint when a drag starts. The release snap subtracts it
     * from scrollX so the slop does not count toward the one-third page threshold.
     */
    float lastDragOffset;

    /**
     * view overscroll
     * @param mode overscroll mode
     */
    @Override
    public void setOverScrollMode(int mode) {
        // Edge effects exist only while the mode is not OVER_SCROLL_NEVER. They are created once,
        // then released and dropped when glow is turned off, and every use checks them for null.
        if (mode != OVER_SCROLL_NEVER) {
            if (this.leftEdgeEffect == null) {
                Context context = getContext();
                this.leftEdgeEffect = new EdgeEffect(context);
                this.rightEdgeEffect = new EdgeEffect(context);
            }
        } else {
            if (this.leftEdgeEffect != null) {
                this.leftEdgeEffect.onRelease();
                this.leftEdgeEffect = null;
            }
            if (this.rightEdgeEffect != null) {
                this.rightEdgeEffect.onRelease();
                this.rightEdgeEffect = null;
            }
        }
        super.setOverScrollMode(mode);
    }

    /**
     * override onMeasure method
     * @param widthMeasureSpec width
     * @param heightMeasureSpec height
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Takes the spec sizes as its own size whatever the spec mode, and measures each visible
        // child with its margins against the same specs, so a MATCH_PARENT child fills the pager
        // minus padding.
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * override onLayout
     * @param changed changed
     * @param l left position
     * @param t top position
     * @param r right position
     * @param b bottom position
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places children left to right from the left padding, each one after the previous child's
        // right margin; GONE children take no space.
        int childLeft = getPaddingLeft();
        for (int i = 0, count = getChildCount(); i < count; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childTop = getPaddingTop() + params.topMargin;
            int childStart = childLeft + params.leftMargin;
            int childWidth = child.getMeasuredWidth();
            int childBottom = childTop + child.getMeasuredHeight();
            child.layout(childStart, childTop, childStart + childWidth, childBottom);
            childLeft = childStart + childWidth + params.rightMargin;
        }
        // The limits are scrollBound = (children - 1) * width + width * overscrollRatio,
        // minScrollX = -width * overscrollRatio, and maxScrollX = scrollBound - minScrollX. With 3
        // children, width 900 and ratio 0.1, this gives scrollBound 1890, minScrollX -90 and
        // maxScrollX 1980.
        int width = getChildWidth();
        scrollBound = (int) ((getChildCount() - 1) * width + width * overscrollRatio);
        minScrollX = -(int) (width * overscrollRatio);
        maxScrollX = (scrollBound - minScrollX);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams layoutParams) {
        return new ViewGroup.MarginLayoutParams(layoutParams);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new ViewGroup.MarginLayoutParams(getContext(), attributeSet);
    }

    private int getWidthPadding() {
        return getPaddingLeft() + getPaddingRight();
    }

    /**
     * Page width used for every scroll position; it is not positive until the view has a size
     * wider than its padding.
     */
    public int getChildWidth() {
        return getWidth() - getWidthPadding();
    }

    private int getHeightPadding() {
        return getPaddingTop() + getPaddingBottom();
    }

    public int getChildHeight() {
        return getHeight() - getHeightPadding();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Realigns scrollX to the current page when flagged. The second branch applies a page
        // change that setVisibleView deferred while the view was at least as wide as tall, once
        // the view becomes taller than wide.
        if (this.needsScrollRestore) {
            setScrollX(this.currentScreen * getChildWidth());
            this.needsScrollRestore = false;
        }
        if ((w < h) && (this.pendingScrollToEnd)) {
            this.pendingScrollToEnd = false;
            setScrollX(this.currentScreen * getChildWidth());
        }
    }

    /**
     * dispatch touch event
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        boolean result = false;
        try {
            // After normal dispatch, an ACTION_UP with no animation running that leaves scrollX
            // between pages snaps to the nearest one. IllegalArgumentException and
            // ArrayIndexOutOfBoundsException thrown during dispatch are printed and reported as
            // unhandled.
            result = super.dispatchTouchEvent(ev);
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (scroller.isFinished()) {
                    int childWidth = getChildWidth();
                    if (getScrollX() % childWidth != 0) {
                        snapToNearestPage();
                    }

                }
            }
        } catch (IllegalArgumentException ilEx) {
            ilEx.printStackTrace();
            result = false;
        } catch (ArrayIndexOutOfBoundsException outEx) {
            outEx.printStackTrace();
            result = false;
        }
        return result;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnabled = scrollEnable;
    }

    /**
     * intercept touch event
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        int childCount = getChildCount();
        // Returns false without tracking when there are no pages or scrolling is disabled, which
        // leaves the events to the children.
        if ((childCount == 0) || !scrollEnabled) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        int action = ev.getActionMasked();
        float touchX = ev.getX();
        float touchY = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running page animation and records where the gesture and
                // the scroll start.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                touchDownPoint.x = touchX;
                scrollStartX = getScrollX();
                touchDownPoint.y = touchY;
                lastTouchPoint.set(touchDownPoint);
                dragState = scroller.isFinished() ? IDLE : DRAG;
                break;
            case MotionEvent.ACTION_MOVE:
                float diffX = touchDownPoint.x - touchX;
                float diffY = touchDownPoint.y - touchY;
                // Takes over the gesture only for horizontal movement that passes touchSlop and
                // exceeds the vertical movement.
                if (Math.abs(diffX) > touchSlop) {
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        dragState = DRAG;
                        touchDownPoint.set(touchX, touchY);

                        // Shifts the anchor by touchSlop toward the finger so scrolling starts
                        // from zero instead of jumping. With down at x 100, slop 8 and the finger
                        // at 120, diffX is -20, the anchor moves to 108, and the first drag delta
                        // is -12 rather than -20.
                        if (diffX < 0.0F) {
                            lastDragOffset = touchSlop;
                        } else if (diffX > 0.0F) {
                            lastDragOffset = (-touchSlop);
                        } else {
                            lastDragOffset = 0.0F;
                        }
                        lastTouchPoint.offset(lastDragOffset, 0.0F);
                    }
                }
                break;
            default:
                break;
        }
        return dragState == DRAG;
    }

    /**
     * on Touch event
     * support for overscroll
     */
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        int childCount = getChildCount();
        if ((childCount == 0) || !scrollEnabled) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        int action = ev.getActionMasked();
        float touchX = ev.getX();
        float touchY = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                scrollStartX = getScrollX();
                touchDownPoint.x = touchX;
                touchDownPoint.y = touchY;
                lastTouchPoint.set(touchDownPoint);
                dragState = scroller.isFinished() ? IDLE : DRAG;
                break;
            case MotionEvent.ACTION_UP:
                if (dragState == DRAG) {
                    VelocityTracker tracker = velocityTracker;
                    // Velocity in pixels per second, capped at maxFlingVelocity.
                    tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // change DPI screen velocity
                    int initVelocityX = (int) tracker.getXVelocity();
                    int initVelocityY = (int) tracker.getYVelocity();

                    final float moved = lastTouchPoint.x - touchX;
                    int newVelocityX = initVelocityX;
                    int newVelocityY = initVelocityY;

                    // For the threshold test, screen type 6 divides the velocity by 0.9 × density
                    // and type 5 by density, while other types use it unscaled. The raw velocity
                    // still sets the animation duration.
                    int screenType = DimensionUtils.getScreenType();
                    if (screenType == 6) {
                        newVelocityX = (int) (initVelocityX
                                / (0.9f * DimensionUtils.displayMetrics.density));
                        newVelocityY = (int) (initVelocityY
                                / (0.9f * DimensionUtils.displayMetrics.density));
                    } else if (screenType == 5) {
                        newVelocityX = (int) (initVelocityX
                                / DimensionUtils.displayMetrics.density);
                        newVelocityY = (int) (initVelocityY
                                / DimensionUtils.displayMetrics.density);
                    }

                    // A rightward fling (positive X velocity) goes to the previous page only if
                    // the finger ended right of the anchor, and otherwise stays. The leftward case
                    // mirrors this toward the next page, and smoothScrollToPage clamps the result
                    // to 0..childCount-1.
                    if ((newVelocityX > VELOCITY_LIMIT_SCREEN_TYPE_1543_960 &&
                            newVelocityY < VELOCITY_LIMIT_SCREEN_TYPE_1543_960_V2)) {
                        if (moved < 0.0F) {
                            smoothScrollToPage(currentScreen - 1, initVelocityX);
                        } else {
                            smoothScrollToPage(currentScreen, initVelocityX);
                        }
                    } else if ((newVelocityX < -VELOCITY_LIMIT_SCREEN_TYPE_1543_960 &&
                            newVelocityY > -VELOCITY_LIMIT_SCREEN_TYPE_1543_960_V2)) {
                        if (moved > 0.0F) {
                            smoothScrollToPage(currentScreen + 1, initVelocityX);
                        } else {
                            smoothScrollToPage(currentScreen, initVelocityX);
                        }
                    } else {
                        // Without a fling, the page changes once the drag passes a third of a
                        // page. With width 900, currentScreen 1, scrollX 1200 and lastDragOffset
                        // -8, the result is (1208 + 600) / 900 = 2; at scrollX 1100 it is (1108 +
                        // 600) / 900 = 1 and the page stays. Backward drags add width / 3 for the
                        // same one-third rule.
                        final int width = getChildWidth();
                        final int scrollX = getScrollX();
                        final int whichScreen;
                        // scrollX together with lastDragOffset for snap calculation
                        int tempOffsetX = (int) (scrollX - lastDragOffset);
                        if (scrollX / width >= currentScreen) {
                            whichScreen = (tempOffsetX + 2 * (width / 3))
                                    / width;
                        } else {
                            whichScreen = (tempOffsetX + width / 3)
                                    / width;
                        }
                        smoothScrollToPage(whichScreen, SWIPE_DISTANCE);
                    }
                    // The tracker is recycled only after a drag; a tap snaps instead and keeps the
                    // tracker for the next gesture.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                } else {
                    snapToNearestPage();
                }
                dragState = IDLE;

                // reset the edge effect
                if (this.leftEdgeEffect != null) {
                    leftEdgeEffect.onRelease();
                }
                if (this.rightEdgeEffect != null) {
                    rightEdgeEffect.onRelease();
                }
                edgePullDistance = 0;
                lastDragOffset = 0.0F;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once dragging, diffX is the step from the previous handled move, because
                // touchDownPoint is updated on each move below.
                int diffX = (int) (touchDownPoint.x - touchX);
                int diffY = (int) (touchDownPoint.y - touchY);
                boolean xChanged = Math.abs(diffX) > touchSlop;
                boolean yWithinSlop = Math.abs(diffY) < touchSlop;
                boolean horizontalOnly = xChanged && yWithinSlop;

                // onTouchEvent starts its own drag when a move passes touchSlop horizontally while
                // staying within it vertically, using the same anchor shift as
                // onInterceptTouchEvent.
                if (horizontalOnly && dragState != DRAG) {
                    dragState = DRAG;
                    if (diffX < 0) {
                        lastDragOffset = touchSlop;
                    } else if (diffX > 0) {
                        lastDragOffset = (-touchSlop);
                    } else {
                        lastDragOffset = 0;
                    }
                    lastTouchPoint.offset(lastDragOffset, 0);
                }
                if (dragState == DRAG) {
                    touchDownPoint.x = touchX;
                    touchDownPoint.y = touchY;
                    final float deltaX = lastTouchPoint.x - touchDownPoint.x;
                    final float deltaY = lastTouchPoint.y - touchDownPoint.y;
                    // The drag continues unless vertical travel from the anchor exceeds 0.35 of
                    // the width and is steeper than overscrollFactor. When drag is false,
                    // including when deltaX is exactly 0, the else branch cancels the gesture.
                    boolean drag =
                            deltaX != 0.0f
                                    && !(Math.abs(deltaY) > OVERSCROLL_THRESHOLD * getWidth() && Math
                                    .abs(deltaY / deltaX) > overscrollFactor);

                    if (drag) {
                        // Scrolls to the starting scroll position plus the drag distance, clamped
                        // to minScrollX..maxScrollX; the unclamped destScrollX decides which edge
                        // is pulled.
                        int destScrollX = Math.round(scrollStartX + deltaX);
                        scrollTo(Math.max(minScrollX, Math.min(destScrollX, maxScrollX)), 0);
                        int overScrollMode = getOverScrollMode();
                        boolean onceScrolled = false;
                        if (overScrollMode == android.view.View.OVER_SCROLL_ALWAYS) {
                            onceScrolled = true;
                        } else if (overScrollMode == android.view.View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
                            onceScrolled = maxScrollX > 0;
                        }
                        if (onceScrolled && leftEdgeEffect != null && rightEdgeEffect != null) {
                            if (destScrollX < minScrollX) {
                                // Each edge takes real pull only until about 80 px of per-event
                                // movement has built up, and the opposite edge is released so only
                                // one side glows.
                                if (edgePullDistance < OVERSCROLL_THRESHOLD_PX) {
                                    edgePullDistance = edgePullDistance + Math.abs(diffX);
                                    leftEdgeEffect.onPull(diffX * 1.0f / getWidth());
                                } else {
                                    leftEdgeEffect.onPull(0.0F);
                                }
                                if (!rightEdgeEffect.isFinished()) {
                                    rightEdgeEffect.onRelease();
                                }
                            } else if (destScrollX > maxScrollX) {
                                if (edgePullDistance < OVERSCROLL_THRESHOLD_PX) {
                                    edgePullDistance = edgePullDistance + Math.abs(diffX);
                                    rightEdgeEffect.onPull(diffX * 1.0f / getWidth());
                                } else {
                                    rightEdgeEffect.onPull(0.0F);
                                }
                                if (!leftEdgeEffect.isFinished()) {
                                    leftEdgeEffect.onRelease();
                                }
                            }
                            if ((leftEdgeEffect != null && !leftEdgeEffect.isFinished()) ||
                                    rightEdgeEffect != null && !rightEdgeEffect.isFinished()) {
                                ViewCompat.postInvalidateOnAnimation(this);
                            }
                        }
                    } else {
                        // send cancel event
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        // The copied event keeps its pointer-index bits and is fed back through
                        // this method, whose ACTION_CANCEL branch snaps to the nearest page and
                        // resets drag state. Recycling it afterwards returns the obtained event.
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL
                                | (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                        onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel snaps first, then zeroes both touch points and returns to IDLE.
                snapToNearestPage();
                lastTouchPoint.set(0, 0);
                touchDownPoint.set(0, 0);
                dragState = IDLE;

                if (this.leftEdgeEffect != null) {
                    this.leftEdgeEffect.onRelease();
                }
                if (this.rightEdgeEffect != null) {
                    this.rightEdgeEffect.onRelease();
                }
                edgePullDistance = 0;
                lastDragOffset = 0.0F;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        int x = getScrollX();
        // The left glow is rotated 270° along the left edge and offset by Math.min(0, x). It keeps
        // requesting frames while draw reports that more animation remains.
        if ((leftEdgeEffect != null) && (!leftEdgeEffect.isFinished())) {
            final int restoreCount = canvas.save();
            final int height = getHeight() - getPaddingTop() - getPaddingBottom();
            canvas.rotate(270.0F);
            canvas.translate(-height + getPaddingTop(), Math.min(0, x));
            leftEdgeEffect.setSize(height, getWidth());
            if (leftEdgeEffect.draw(canvas)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
            canvas.restoreToCount(restoreCount);
        }
        // The right glow is rotated 90° and placed past Math.max(maxScrollX, x) plus one view
        // width, beyond the last page.
        if ((rightEdgeEffect != null) && (!rightEdgeEffect.isFinished())) {
            int restoreCount = canvas.save();
            final int width = getWidth();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            canvas.rotate(90.0F);
            canvas.translate(-getPaddingTop(), -(Math.max(maxScrollX, x) + width));
            rightEdgeEffect.setSize(height, getWidth());
            if (rightEdgeEffect.draw(canvas)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
            canvas.restoreToCount(restoreCount);
        }
    }

    private void snapToNearestPage() {
        int childWidth = getChildWidth();

        int scrollX = getScrollX();

        // Rounds to the nearest page: width 900 and scrollX 1400 give (1400 + 450) / 900 = 2.
        int whichScreen = (scrollX + childWidth / 2) / childWidth;
        smoothScrollToPage(whichScreen, 0);
    }

    private void smoothScrollToPage(int whichScreen, final int velocity) {
        // A request made while an animation is running is dropped, so the first target wins.
        if (!scroller.isFinished()) {
            return;
        }

        // Clamps the page and records it for computeScroll to commit; the animation also brings
        // scrollY back to 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        pendingScreen = whichScreen;

        int newX = whichScreen * getChildWidth();
        int delta = newX - getScrollX();
        int startX = getScrollX();
        int startY = getScrollY();
        int dx = delta;
        int dy = 0 - startY;
        int distance = getWidth();
        int halfDistance = distance / 2;
        // With a velocity, duration is 4 × round(1000 × |influence / velocity|) ms, where
        // influence eases the distance through a sine. For example, dx 450 of width 900 gives
        // sin(0) and influence 450, so velocity 3000 gives 4 × 150 = 600 ms. Without a velocity it
        // is 300 ms per page plus 300, such as 450 ms for half a page, and both cases are capped
        // at 600 ms.
        float distanceInfluenceForSnapDuration = (float) halfDistance * (float) Math.sin((float) ((Math.min(1.0f, (float) Math.abs(dx) * 1.0f / (float) distance) - 0.5f) * 0.4712389167638204)) + (float) halfDistance;
        int duration = 0;
        final int absVelocity = Math.abs(velocity);
        if (absVelocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distanceInfluenceForSnapDuration / absVelocity));
        } else {
            float pageDelta = (float) Math.abs(dx) / distance;
            duration = (int) ((pageDelta + 1) * 300);
        }
        duration = Math.min(duration, 600);
        scroller.startScroll(startX, startY, dx, dy, duration);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame applies its position and redraws. Crossing 0 or
        // maxScrollX during the animation passes the current velocity to the matching edge glow.
        if (scroller.computeScrollOffset()) {
            final int oldX = getScrollX();
            final int x = scroller.getCurrX();
            scrollTo(x, scroller.getCurrY());
            postInvalidate();
            boolean isValid = false;
            final int overScrollMode = getOverScrollMode();
            if (overScrollMode == android.view.View.OVER_SCROLL_ALWAYS) {
                isValid = true;
            } else if (overScrollMode == android.view.View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
                isValid = this.maxScrollX > 0;
            }

            if (isValid) {
                if ((x < 0) && (oldX >= 0) && (leftEdgeEffect != null)) {
                    leftEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                } else if ((x > maxScrollX) && (oldX <= maxScrollX) && (rightEdgeEffect != null)) {
                    rightEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                }
            }
        } else if (pendingScreen != -1) {
            int oldScreen = currentScreen;
            currentScreen = Math.max(0, Math.min(pendingScreen, getChildCount() - 1));
            pendingScreen = -1;
            if ((viewSwitchListener != null) && (oldScreen != currentScreen)) {
                getChildAt(currentScreen);
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        if (getChildWidth() <= 0.0F) {
            return;
        }
        if ((viewSwitchListener != null) && (x >= 0)) {
            getChildCount();
        }
    }

    private void setVisibleView(int page) {
        int oldScreen = currentScreen;
        currentScreen = Math.max(0, Math.min(page, getChildCount() - 1));
        // When the view is at least as wide as tall, only currentScreen changes and the scroll
        // waits until onSizeChanged sees w < h. Otherwise scrollX jumps to the page without
        // animation.
        if (getChildWidth() >= getChildHeight()) {
            pendingScrollToEnd = true;
            return;
        }
        int pageWidth = getChildWidth();
        int newX = currentScreen * pageWidth;
        if (newX != getScrollX()) {
            scrollTo(newX, 0);
        }
        if ((viewSwitchListener != null) && (oldScreen != currentScreen)) {
            getChildAt(currentScreen);
        }
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        viewSwitchListener = listener;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public void setSelection(int index) {
        pendingScreen = -1;
        scroller.forceFinished(true);

        int count = getChildCount();
        // Here index is limited to 0..count, and setVisibleView limits it further to count - 1.
        // Stopping the scroller and clearing pendingScreen keep computeScroll from overriding the
        // selection.
        index = Math.min(Math.max(index, 0), count);

        requestLayout();
        setVisibleView(index);
    }

    protected PagingLayout(Context context) {
        super(context);
        // The scroller and touch points must exist before any touch or computeScroll call, because
        // those use them without null checks.
        scroller = new OverScroller(context);
        touchDownPoint = new PointF();
        lastTouchPoint = new PointF();
    }

}
