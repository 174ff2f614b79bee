package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.pulltorefreshrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list with a RefreshHeader above its first row. Pulling down while the first row is shown
 * grows the header; letting go past the header height starts a refresh and calls the
 * OnRefreshListener, and finishRefresh() hides the header again.
 */
public class PullToRefreshRecyclerView extends RecyclerView {
    /**
     * The header grows by the pulled distance divided by this, so a pull feels heavier than a
     * scroll.
     */
    private static final float DRAG_RATE = 2.0f;

    private final RefreshHeader refreshHeader;

    private OnRefreshListener onRefreshListener;

    /**
     * Raw y of the last touch event seen, or -1 between gestures.
     */
    private float lastY = -1;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Ends a refresh started by a pull; the header collapses.
     */
    public void finishRefresh() {
        refreshHeader.finishRefresh();
    }

    /**
     * The adapter's rows are shown below the header. Positions the adapter's view holders report
     * through getBindingAdapterPosition stay those of the adapter.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new ConcatAdapter(new HeaderAdapter(), adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lastY == -1) {
            lastY = event.getRawY();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getRawY() - lastY;
                lastY = event.getRawY();
                if (isOnTop()) {
                    refreshHeader.onPull(deltaY / DRAG_RATE);
                    // While the header is being pulled open, the list itself does not scroll.
                    if (refreshHeader.getVisibleHeight() > 0 && refreshHeader.getState() < 2) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (isOnTop() && refreshHeader.onRelease() && onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The header is attached only while the first row of the list is laid out.
     */
    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    /**
     * Holds the single header row.
     */
    private final class HeaderAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(refreshHeader) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The header shows its own state; nothing to bind.
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
