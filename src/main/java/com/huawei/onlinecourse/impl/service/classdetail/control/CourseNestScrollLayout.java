/*
 * Vertical layout that scrolls itself by up to headScrollHeight pixels, so the head view slides
 * out before the ViewPager's list takes over scrolling. scrollTo clamps the offset and keeps atTop
 * (offset 0, head fully shown) and atBottom (offset at the limit, head collapsed) current. The
 * touch methods use those flags and the ScrollListener's list state to decide whether this view
 * scrolls the head or the gesture goes to the children. Handing a gesture over is done by
 * replaying the current event as a fresh CANCEL and DOWN. The head, navigator and pager setters
 * must be called before measuring, or onMeasure keeps only the plain LinearLayout sizes.
 */
package com.huawei.onlinecourse.impl.service.classdetail.control;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.quicknotekit.Dimens;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.math.BigDecimal;

public class CourseNestScrollLayout extends LinearLayout {

    /**
     * Supplied by the page. It reports whether the inner list is at its top or bottom, and it is
     * told the head's scroll offset.
     */
    public interface ScrollListener {
        void onHeadScroll(int currentY, int maxY);

        boolean isAtBottom();

        boolean isAtTop();
    }

    /**
     * ln(0.78)/ln(0.9) is about 2.36. The fling-distance estimate uses it as an exponent factor.
     */
    private static float flingDecelerationRate = (float) (Math.log(0.78D) / Math.log(0.9D));

    private boolean atBottom;

    private boolean atTop;

    private final OverScroller scroller;

    private ScrollListener scrollListener;

    private VelocityTracker velocityTracker;

    private int maxFlingVelocity;

    private int minFlingVelocity;

    private float flingInertia;

    private float scrollFriction;

    /**
     * Set once a move gesture has been handed to the children. Later interception checks read it,
     * and the intercept and touch paths clear it.
     */
    private boolean isDispatching;

    private boolean immerse;

    private LinearLayout navigatorView;

    private LinearLayout headView;

    private ViewPager viewPager;

    /**
     * Upper limit for the scroll offset: the head height, or the head height minus getNavHeight()
     * when immerse is set.
     */
    private int headScrollHeight;

    private int headHeight;

    /**
     * Set for 50 ms after the head reaches its limit and the gesture is passed down.
     * canHandleTouchAction reads it.
     */
    private boolean ignoreIntercept;

    private boolean isDragging;

    private int touchSlop;

    private float lastTouchY;

    /**
     * Y of the last event passed through dispatchTouchEvent. It gives the move direction for
     * shouldDispatchMove.
     */
    float lastDispatchY;

    public CourseNestScrollLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.isDispatching = false;
        this.immerse = false;
        this.ignoreIntercept = false;
        this.scrollFriction = ViewConfiguration.getScrollFriction();
        setOrientation(LinearLayout.VERTICAL);
        this.scroller = new OverScroller(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        BigDecimal bigDecimal = new BigDecimal(Float.toString(context.getResources()
                .getDisplayMetrics().density));
        // Density times fixed constants. For density 3.0 this gives 480 × 386.0878 × 0.84, about
        // 155,670, a scale for the fling-distance formula.
        this.flingInertia = bigDecimal.multiply(new BigDecimal("160.0")).floatValue()
                * 386.0878f * 0.84f;
    }

    private void abortScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    private void animateScrollTo(int targetY, int duration) {
        int scrollY = getScrollY();
        // The delta is relative to the current offset, so the animation ends exactly at targetY;
        // computeScroll then drives it frame by frame.
        scroller.startScroll(0, scrollY, 0, targetY - scrollY, duration);
        invalidate();
    }

    private boolean canHandleTouchAction(int action) {
        // Within the 50 ms ignoreIntercept window, an up with the list at
        // its top and the head collapsed is intercepted here.
        if (!this.isDispatching && this.ignoreIntercept && action == MotionEvent.ACTION_UP && isListenerAtTop() && atBottom) {
            return false;
        }
        // While a handed-over gesture is active and a fling is still running, this returns false,
        // so onInterceptTouchEvent takes every event.
        return scroller.isFinished() || !this.isDispatching;
    }

    /**
     * Estimates how far a fling of this velocity travels: friction × inertia × exp(d/(d−1) ×
     * ln(0.35·|v| / (friction × inertia))). With d ≈ 2.36 the exponent factor is about 1.74, so
     * the distance grows faster than the velocity. handleFling uses it to decide whether a fling
     * would pass an edge.
     */
    private double computeFlingDistance(int velocity) {
        double logDeceleration = getLogDeceleration(velocity);
        float d = flingDecelerationRate;
        double doubleValue =
                new BigDecimal(Float.toString(d)).subtract(new BigDecimal("1.0")).doubleValue();
        return this.scrollFriction * this.flingInertia *
                Math.exp((d / doubleValue) * logDeceleration);
    }

    /**
     * Height of the course navigation bar. On API 21 and later the status bar height is added,
     * since content reaches under it there. onMeasure subtracts it in immerse mode.
     */
    public static int getNavHeight() {
        int dimensionPixelSize = ApplicationWrapper.getInstance().getContext().getResources()
                .getDimensionPixelSize(Dimens.course_nav_height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return dimensionPixelSize + UiHelper.getStatusBarHeight();
        }
        return dimensionPixelSize;
    }

    /**
     * True when the children should receive a fresh gesture. That is the case when the head is
     * collapsed with the list at its top and the finger moves down, when the head is partly
     * scrolled, or when the head is expanded and either the list is at its top or the finger moves
     * up. It is never true while already dispatching or while the list is at its bottom.
     */
    private boolean shouldDispatchMove(float f) {
        return !isDispatching && ((isListenerAtTop() && atBottom && f > 0.0f)
                || (!atBottom && !atTop) || (atTop && isListenerAtTop())
                || (atTop && f < 0.0f)) && !isListenerAtBottom();
    }

    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * True when the head sits at a limit and the finger pushes further: up while collapsed, or
     * down while expanded with the list not at its top.
     */
    private boolean shouldPullHead(float f) {
        return scroller.isFinished() && ((getScrollY() == headScrollHeight && f < 0.0f)
                || (getScrollY() == 0 && f > 0.0f && !isListenerAtTop()));
    }

    private boolean isListenerAtBottom() {
        ScrollListener scrollListener = this.scrollListener;
        if (scrollListener != null) {
            return scrollListener.isAtBottom();
        }
        return false;
    }

    private boolean isListenerAtTop() {
        ScrollListener scrollListener = this.scrollListener;
        if (scrollListener != null) {
            return scrollListener.isAtTop();
        }
        return false;
    }

    private double getLogDeceleration(int velocity) {
        return Math.log((Math.abs(velocity) * 0.35f) / (this.scrollFriction * this.flingInertia));
    }

    /**
     * A positive velocity means the finger moved down, toward offset 0. If the estimated distance
     * would pass the edge, the view snaps there in 500 ms instead of flinging. Example: offset
     * 100, estimate 150 → 100 − 150 ≤ 0 → animate to 0. Otherwise the sign is flipped, because
     * scroll offsets grow opposite to finger motion.
     */
    private void handleFling(int velocity) {
        int computeFlingDistance = (int) computeFlingDistance(velocity);
        if (velocity > 0) {
            if (getScrollY() - computeFlingDistance <= 0) {
                animateScrollTo(0, 500);
            } else {
                fling(-velocity);
            }
        }
        if (velocity < 0) {
            if (headScrollHeight - getScrollY() - computeFlingDistance <= 0) {
                animateScrollTo(headScrollHeight, 500);
            } else {
                fling(-velocity);
            }
        }
    }

    private void recycleVelocityTracker() {
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    public void fling(int velocityY) {
        // Vertical bounds of 0 to headScrollHeight keep the fling inside the head's range.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, this.headScrollHeight);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Goes through the overridden scrollTo, so each animation frame updates atTop and
            // atBottom and stops at an edge.
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    public int getHeadScrollHeight() {
        return this.headScrollHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getAction();
        float y = motionEvent.getY();
        // Action 0 is DOWN and 2 is MOVE. The codes come from getAction() without masking.
        if (actionMasked != 0) {
            if (actionMasked == 2) {
                float f = y - this.lastDispatchY;
                // The slop is measured from the gesture's last touch Y, but the direction comes
                // from the previous dispatched event.
                if (Math.abs(y - this.lastTouchY) > this.touchSlop && shouldDispatchMove(f)) {
                    this.isDispatching = true;
                    // The current event is first sent on as CANCEL so that the child holding the
                    // gesture releases it. A copy turned into DOWN then restarts routing, so
                    // interception and child selection run again from this point.
                    motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                    MotionEvent obtain = MotionEvent.obtain(motionEvent);
                    dispatchTouchEvent(motionEvent);
                    obtain.setAction(MotionEvent.ACTION_DOWN);
                    this.lastDispatchY = y;
                    boolean handled = dispatchTouchEvent(obtain);
                    obtain.recycle();
                    return handled;
                }
            }
        } else {
            // DOWN resets both reference points, so later slop and direction checks start from the
            // touch point.
            this.lastDispatchY = y;
            this.lastTouchY = y;
        }
        this.lastDispatchY = y;
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getAction();
        float y = motionEvent.getY();
        // A refused action is intercepted, and the rest of the gesture comes to onTouchEvent.
        if (!canHandleTouchAction(actionMasked)) {
            return true;
        }
        if (actionMasked == 0) {
            this.lastTouchY = y;
        } else if (actionMasked == 2) {
            float f = y - this.lastTouchY;
            if (Math.abs(f) > this.touchSlop) {
                this.isDragging = true;
                // At the list's bottom the children keep the gesture, so the list scrolls on its
                // own.
                if (isListenerAtBottom()) {
                    this.isDispatching = false;
                    return false;
                }
                // With the head fully shown and the list scrolled down, a downward drag goes to
                // the list first so it can scroll back to its top.
                if (this.atTop && !isListenerAtTop() && f > 0.0f && scroller.isFinished()) {
                    this.isDispatching = false;
                    return false;
                } else if (!this.atBottom || (isListenerAtTop() && this.atBottom && f > 0.0f)) {
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.headView != null && viewPager != null && navigatorView != null) {
            // Children 0 and 1 are measured with unspecified height to get their natural heights.
            // headView's measured height then sets the scroll range.
            getChildAt(0).measure(widthMeasureSpec, View.MeasureSpec
                    .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            if (getChildAt(1) != null) {
                getChildAt(1).measure(widthMeasureSpec, View.MeasureSpec
                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            }
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            this.headHeight = this.headView.getMeasuredHeight();
            this.headScrollHeight = this.headHeight;
            // In immerse mode the top strip of height getNavHeight() stays covered, so the head
            // scrolls less and the pager is shorter. Example: view 2000, navigator 120, nav height
            // 200, head 600 → pager 1680 and headScrollHeight 400. With the list at its bottom the
            // pager becomes 2000 − 120 − 600 = 1280.
            if (this.immerse) {
                layoutParams.height = getMeasuredHeight()
                        - navigatorView.getMeasuredHeight() - getNavHeight();
                this.headScrollHeight = this.headHeight - getNavHeight();
                if (isListenerAtBottom()) {
                    layoutParams.height = (getMeasuredHeight() - navigatorView.getMeasuredHeight())
                            - this.headView.getMeasuredHeight();
                }
            } else {
                layoutParams.height = getMeasuredHeight() - navigatorView.getMeasuredHeight();
            }
            // The measured height is the sum of head, navigator and pager, taller than the visible
            // area. That extra height is what scrolling the head reveals and hides.
            setMeasuredDimension(getMeasuredWidth(), this.headView.getMeasuredHeight()
                    + navigatorView.getMeasuredHeight() + viewPager.getMeasuredHeight());
        }
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        ScrollListener scrollListener = this.scrollListener;
        if (scrollListener != null) {
            // The listener gets headHeight as the maximum, which is larger than the scroll limit
            // in immerse mode.
            scrollListener.onHeadScroll(getScrollY(), this.headHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every event is recorded so that the UP branch can compute the release velocity.
        initVelocityTracker();
        velocityTracker.addMovement(motionEvent);
        int actionMasked = motionEvent.getAction();
        float y = motionEvent.getY();
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked == 3) {
                        this.isDragging = false;
                        recycleVelocityTracker();
                        abortScroll();
                    }
                } else {
                    float f = y - this.lastTouchY;
                    if (!this.isDragging && Math.abs(f) > this.touchSlop) {
                        this.isDragging = true;
                    }
                    if (this.isDragging) {
                        // Dragging down (f > 0) lowers the offset and shows more of the head.
                        // scrollTo clamps the result.
                        scrollBy(0, (int) (-f));
                        // Once the head reaches a limit, or the list is at its bottom, the move is
                        // replayed as DOWN through dispatchTouchEvent so a child starts a new
                        // gesture. ignoreIntercept then blocks an immediate re-intercept for 50
                        // ms.
                        if (shouldPullHead(f) || isListenerAtBottom()) {
                            motionEvent.setAction(0);
                            dispatchTouchEvent(motionEvent);
                            this.isDispatching = false;
                            this.ignoreIntercept = true;
                            postDelayed(new Runnable() {
                                public void run() {
                                    CourseNestScrollLayout.this.ignoreIntercept = false;
                                }
                            }, 50);
                        }
                    }
                    // Updated on every move, so f is the change since the previous event, not
                    // since DOWN.
                    this.lastTouchY = y;
                }
            } else {
                this.isDragging = false;
                // Velocity is in pixels per second and capped at the system maximum. A slower
                // release just stops the scroll where it is.
                velocityTracker.computeCurrentVelocity(1000, (float) this.maxFlingVelocity);
                int yVelocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(yVelocity) > this.minFlingVelocity) {
                    handleFling(yVelocity);
                }
                recycleVelocityTracker();
            }
        } else {
            abortScroll();
            this.lastTouchY = y;
            // Returning true on DOWN makes this view receive the rest of the gesture.
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Out-of-range targets are clamped to 0 to headScrollHeight. The flags are then
        // recalculated from the actual offset, so the early assignments above only matter for the
        // clamping itself.
        boolean z = false;
        this.atBottom = false;
        if (y < 0) {
            this.atTop = true;
            y = 0;
        }
        int maxY = this.headScrollHeight;
        if (y > maxY) {
            this.atBottom = true;
            this.atTop = false;
            y = maxY;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        this.atTop = getScrollY() == 0;
        if (getScrollY() == this.headScrollHeight) {
            z = true;
        }
        this.atBottom = z;
        // Reaching either edge ends any running fling or animation, so it does not keep pushing
        // against the limit.
        if (this.atBottom || this.atTop) {
            OverScroller overScroller = this.scroller;
            if (overScroller != null && !overScroller.isFinished()) {
                this.scroller.abortAnimation();
            }
        }
    }

    public void setHeadView(LinearLayout linearLayout) {
        this.headView = linearLayout;
    }

    public void setImmerse(boolean immerse) {
        this.immerse = immerse;
    }

    public void setNavigatorView(LinearLayout linearLayout) {
        this.navigatorView = linearLayout;
    }

    public void setOnScrollListener(ScrollListener scrollListener2) {
        this.scrollListener = scrollListener2;
    }

    public void setViewPager(ViewPager viewPager2) {
        this.viewPager = viewPager2;
    }
}
