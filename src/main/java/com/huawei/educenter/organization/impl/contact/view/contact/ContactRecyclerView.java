/*
 * Extends HwRecyclerView to tell a listener when scrolling comes to rest with the last item fully
 * visible after a downward scroll. setOnScrollEndListener stores the listener and attaches a
 * detector. The detector tracks the direction of the latest scroll step and checks the end
 * condition whenever scrolling goes idle.
 */
package com.huawei.educenter.organization.impl.contact.view.contact;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public class ContactRecyclerView extends HwRecyclerView {

    private OnScrollEndListener scrollEndListener;

    public ContactRecyclerView(Context context) {
        super(context);
    }

    public ContactRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call registers a further detector alongside earlier ones, and all of them call the
     * latest stored listener.
     */
    public void setOnScrollEndListener(OnScrollEndListener listener) {
        this.scrollEndListener = listener;
        this.addOnScrollListener(new ContactRecyclerView.ScrollEndDetector());
    }

    public interface OnScrollEndListener {
        void onScrollEnd();
    }

    private static class ScrollEndDetector extends RecyclerView.OnScrollListener {

        /**
         * Rewritten on every onScrolled call; true when the latest step moved down the list (dy >
         * 0), so coming to rest after scrolling up does not fire.
         */
        private boolean isScrollingDown = false;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (!(recyclerView instanceof ContactRecyclerView)) {
                return;
            }
            ContactRecyclerView customRecyclerView = (ContactRecyclerView) recyclerView;
            // The cast expects a LinearLayoutManager; a null manager means there is nothing to
            // check yet.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (null == layoutManager) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // With 20 items, position 19 must be completely on screen and the last step
                // downward.
                if (layoutManager.findLastCompletelyVisibleItemPosition() ==
                        layoutManager.getItemCount() - 1 && isScrollingDown) {
                    if (customRecyclerView.getAdapter() == null) {
                        return;
                    }
                    if (customRecyclerView.scrollEndListener != null) {
                        customRecyclerView.scrollEndListener.onScrollEnd();
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            isScrollingDown = dy > 0;
        }
    }
}
