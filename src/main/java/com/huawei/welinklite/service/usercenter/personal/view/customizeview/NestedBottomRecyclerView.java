/*
 * A pull-up list view that changes how it answers vertical-scroll queries when its direct parent
 * is a NestedScrollOffset. In that case it always claims it can scroll in the positive direction,
 * and it claims it can scroll in the negative direction whenever the parent reports itself
 * scrolled. When attached to a window it installs an over-scroll listener that forwards the start,
 * progress and end of an over-scroll to the ScrollDownCallback held in its field.
 */
package com.huawei.welinklite.service.usercenter.personal.view.customizeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.huawei.appgallery.foundation.ui.framework.widget.PullUpListView;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.uikit.hwrecyclerview.widget.HwOnOverScrollListener;
import com.huawei.welinklite.framework.widget.nestedscrolling.NestedScrollOffset;
import com.huawei.welinklite.framework.widget.nestedscrolling.ScrollDownCallback;
import com.huawei.welinklite.framework.widget.nestedscrolling.ScrollDownListenable;

/**
 * description: PullUpListView with scroll down listener
 */
public class NestedBottomRecyclerView extends PullUpListView implements ScrollDownListenable {
    /**
     * Null until setScrollDownListener is called, and each over-scroll callback checks for null,
     * so events before then are dropped.
     */
    private ScrollDownCallback scrollDownListener;

    public NestedBottomRecyclerView(Context context) {
        super(context);
    }

    public NestedBottomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedBottomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        ViewParent parent = getParent();
        AppLogger2.debug("NestedBottomRecyclerView", "canScrollVertically,parent:" + parent);
        // In the positive direction a NestedScrollOffset parent makes the answer true whatever the
        // list content is; any other parent falls through to the normal check.
        if (direction > 0) {
            if (parent instanceof NestedScrollOffset) {
                return true;
            }
        } else if (direction < 0) {
            if (parent instanceof NestedScrollOffset) {
                // In the negative direction, a parent that is already scrolled gets the gesture
                // reported as scrollable; otherwise the list's own ability to scroll decides.
                boolean canScrollUp = ((NestedScrollOffset) parent).isScrolled();
                if (canScrollUp) {
                    AppLogger2.debug("NestedBottomRecyclerView", "canScrollVertically,parent can scroll up");
                    return true;
                }
                return super.canScrollVertically(direction);
            }
        }
        return super.canScrollVertically(direction);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener reads the field each time an event fires, so a callback set after
        // attachment still receives events; each attach installs a new listener.
        setOverScrollListener(new HwOnOverScrollListener() {
            @Override
            public void onOverScrollStart() {
                if (scrollDownListener != null) {
                    scrollDownListener.onDragStart();
                }
            }

            @Override
            public void onOverScrolled(float y) {
                if (scrollDownListener != null) {
                    scrollDownListener.onDragProgress(y);
                }
            }

            @Override
            public void onOverScrollEnd() {
                if (scrollDownListener != null) {
                    scrollDownListener.onDragEnd();
                }
            }
        });
    }

    @Override
    public void setScrollDownListener(ScrollDownCallback listener) {
        this.scrollDownListener = listener;
    }
}
