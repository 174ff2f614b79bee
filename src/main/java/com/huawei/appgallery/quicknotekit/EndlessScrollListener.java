/*
 * Scroll listener that calls onLoadMore when the list stops scrolling with the last item fully
 * visible, but only if the most recent scroll moved downward.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/*
 * 加载更多监听器
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Set by every onScrolled call; a later scroll with dy 0 or upward clears it.
     */
    private boolean scrollingDown = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();

        // The layout manager must be a LinearLayoutManager or the cast above throws.
        if ((newState == RecyclerView.SCROLL_STATE_IDLE)
                && (layoutManager.findLastCompletelyVisibleItemPosition()
                == layoutManager.getItemCount() - 1) && scrollingDown) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the latest delta counts: any upward or zero move just before idling blocks
        // onLoadMore.
        scrollingDown = dy > 0;
    }

    /**
     * 向下滑动到底部时的回调函数
     */
    public abstract void onLoadMore();
}
