/*
 * Extends BaseRecyclerView with a footer that loads more data. When the adapter implements
 * HasMoreResults, a FooterView is added. Scroll callbacks call LoadingListener.onLoadingMore when
 * the list comes to rest with the threshold met, or when its content does not fill the view.
 * Footer state 2 is set before each load request and checked before the next one, so only one
 * request is pending at a time. The scroller, refresh flag and LoadingListener are protected for
 * subclasses such as PullDownListView. A retry prompt after a failed load survives recreation
 * through SavedState.
 */
package com.huawei.appgallery.applistfragment.ui.widget.listview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.appgallery.applistfragment.ui.widget.footview.FooterEventListener;
import com.huawei.appgallery.applistfragment.ui.widget.footview.FooterView;
import com.huawei.appgallery.applistfragment.ui.widget.recycleview.BaseRecyclerView;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.listener.CardListener;
import com.huawei.appgallery.quicknotekit.AppListFragmentType;
import com.huawei.appgallery.quicknotekit.CardListAdapter;
import com.huawei.appgallery.quicknotekit.DeviceUtil3;
import com.huawei.appgallery.quicknotekit.HasMoreResults;
import com.huawei.appgallery.quicknotekit.StringRes;

/**
 * 列表
 */

public class PullUpListView extends BaseRecyclerView implements CardListener {
    /**
     * Created in init through createScroller, which subclasses override. computeScroll advances
     * it.
     */
    protected Scroller scroller;
    protected FooterView footView = null;
    protected LoadingListener loadingListener = null;
    /**
     * Set in setAdapter. footView is created only when this is set, so paths that find a footer
     * call hasMore on it.
     */
    protected HasMoreResults dataAdapter = null;
    /**
     * Accessed here through the synchronized isPullRefreshing and setmPullRefreshing. While it is
     * true, automatic load-more is skipped.
     */
    protected boolean pullRefreshing = false;
    /**
     * Base for the load-more threshold in onScrollStateChanged, which compares the last visible
     * position with this value minus 4.
     */
    private int footTriggerPosition = 0;
    private CardListAdapter cardAdapter;
    private boolean atBottom;
    private BaseRecyclerView.ScrollListener scrollListener;
    /**
     * Span-sized buffers for StaggeredGridLayoutManager lookups. They are allocated on first use
     * with the span count at that time, then reused.
     */
    private int[] firstVisiblePositions = null;
    private int[] lastVisiblePositions = null;
    private boolean changeLoadingViewEnabled = true;
    /**
     * Added once in init. It forwards scroll states to scrollListener and runs the load-more
     * checks on each scroll.
     */
    private ScrollListener internalScrollListener = null;
    private boolean needFootView = true;
    /**
     * True from showFootView until hideFootView. loadMoreIfNeeded uses it to avoid showing the
     * footer again.
     */
    private boolean footViewShowing = false;
    /**
     * -1 until the first scroll state change. onScrolled skips loadMoreIfNeeded while it is still
     * -1.
     */
    private int currScrollState = -1;
    /**
     * Set on low-memory devices. Glide requests are then paused while the list scrolls.
     */
    private boolean imageLoadEnabled = false;

    /**
     * Both flags clamp deltaY in overScrollBy. The bottom flag also blocks every automatic
     * load-more path.
     */
    private boolean interceptScrollOnTop = false;
    private boolean interceptScrollOnBottom = false;

    public PullUpListView(Context context) {
        super(context);
        init(context);
    }

    public PullUpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullUpListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Expects a non-empty array; for example, [5, 9, 7] gives 9. An empty array throws, but span
     * count buffers hold at least one entry.
     */
    private int maxValue(int[] numbers) {
        int maxValue = numbers[0];
        for (int value : numbers) {
            if (value > maxValue) {
                maxValue = value;
            }
        }
        return maxValue;
    }

    /**
     * Only shows the footer. The load request itself comes from onScrollStateChanged or
     * doExecLoadMore.
     */
    public void loadMoreIfNeeded() {
        if (!interceptScrollOnBottom && !footViewShowing && dataAdapter != null && dataAdapter.hasMore()) {
            showFootView();
        }
    }

    /**
     * Glide resumes requests when the list is idle and pauses them in any other state. Does
     * nothing unless init found a low-memory device.
     */
    private void updateImageLoadState(int newState) {
        if (!imageLoadEnabled) {
            return;
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            com.bumptech.glide.Glide.with(getContext()).resumeRequests();
        } else {
            com.bumptech.glide.Glide.with(getContext()).pauseRequests();
        }
    }

    public void wrapAdapter() {
        if (null != footView) {
            footView.showLoading();
        }
    }

    protected void removeFootView() {
        if (footView != null) {
            removeFooterView(footView);
        }
    }

    /**
     * 解决数据未加载满但事件无法触发的问题
     */
    protected void doExecLoadMore() {
        // Reached from onScrolled when the content does not fill the view, where no scroll to the
        // end can occur. dataAdapter is non-null on that path.
        if (footView == null) {
            return;
        }
        if (!dataAdapter.hasMore()) {
            hideFootView();
        } else if (footView.getCurrentState() != 2) {
            footView.setState(2);
            if (loadingListener != null) {
                AppListFragmentType.INSTANCE.info("PullUpListView", "doExec, data not full screen, onLoadingMore()");
                loadingListener.onLoadingMore();
            }
        }
    }

    /**
     * 获取第一个可见元素的位置
     *
     * @return
     */
    public int findFirstVisibleItem() {
        // Subtracts headers from the result: with one header, layout position 3 gives 2, and
        // position 0 is returned unchanged. A staggered grid uses only the first span's entry. Any
        // exception is logged and yields 0.
        int firstPosition = 0;
        try {
            RecyclerView.LayoutManager manager = getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            } else if (manager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
                if (firstVisiblePositions == null) {
                    firstVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                firstPosition = staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisiblePositions)[0];
            }

            if (firstPosition == 0) {
                return firstPosition;
            }

            int headers = getHeaderCount();
            if (headers > 0) {
                firstPosition -= headers;
            }
        } catch (Exception e) {
            AppListFragmentType.INSTANCE.error("PullUpListView", "findFirstVisibleItemPosition error");
            return 0;
        }

        return firstPosition;
    }

    public int findLastVisibleItem() {
        // Unlike findFirstVisibleItem, headers are not subtracted. A staggered grid reports the
        // largest position across spans, and any other layout manager yields 0.
        int lastPosition = 0;
        RecyclerView.LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
            if (lastVisiblePositions == null) {
                lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
            }
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
            lastPosition = maxValue(lastVisiblePositions);
        }
        return lastPosition;
    }

    public void scrollToTopAndNotify() {
        // The internal listener is sent IDLE directly, so an external scrollListener also receives
        // it even when the scroll state never changes.
        scrollToTop();
        if (null != internalScrollListener) {
            internalScrollListener.onScrollStateChanged(this, SCROLL_STATE_IDLE);
        }
    }

    protected void handleDataChanged() {
        // Runs on each adapter data change, through the listener set in setAdapter. Without a
        // footer, no footer bookkeeping is needed.
        if (footView == null) {/* 不需要footView */
            return;
        }

        // Resets the footer to state 0, which also releases the pending-request guard, unless
        // setEnableChangeLoadingView(false) turned this off.
        if (changeLoadingViewEnabled) {
            /* 设置为默认布局 */
            footView.setState(0);
        }
        afterDataChanged();

        // When no more data exists, the footer goes to its end state and subclasses are told
        // through onNoMoreData.
        if (!dataAdapter.hasMore()) {
            hideFootView();
            onNoMoreData();
        }
    }

    /**
     * Hook for subclasses, called after the footer reset and before the hasMore check.
     */
    protected void afterDataChanged() {
    }

    /**
     * Hook for subclasses, called after the footer has been set to its end state.
     */
    protected void onNoMoreData() {
    }

    /**
     * Called once from init during construction, before subclass field initializers run. Overrides
     * must not depend on subclass fields.
     */
    protected Scroller createScroller(Context context) {
        return new Scroller(context, new DecelerateInterpolator());
    }

    /**
     * Sets the footer's end state and clears footViewShowing. The footer view stays attached.
     */
    public void hideFootView() {
        if (footView != null) {
            footViewShowing = false;
            footView.setEndState();
            AppListFragmentType.INSTANCE.info("PullUpListView", "hideFooterView");
        }
    }

    public boolean isNeedFootView() {
        return needFootView;
    }

    /**
     * Both checks ask the view directly rather than reading atBottom. A list whose content fits in
     * the view is at the top and the bottom at once.
     */
    public boolean isAtBottom() {
        return !canScrollVertically(1);
    }

    public boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    public synchronized boolean isPullRefreshing() {
        return pullRefreshing;
    }

    /**
     * 显示加载失败，出现重试
     */
    public void showLoadFailedPrompt() {
        // Without a footer, no prompt is shown.
        if (footView == null) {/* 不需要footView */
            return;
        }
        /* 设置显示重试 */
        footView.showRetryPrompt(getResources().getString(
                StringRes.applistfrg_footer_load_prompt_failed), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The retry click marks a request pending and calls onLoadFailedRetry, but only if
                // a LoadingListener is set when the click happens.
                if (loadingListener != null) {
                    footView.setState(2);
                    loadingListener.onLoadFailedRetry();
                }
            }
        });
    }

    public void showFootView() {
        if (footView != null) {
            footViewShowing = true;
            footView.restoreContent();
            AppListFragmentType.INSTANCE.info("PullUpListView", "showFooterView");
        }
    }

    /**
     * Called from every constructor; subclasses override it and must call super. The null check
     * keeps the internal scroll listener from being added twice, and a LinearLayoutManager is
     * installed by default.
     */
    protected void init(Context context) {
        scroller = createScroller(context);
        imageLoadEnabled = DeviceUtil3.isLowMemoryDevice(context);
        if (internalScrollListener == null) {
            internalScrollListener = new ScrollListener();
            addOnScrollListener(internalScrollListener);
        }
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void computeScroll() {
        // Keeps posting invalidates while the scroller runs, so its animation advances frame by
        // frame before the parent's handling.
        if (scroller.computeScrollOffset()) {
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Counts only the items of a CardListAdapter, and returns 0 for any other adapter.
     */
    public int getCount() {
        if (cardAdapter != null) {
            return cardAdapter.getItemCount();
        }
        return 0;
    }

    public int getCurrScrollState() {
        return currScrollState;
    }

    public int getFirstVisiblePosition() {
        return findFirstVisibleItem();
    }

    public View getFootView() {
        return footView;
    }

    public int getLastVisiblePosition() {
        return findLastVisibleItem();
    }

    public LoadingListener getLoadingListener() {
        return loadingListener;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State of another type goes straight to the parent. Otherwise the parent gets the wrapped
        // state, and a failed load shows the retry prompt again.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState s = (SavedState) state;
        super.onRestoreInstanceState(s.getSuperState());

        if (s.loadingFailed) {
            showLoadFailedPrompt();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Always returns a SavedState so subclasses can add fields to it. loadingFailed is set
        // from footView.retryEnabled.
        Parcelable superState = super.onSaveInstanceState();
        SavedState s = new SavedState(superState);
        if (footView == null) {
            return s;
        }
        if (footView.retryEnabled) {
            s.loadingFailed = true;
        }
        return s;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Records the state for onScrolled and getCurrScrollState, and updates Glide pausing,
        // before the load-more checks.
        super.onScrollStateChanged(state);

        setCurrScrollState(state);
        updateImageLoadState(state);

        // Automatic loading needs no running refresh, no bottom interception, a footer, and more
        // data from the adapter.
        boolean autoLoadResultFlag = !isPullRefreshing() &&
                !interceptScrollOnBottom && (footView != null);
        if (autoLoadResultFlag && dataAdapter.hasMore()) {
            /* 滚动-滚动到已加载内容的倒数第4个 */
            boolean needLoadMoreFlag = (state == RecyclerView.SCROLL_STATE_IDLE)
                    && (getLastVisiblePosition() >= footTriggerPosition - 4);
            // With the list idle and the threshold met, state 2 is set before the callback. A
            // second idle event while loading therefore sends no new request. The footer is also
            // shown if it was hidden.
            if (needLoadMoreFlag) {
                if ((loadingListener != null)) {
                    if (footView.getCurrentState() != 2) {
                        footView.setState(2);
                        loadMoreIfNeeded();
                        loadingListener.onLoadingMore();
                    }
                }
            }
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        // Top interception drops negative deltaY at the top when there is still content below.
        if (interceptScrollOnTop) {
            if ((deltaY < 0) && isAtTop() && !isAtBottom()) {
                deltaY = 0;
            }
        }

        // Bottom interception drops positive deltaY when the content fits inside the view, i.e. it
        // is at both top and bottom.
        if (interceptScrollOnBottom) {
            if ((deltaY > 0) && (scrollY >= 0) && isAtTop() && isAtBottom()) {
                deltaY = 0;
            }
        }

        // When a footer exists and the list is at its bottom, deltaY is dropped unless the footer
        // is in state 3.
        if (footView != null) {
            if (footView.getCurrentState() != 3 &&
                    isAtBottom()) {
                deltaY = 0;
            }
        }

        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Removes the previous adapter's footer before the new adapter is wired in.
        removeFootView();

        if (adapter instanceof HasMoreResults) {
            dataAdapter = (HasMoreResults) adapter;
            // A footer is created only when none is attached and setNeedFootView has not turned it
            // off. With no more data, it starts in its end state.
            if ((getFooterCount() == 0) && isNeedFootView()) {
                footView = new FooterView(getContext());
                addFooterView(footView);

                if (!dataAdapter.hasMore()) {
                    hideFootView();
                }
            }
        }

        // The card adapter reports clicks to this view as a CardListener, and reports data changes
        // to handleDataChanged.
        if (adapter instanceof CardListAdapter) {
            CardListAdapter cardListAdapter = (CardListAdapter) adapter;
            cardListAdapter.setCardListener(this);
            cardListAdapter.setDataListener(new CardDataProvider.CardDataListener() {
                @Override
                public void onDataChanged() {
                    handleDataChanged();
                }
            });
            cardAdapter = cardListAdapter;
        }

        // The parent receives the adapter only after the footer and listeners are set up.
        super.setAdapter(adapter);
    }

    public void setBlankViewHeight(int height) {
        // Has an effect only after setAdapter has created a footer; the same holds for
        // setFooterViewListener.
        if (footView != null) {
            footView.setBlankHeight(height);
        }
    }

    public void setCurrScrollState(int currScrollState) {
        this.currScrollState = currScrollState;
    }

    public void setEnableChangeLoadingView(boolean changeLoadingViewEnabled) {
        this.changeLoadingViewEnabled = changeLoadingViewEnabled;
    }

    /**
     * Set the listener for the footer view
     *
     * @param listener The listener of OnFooterViewListener
     */
    public void setFooterViewListener(FooterEventListener listener) {
        if (footView != null) {
            footView.setFootViewListener(listener);
        }
    }

    public void setInterceptScrollOnBottom(boolean interceptScrollOnBottom) {
        this.interceptScrollOnBottom = interceptScrollOnBottom;
    }

    public void setInterceptScrollOnTop(boolean interceptScrollOnTop) {
        this.interceptScrollOnTop = interceptScrollOnTop;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setNeedFootView(boolean needFootView) {
        this.needFootView = needFootView;
    }

    public void setOnItemClickListener(CardListAdapter.ItemClickListener itemClickListener) {
        // Needs a CardListAdapter to have been set first; otherwise the listener is dropped. The
        // same holds for setOnItemLongClickListener.
        if (cardAdapter != null) {
            cardAdapter.setItemClickListener(itemClickListener);
        }
    }

    public void setOnItemLongClickListener(CardListAdapter.ItemLongClickListener itemLongClickListener) {
        if (cardAdapter != null) {
            cardAdapter.setItemLongClickListener(itemLongClickListener);
        }
    }

    public void setOnRecyclerScrollListener(BaseRecyclerView.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Synchronized like isPullRefreshing, so the flag is read and written under this view's
     * monitor.
     */
    public synchronized void setmPullRefreshing(boolean refreshing) {
        this.pullRefreshing = refreshing;
    }

    public interface LoadingListener {
        /**
         * 下拉刷新回调
         */
        void onRefresh();

        /**
         * 上拉加载更多回调
         */
        void onLoadingMore();

        /**
         * 点击加载页重新加载回调
         */
        void onLoadFailedRetry();
    }

    /**
     * Writes loadingFailed, then headerHeight, with writeValue, and the Parcel constructor reads
     * them back in the same order, so the two must change together. headerHeight is filled by
     * PullDownListView and stays 0 otherwise.
     */
    protected static class SavedState extends BaseSavedState {
        /**
         * A ClassLoaderCreator lets the framework pass a class loader for the nested parent state.
         * The plain variant passes null.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source, null);
            }

            @Override
            public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                return new SavedState(source, loader);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        private boolean loadingFailed = false;
        private int headerHeight = 0;

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Values are read back with type checks, so a missing or differently typed value gives
            // false and 0.
            loadingFailed = Boolean.TRUE.equals(in.readValue(loader));
            Object height = in.readValue(loader);
            headerHeight = height instanceof Integer ? (Integer) height : 0;
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public int getHeaderHeight() {
            return headerHeight;
        }

        public void setHeaderHeight(int headerHeight) {
            this.headerHeight = headerHeight;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(64);
            sb.append("PullUpListView.SavedState{");
            sb.append(Integer.toHexString(System.identityHashCode(this)));
            sb.append(" loadingFailed=");
            sb.append(loadingFailed);
            sb.append("}");
            return sb.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeValue(loadingFailed);
            dest.writeValue(headerHeight);
        }

    }

    /**
     * Bridges RecyclerView scroll events to scrollListener and drives the load-more checks made
     * while scrolling.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (null != scrollListener) {
                scrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Raw counts come from the layout manager, and header and footer views are subtracted
            // from them further down.
            int visibleCount = layoutManager.getChildCount();
            int totalCount = layoutManager.getItemCount();
            int firstVisiblePos = findFirstVisibleItem();

            // Compares the header-adjusted first position with raw counts; for example, first 10
            // with 5 children and 15 items marks the bottom.
            atBottom = true;
            if (firstVisiblePos + visibleCount != totalCount) {
                atBottom = false;
            }

            if (hasHeaderViews()) {
                totalCount -= getHeaderCount();
                visibleCount -= getHeaderCount();
            }
            if (hasFooterViews()) {
                totalCount -= getFooterCount();
                visibleCount -= getFooterCount();
            }

            if (null != scrollListener) {
                scrollListener.onScroll(recyclerView, firstVisiblePos, visibleCount, totalCount);
            }

            // Content fits in the view: for example, 1 header, 1 footer, 6 children and 6 items
            // give 4 and 4. Loading then runs directly, since no scroll to the end can happen.
            if (dataAdapter != null && dataAdapter.hasMore() && visibleCount != 0 && totalCount <= visibleCount) {
                doExecLoadMore(); /* 解决数据未加载满但事件无法触发的问题 */
                return;
            }

            // Before any scroll state change has been seen, the footer is not shown.
            if (getCurrScrollState() == -1) {
                return;
            }

            loadMoreIfNeeded();
        }
    }

}
