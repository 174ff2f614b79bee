package com.huawei.appmarket.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A vertical layout of a head view above a ViewPager. Once an expandable head is set, a vertical
 * drag that the ScrollCallback allows scrolls the layout by up to the head's height: dragging up
 * hides the head, dragging down brings it back. The pager is given the layout's full height, so it
 * fills the space the hidden head leaves.
 */
public class ExpandScrollLayout extends LinearLayout {

    /**
     * Asked before the layout scrolls; false keeps the head where it is.
     */
    public interface ScrollCallback {
        boolean canScroll();
    }

    private final int touchSlop;

    private View headView;

    private ViewPager viewPager;

    private ScrollCallback scrollCallback;

    private boolean hasExpandLayout;

    private float lastY;

    public ExpandScrollLayout(Context context) {
        this(context, null);
    }

    public ExpandScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeadView(View headView) {
        this.headView = headView;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setOnScrollListener(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void setHasExpandLayout(boolean hasExpandLayout) {
        this.hasExpandLayout = hasExpandLayout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewPager != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            viewPager.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
        }
    }

    private int getHeadHeight() {
        if (!hasExpandLayout || headView == null || headView.getVisibility() != VISIBLE) {
            return 0;
        }
        return headView.getHeight();
    }

    /**
     * A drag can move the layout when it goes up while the head still shows, or down while part of
     * it is hidden, and the callback (if any) allows it.
     */
    private boolean canMove(float dy) {
        int headHeight = getHeadHeight();
        if (headHeight == 0) {
            return false;
        }
        boolean possible = (dy < 0 && getScrollY() < headHeight) || (dy > 0 && getScrollY() > 0);
        return possible && (scrollCallback == null || scrollCallback.canScroll());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (Math.abs(dy) > touchSlop && canMove(dy)) {
                    lastY = event.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                if (canMove(dy)) {
                    int target = Math.max(0, Math.min(getHeadHeight(), getScrollY() - (int) dy));
                    scrollTo(0, target);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
