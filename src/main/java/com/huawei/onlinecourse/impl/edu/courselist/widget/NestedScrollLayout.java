package com.huawei.onlinecourse.impl.edu.courselist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

/**
 * Vertical layout holding exactly a header and a content child. It scrolls itself between 0 and
 * the header height, taking nested vertical scroll from the content until the header is fully
 * hidden or shown.
 */
public class NestedScrollLayout extends LinearLayout implements NestedScrollingParent {
    private View headerView;

    private int headerHeight;

    private View contentView;

    private OnScrollChangedListener scrollListener;

    /**
     * Whether the layout takes part in the content's nested scrolling; on until disabled.
     */
    private boolean nestedScrollEnabled = true;

    // The layout takes the scroll while the header is still partly visible.
    private boolean shouldConsumeScroll(View target, int dy) {
        // Positive dy hides the header until scrollY reaches headerHeight.
        boolean scrollToHide = (dy > 0) && (getScrollY() < headerHeight);

        // The header comes back only once the scrolling target cannot scroll further up, so
        // content scrolls to its own top first.
        boolean scrollToShow = (dy < 0) && (getScrollY() > 0) && (!ViewCompat.canScrollVertically(target, -1));

        boolean scrollOneStep = scrollToHide || scrollToShow;

        return scrollOneStep;
    }

    public NestedScrollLayout(Context context) {
        this(context, null);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The count is checked before adding, so the first two children pass and a third throws.
        if (getChildCount() > 1) {
            throw new IllegalStateException("NestedScrollLayout can host only two child view");
        }
        super.addView(child, index, params);
    }

    public void scrollToBottom() {
        scrollTo(0, headerHeight);
    }

    public void scrollToTop() {
        scrollTo(0, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both children are expected from the inflated layout; they are used directly below and in
        // onMeasure.
        headerView = getChildAt(0);
        contentView = getChildAt(1);

        headerView.setFocusable(true);
        headerView.setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Measured UNSPECIFIED, so the header reports its natural height, which
        // becomes the scroll range.
        headerView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();

        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Content is given the full height of this layout. With a 1000 px layout and a 300 px
        // header the children total 1300 px, so the content fills the view once the header is
        // scrolled off.
        params.height = getMeasuredHeight();
        contentView.setLayoutParams(params);

        // A second pass is needed so the new content height takes effect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Flings are never intercepted; they go to the scrolling child.
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        boolean shouldConsume = shouldConsumeScroll(target, dy);
        if (shouldConsume) {
            scrollBy(0, dy);

            // All of dy is reported as consumed, even when the clamp in scrollTo moves the layout
            // less.
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // headerHeight is passed as the maximum so the listener can relate scrollY to the full
            // range.
            scrollListener.onScrolled(getScrollY(), headerHeight);
        }
    }

    /**
     *  Called when the size of the view has changed.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Accepts a nested scroll only on the vertical axis.
     * @param child Direct child view group
     * @param target Currently scrolling view
     * @param nestedScrollAxes Nested scroll axis
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Horizontal-only scrolls are refused, and all of
        // them while nested scrolling is disabled.
        return nestedScrollEnabled && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    public void enableNestedScroll() {
        nestedScrollEnabled = true;
    }

    public void disableNestedScroll() {
        nestedScrollEnabled = false;
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including scrollBy, is clamped to 0..headerHeight. With a 300 px header,
        // scrollTo(0, 450) lands at 300 and scrollTo(0, -20) at 0.
        if (y < 0) {
            y = 0;
        } else if (y > headerHeight) {
            y = headerHeight;
        }
        super.scrollTo(x, y);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Interface definition for a callback to be invoked when a scroll of the view has changed.
     */
    public interface OnScrollChangedListener {
        void onScrolled(int scrollY, int maxScrollY);
    }
}
