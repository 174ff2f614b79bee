/*
 * ListView with a pull-to-refresh header: an XListViewHeader is added as a header view, and finger
 * moves while the list is at its top grow the header's visible height and scale and fade the inner
 * PullBackLayout. On release, a header taller than the content's measured height starts a refresh
 * and calls RefreshListener.onRefresh. A Scroller then animates the header back, and computeScroll
 * applies each frame. Callers end a refresh with stopRefresh (animated) or cancelRefresh
 * (immediate). The view registers itself as its own scroll listener and forwards events to the
 * listener set through setOnScrollListener; several framework overrides log and swallow
 * exceptions.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.ViewIds11;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * XListView extends ListView to enable pull refresh.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * The value -1 means no reference position; it is set on the first event of a gesture and
     * reset when the gesture ends.
     */
    private float lastRawY = -1.0f;
    private Scroller scroller;
    private OnScrollListener scrollListener;
    private RefreshListener refreshListener;
    private boolean pullRefreshEnabled = false;
    private boolean refreshing = false;
    private XListViewHeader headerView;
    private PullBackLayout pullBackLayout;
    /**
     * Full height of the pull content. A value of 0 means not measured yet, and the scale and
     * alpha updates are skipped while it stays 0.
     */
    private int headerHeight;
    /**
     * Only mode 0 is ever assigned, and computeScroll drives the header height only in that mode.
     */
    private int scrollMode;
    private ValueAnimator animator = null;

    /**
     * onListScrolled is called whenever the header height changes, both by dragging and during the
     * Scroller animation.
     */
    public interface PullScrollListener extends OnScrollListener {
        void onListScrolled(View child);
    }
    public interface RefreshListener {
        void onRefresh();
    }
    /**
     * Makes a reflected field accessible inside AccessController.doPrivileged, for reading
     * framework-internal list state.
     */
    private static class FieldAccessAction implements PrivilegedAction {
        private Field field;

        public FieldAccessAction(Field field) {
            this.field = field;
        }

        @Override
        public Object run() {
            field.setAccessible(true);
            return null;
        }
    }
    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Grows the header by deltaY, with setVisibleHeight clamping the result at 0. Scale and alpha
     * then add deltaY again to the updated height. Example: headerHeight 90 gives restHeight 60;
     * with deltaY 10 and an updated height of 80, scale is 90/90 = 1.0 and alpha is (90-60)/60 =
     * 0.5.
     */
    private void applyPullOffset(float deltaY) {
        headerView.setVisibleHeight(headerView.getVisibleHeight() + (int) deltaY);
        if (headerHeight > 0) {
            float restHeight = (float) (headerHeight * 2) / 3;
            float scale = (deltaY + headerView.getVisibleHeight()) / headerHeight;
            float alpha = (deltaY + headerView.getVisibleHeight() - restHeight) / restHeight;
            if (scale < 0.4f) {
                scale = 0.4f;
            }
            if (scale > 1.0f) {
                scale = 1.0f;
            }
            // Pushing up during a refresh lets the PullBackLayout track the move itself instead of
            // being rescaled and faded.
            if (deltaY < 0 && refreshing) {
                pullBackLayout.enablePull();
                pullBackLayout.onPullMove((int) deltaY);
            } else {
                pullBackLayout.setScaleX(scale);
                pullBackLayout.setScaleY(scale);
                if (alpha >= 0 && headerView.getVisibleHeight() > restHeight) {
                    pullBackLayout.setAlpha(alpha);
                } else {
                    pullBackLayout.setAlpha(0);
                }
            }
        }

        // While not refreshing, moving past the full content height switches the header to READY;
        // dropping back switches it to NORMAL.
        if (pullRefreshEnabled && !refreshing) {
            if (headerView.getVisibleHeight() > headerHeight) {
                headerView.setState(XListViewHeader.STATE_READY);
            } else {
                headerView.setState(XListViewHeader.STATE_NORMAL);
            }
        }

        if (headerView.getVisibleHeight() <= 0 && !refreshing) {
            pullBackLayout.disablePull();
            pullBackLayout.resetLayout();
        }

        // Keeps the list pinned to its first row while the header height changes under the finger.
        setSelection(0);
    }

    /**
     * The view registers itself through super because the overridden setOnScrollListener only
     * stores the caller's listener for forwarding.
     */
    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);

        // init header view
        headerView = new XListViewHeader(context);
        pullBackLayout = (PullBackLayout) headerView.findViewById(ViewIds11.xlistview_header_content);
        addHeaderView(headerView);

        // Captures the content height once after the first layout, then removes the listener so
        // later layouts don't overwrite it.
        headerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                headerHeight = pullBackLayout.getHeight();
                                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        });
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Runs after the framework has handled the event, and only while pull-to-refresh is enabled.
     */
    private void handleTouchEvent(MotionEvent ev) {
        if (lastRawY == -1) {
            lastRawY = ev.getRawY();
        }
        // Fallback for when a touch arrives before the layout listener has measured the content.
        if (headerHeight == 0) {
            headerHeight = pullBackLayout.getHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastRawY;
                lastRawY = ev.getRawY();
                // The header reacts only at the top of the list, and only if it is already showing
                // or the finger moves down. The 1.8 divisor adds resistance: a 90 px finger move
                // grows the header by 50 px.
                if (getFirstVisiblePosition() == 0 &&
                        (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                    applyPullOffset(deltaY / 1.8f);
                    notifyScrollListener();
                }
                break;
            // Every action other than DOWN and MOVE (up, cancel, pointer changes) ends the gesture
            // and clears the reference position.
            default:
                lastRawY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only if the header was pulled past the full content height;
                    // either way the header then animates back.
                    if (pullRefreshEnabled && headerView.getVisibleHeight() > headerHeight) {
                        refreshing = true;
                        headerView.setState(XListViewHeader.STATE_REFRESHING);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
    }

    private void notifyScrollListener() {
        if (scrollListener instanceof PullScrollListener) {
            ((PullScrollListener) scrollListener).onListScrolled(this);
        }
    }

    /**
     * Reads AbsListView's fast scroller and its state field by reflection. A null scroller or any
     * reflection failure yields false, and only state value 2 is reported as a drag.
     */
    private boolean isFastScrollDragging() {
        if (!isFastScrollEnabled()) {
            return false;
        }

        Object fastScroller = null;
        boolean isDrag = false;
        int mState = 0;
        try {
            Field mFastScrollField = AbsListView.class.getDeclaredField("mFastScroll");
            FieldAccessAction fieldAccessActionmFastScrollField = new FieldAccessAction(mFastScrollField);
            AccessController.doPrivileged(fieldAccessActionmFastScrollField);
            fastScroller = mFastScrollField.get(this);
            if (fastScroller == null) {
                return false;
            }

            Class FastScrollerClass = Class.forName("android.widget.FastScroller");
            Field mStateField = FastScrollerClass.getDeclaredField("mState");
            FieldAccessAction fieldAccessActionmStateField = new FieldAccessAction(mStateField);
            AccessController.doPrivileged(fieldAccessActionmStateField);
            mState = (Integer) mStateField.get(fastScroller);
        } catch (Exception e) {
            AppLog.error("XListView", "isDragState Exception");
        }

        if (mState == 2) {
            isDrag = true;
        }
        return isDrag;
    }
    /**
     * Example with headerHeight 90: a height of 150 while refreshing scrolls to 90 (dy -60) over
     * 400 ms; when not refreshing it scrolls to 0 (dy -150). While refreshing, a height of 90 or
     * less is left as it is.
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisibleHeight();
        AppLog.info("XListView", "resetHeaderHeight height" + height);
        if (height <= 0) {
            pullBackLayout.disablePull();
            pullBackLayout.resetLayout();
            return;
        }
        if ((refreshing && height <= headerHeight)) {
            return;
        }
        int finalHeight = 0;
        if (refreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }

        scrollMode = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        AppLog.info("XListView", "resetHeaderHeight startY" + height + ",dy" + (finalHeight - height));
        // trigger computeScroll
        pullBackLayout.animateBack();
        invalidate();
    }

    /**
     * cancel refresh
     */
    public void cancelRefresh() {
        if (animator != null) {
            animator.cancel();
        }
        refreshing = false;
        headerView.setState(XListViewHeader.STATE_REFRESH_FINISHED);

        int height = headerView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        scrollMode = 0;
        AppLog.info("XListView", "cancelRefresh height" + height);
        scroller.startScroll(0, height, 0, -height, 0);
        invalidate();
    }

    /**
     * reset pull header layout
     */
    public void resetPullBackLayout() {
        pullBackLayout.setAlpha(1);
        pullBackLayout.setScaleX(1);
        pullBackLayout.setScaleY(1);
    }

    /**
     * enable to refresh
     *
     * @param enabled is pull to refresh enabled
     */
    public void setPullRefreshEnable(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!pullRefreshEnabled) {
            setOverScrollMode(OVER_SCROLL_ALWAYS);
            pullBackLayout.setVisibility(GONE);
        } else {
            setOverScrollMode(OVER_SCROLL_NEVER);
            pullBackLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * listener that will be called when pull to refresh is triggered
     *
     * @param refreshListener refresh listener
     */
    public void setXListViewListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * stop refresh
     */
    public void stopRefresh() {
        AppLog.info("XListView", "stopRefresh mPullRefreshing " + refreshing);
        if (refreshing == true) {
            refreshing = false;
            headerView.setState(XListViewHeader.STATE_REFRESH_FINISHED);
            resetHeaderHeight();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                headerView.setVisibleHeight(scroller.getCurrY());
                if (scroller.getCurrY() <= 0) {
                    pullBackLayout.disablePull();
                    pullBackLayout.resetLayout();
                }
                if (headerHeight > 0) {
                    float scale = (float) scroller.getCurrY() / headerHeight;
                    if (scale < 0.4f) {
                        scale = 0.4f;
                    }
                    if (scale > 1.0f) {
                        scale = 1.0f;
                    }
                    pullBackLayout.setScaleX(scale);
                    pullBackLayout.setScaleY(scale);

                    float restHeight = (float) (headerHeight * 2) / 3;
                    float alpha = (scroller.getCurrY() - restHeight) / restHeight;
                    if (alpha >= 0 && scroller.getCurrY() > restHeight) {
                        pullBackLayout.setAlpha(alpha);
                    } else {
                        pullBackLayout.setAlpha(0);
                    }
                } else {
                    // With the height still unknown, the content is shown at full scale and
                    // opacity.
                    resetPullBackLayout();
                }
            }
            postInvalidate();
            notifyScrollListener();
        }
        super.computeScroll();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        try {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
            AppLog.info("XListView", "gainFocus=" + gainFocus);
        } catch (Exception e) {
            AppLog.error("XListView", "onFocusChanged exception:");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            AppLog.error("XListView", "onKeyDown  Exception e:");
            return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            AppLog.error("XListView", "onLayout  Exception e:");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
            AppLog.info("XListView", "Operation too fast,Slow down, please.");
        }
        final boolean isDrag = isFastScrollDragging();
        if (isDrag) {
            return true;
        }
        if (!pullRefreshEnabled) {
            return result;
        }
        handleTouchEvent(ev);
        return result;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    public XListViewHeader getHeaderView() {
        return headerView;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (Exception e) {
            AppLog.error("XListView", "layoutChildren Exception= ");
        }
    }
}
