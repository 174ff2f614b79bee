/*
 * Pager that can pass touch events to a UserNotifySnapshot bounce helper for an overscroll effect
 * at the first and last pages. The bounceEnable styleable attribute turns bouncing on and is the
 * only point where the helper is created. Both touch handlers increment one shared counter of
 * ACTION_UP events, and bouncing starts only once it exceeds two. The helper calls back through
 * BounceCallback: head and tail bouncing are off, while start and end bouncing are allowed only at
 * rest on page 0 or page pageCount - 1.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.RoundImageAttrs;

public class BounceViewPager extends FixViewPager implements UserNotifySnapshot.BounceCallback {

    private static final String TAG = BounceViewPager.class.getSimpleName();

    protected boolean bounceEnabled = false;

    /**
     * Defaults to 2 and must be kept in step with the adapter through setPageCount, since
     * canBounceEnd compares the last index against it.
     */
    private int pageCount = 2;

    private UserNotifySnapshot bounceHelper = null;

    private int touchUpCount = 0;

    private boolean bounceActive = false;

    /**
     * Latest pixel offset from onPageScrolled; 0 means the pager rests exactly on a page.
     */
    private int scrollOffsetPixels;

    public BounceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public BounceViewPager(Context context) {
        super(context);
        initAttributes(null);
    }

    /**
     * The TypedArray is recycled in finally even when reading fails, and a failure is logged and
     * leaves bounceEnabled false.
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = null;
            try {
                a = this.getContext().obtainStyledAttributes(attrs, RoundImageAttrs.bounce_view);
                bounceEnabled = a.getBoolean(RoundImageAttrs.bounce_view_bounceEnable, false);
            } catch (Exception e) {
                AppLogger2.error(TAG, "init(AttributeSet attrs) " + e.getClass().getName());
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        }
        // The helper is created only here, so turning bounce on later through setBounceEnable
        // finds no helper on a pager built without the attribute.
        if (bounceEnabled) {
            bounceHelper = new UserNotifySnapshot(this);
        }
    }

    @Override
    public boolean canBounceHead() {
        return false;
    }

    @Override
    public boolean canBounceTail() {
        return false;
    }

    @Override
    public boolean canBounceStart() {
        // getCurrentItem comes from FixViewPager, so with a reversed adapter this tests the
        // logical first page.
        return getCurrentItem() == 0 && 0 == scrollOffsetPixels;
    }

    @Override
    public boolean canBounceEnd() {
        return getCurrentItem() == pageCount - 1 && 0 == scrollOffsetPixels;
    }

    @Override
    public void onPageScrolled(int position, float offset, int scrollOffsetPixels) {
        this.scrollOffsetPixels = scrollOffsetPixels;
        super.onPageScrolled(position, offset, scrollOffsetPixels);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Bouncing only takes effect after more than two touch-up events.
        if (touchUpCount <= 2 && MotionEvent.ACTION_UP == ev.getAction()) {
            // The counter stops growing at 3, which is all the check below needs.
            touchUpCount++;
        }
        bounceActive = touchUpCount > 2 && bounceEnabled;
        // When the helper claims the event, the base pager still sees it so its own drag tracking
        // stays current, and the pager intercepts regardless of that call's result.
        if (bounceActive && bounceHelper != null && bounceHelper.handleInterceptTouchEvent(ev)) {
            try {
                super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                AppLogger2.warning(TAG, "onInterceptTouchEvent  " + "IllegalArgumentException:"
                        + e.toString());
            }
            return true;
        } else {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from the base pager is treated as no interception.
                return false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchUpCount <= 2 && MotionEvent.ACTION_UP == ev.getAction()) {
            touchUpCount++;
        }
        bounceActive = touchUpCount > 2 && bounceEnabled;
        try {
            // The helper gets first claim on the event; only unclaimed events reach the base
            // pager's paging.
            if (bounceActive && bounceHelper != null && bounceHelper.handleTouchEvent(ev)) {
                return true;
            } else {
                return super.onTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {
            AppLogger2.error(TAG, "onTouchEvent(MotionEvent ev) " + e.toString());
            return false;
        }
    }

    public void setBounceEnable(boolean enable) {
        bounceEnabled = enable;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

}
