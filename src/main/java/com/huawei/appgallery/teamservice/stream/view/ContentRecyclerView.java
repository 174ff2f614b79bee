/*
 * Adds a load-more callback to the list view that fires when a downward scroll comes to rest with
 * the last item fully visible. setOnLoadMoreListener stores the callback and attaches a scroll
 * listener. The listener records whether the latest scroll step went down and, when scrolling goes
 * idle, compares the linear layout manager's last completely visible position with the item count.
 */
package com.huawei.appgallery.teamservice.stream.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public class ContentRecyclerView extends HwRecyclerView {

    private ContentRecyclerView.OnLoadMoreListener loadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public ContentRecyclerView(Context context) {
        super(context);
    }

    public ContentRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ContentRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        // Each call adds one more scroll listener, and every listener reaches the single stored
        // callback.
        addOnScrollListener(new LoadMoreScrollListener());
    }

    /**
     * Static, so it reaches the callback through the RecyclerView passed in, not through an outer
     * reference.
     */
    private static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Reflects only the most recent onScrolled delta.
         */
        private boolean scrolledDown = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (!(recyclerView instanceof ContentRecyclerView)) {
                return;
            }

            ContentRecyclerView contentRecyclerView = (ContentRecyclerView) recyclerView;

            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (manager != null) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastPosition = manager.findLastCompletelyVisibleItemPosition();
                    // With 20 items, position 19 must be completely visible; a partly cut-off last
                    // row does not count.
                    if (lastPosition == manager.getItemCount() - 1) {
                        // Requires the last movement to be downward, so coming to rest at the end
                        // after an upward scroll, or after a layout callback with dy 0, does not
                        // load.
                        if (scrolledDown) {
                            if (contentRecyclerView.getAdapter() == null) {
                                return;
                            }
                            if (contentRecyclerView.loadMoreListener != null) {
                                contentRecyclerView.loadMoreListener.onLoadMore();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrolledDown = dy > 0;
        }
    }
}
