package com.huawei.quickcard.views.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * The list view of a card's list component. It reports the list's scroll events to the actions
 * the card binds to them: every scroll (with the offsets in pixels), reaching the top or the
 * bottom, the end of a scroll, and the finger leaving the list.
 */
public class QRecyclerView extends RecyclerView {
    private ScrollEventListener onScrollEvent;
    private RefreshCallback onScrollTopEvent;
    private ActionCallback onScrollBottomEvent;
    private ReleaseCallback onScrollEndEvent;
    private ResetCallback onScrollTouchUpEvent;

    public QRecyclerView(Context context) {
        super(context);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                notifyScrolled(dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && onScrollEndEvent != null) {
                    onScrollEndEvent.run();
                }
            }
        });
    }

    private void notifyScrolled(int dx, int dy) {
        if (onScrollEvent != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("scrollX", computeHorizontalScrollOffset());
            data.put("scrollY", computeVerticalScrollOffset());
            data.put("deltaX", dx);
            data.put("deltaY", dy);
            onScrollEvent.onEvent(data);
        }
        if (dy < 0 && !canScrollVertically(-1) && onScrollTopEvent != null) {
            onScrollTopEvent.run();
        }
        if (dy > 0 && !canScrollVertically(1) && onScrollBottomEvent != null) {
            onScrollBottomEvent.run();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onScrollTouchUpEvent != null) {
            onScrollTouchUpEvent.run();
        }
        return handled;
    }

    /**
     * The data a watched condition of the list reads has changed: the items are bound again.
     */
    public void onWatchCondition(String data) {
        Adapter<?> adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    void setOnScrollEvent(ScrollEventListener listener) {
        this.onScrollEvent = listener;
    }

    void setOnScrollTopEvent(RefreshCallback callback) {
        this.onScrollTopEvent = callback;
    }

    void setOnScrollBottomEvent(ActionCallback callback) {
        this.onScrollBottomEvent = callback;
    }

    void setOnScrollEndEvent(ReleaseCallback callback) {
        this.onScrollEndEvent = callback;
    }

    void setOnScrollTouchUpEvent(ResetCallback callback) {
        this.onScrollTouchUpEvent = callback;
    }
}
