// Stand-in for the UI kit widget com.huawei.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout (not served):
// a FrameLayout that starts a refresh when its content, scrolled to the top, is pulled down.
package com.huawei.uikit.hwswiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class HwSwipeRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private Callback callback;
    private boolean refreshing;
    private float downY;

    public HwSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public HwSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh that a callback asked to wait for. */
    public void notifyRefreshStatusEnd() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            if (dy < -touchSlop && callback != null) {
                callback.onScrollUp();
            } else if (dy > touchSlop && content != null && !content.canScrollVertically(-1)) {
                startRefresh();
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    private void startRefresh() {
        if (refreshing || callback == null || !callback.isEnabled()) {
            return;
        }
        refreshing = callback.needToWait();
        callback.onRefreshStart();
    }

    public interface Callback {
        boolean isEnabled();

        boolean needToWait();

        void onRefreshStart();

        void onScrollUp();
    }
}
