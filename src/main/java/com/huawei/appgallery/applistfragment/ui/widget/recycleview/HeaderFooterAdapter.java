/*
 * Presents one combined list to a RecyclerView: header entries first, then the wrapped adapter's
 * items, then footer entries. Positions and view types are translated on the way through. Headers
 * are typed from 10000 and footers from 20000, while other types and bind calls go to the wrapped
 * adapter at the position shifted back past the headers. Changes reported by the wrapped adapter
 * return through an observer that adds the header count, and fixed rows are given the full width
 * in grid and staggered layouts.
 */
package com.huawei.appgallery.applistfragment.ui.widget.recycleview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter extends RecyclerView.Adapter {
    private RecyclerView.Adapter wrappedAdapter;
    /**
     * The constructor replaces both with the caller's lists, so these follow whatever
     * BaseRecyclerView adds or removes.
     */
    private List<FixedViewInfo> headers = new ArrayList();
    private List<FixedViewInfo> footers = new ArrayList();
    // Repeats the wrapped adapter's notifications on this adapter, with positions shifted past the
    // headers.
    private final RecyclerView.AdapterDataObserver shiftedObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            // For example, with 2 headers a change at wrapped item 3 is reported at position 5.
            notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount());
        }
    };

    public HeaderFooterAdapter(RecyclerView.Adapter wrappedAdapter,
                               List<FixedViewInfo> headers, List<FixedViewInfo> footers) {
        this.wrappedAdapter = wrappedAdapter;
        this.footers = footers;
        this.headers = headers;
    }

    /**
     * Footers sit after headers and wrapped items: with 2 headers, 5 items and 1 footer, only
     * position 7 is a footer. A missing wrapped adapter counts as zero items.
     */
    private boolean isFooterPosition(int position) {
        int headerCount = this.headerCount();
        int footerCount = this.footerCount();
        RecyclerView.Adapter wrapped = this.wrappedAdapter;
        int wrappedCount;
        if (wrapped == null) {
            wrappedCount = 0;
        } else {
            wrappedCount = wrapped.getItemCount();
        }

        return position >= headerCount + wrappedCount && position < headerCount + footerCount + wrappedCount;
    }

    private boolean isHeaderPosition(int position) {
        return position < this.headerCount();
    }

    private int footerCount() {
        return this.footers.size();
    }

    private int headerCount() {
        return this.headers.size();
    }

    /**
     * Package-private so BaseRecyclerView can drop a footer by identity; a false result lets the
     * caller skip the refresh.
     */
    boolean removeFooter(View footer) {
        int count = this.footers.size();

        for (int i = 0; i < count; ++i) {
            if (this.footers.get(i).view == footer) {
                this.footers.remove(i);
                return true;
            }
        }

        return false;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return this.wrappedAdapter;
    }

    @Override
    public int getItemCount() {
        RecyclerView.Adapter wrapped = this.wrappedAdapter;
        // The total is wrapped items plus headers plus footers, e.g. 5 + 2 + 1 = 8.
        return (wrapped == null ? 0 : wrapped.getItemCount())
                + this.headerCount()
                + this.footerCount();
    }

    @Override
    public int getItemViewType(int pos) {
        int headerCount = this.headerCount();
        // A header position returns the type stored with that header.
        if (headerCount > pos) {
            return this.headers.get(pos).viewType;
        } else {
            int wrappedCount = 0;
            if (this.wrappedAdapter != null) {
                wrappedCount = this.wrappedAdapter.getItemCount();
                int wrappedPos = pos - headerCount;
                if (wrappedPos < wrappedCount) {
                    return this.wrappedAdapter.getItemViewType(wrappedPos);
                }
            }

            // Whatever lies past the wrapped items indexes the footer list: with 2 headers and 5
            // items, position 7 gives footer 0. With no wrapped adapter, wrappedCount stays 0, so
            // footers follow the headers directly.
            return this.footers.get(pos - wrappedCount - this.headerCount()).viewType;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager)lm;
            // Headers and footers span the full row in a grid.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return !HeaderFooterAdapter.this.isHeaderPosition(position)
                            && !HeaderFooterAdapter.this.isFooterPosition(position)
                            ? 1 : gridLayoutManager.getSpanCount();
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        int headerCount = this.headerCount();
        // Fixed views come ready-made and are never bound here; only positions inside the wrapped
        // range reach the wrapped adapter, shifted back by the header count.
        if (this.wrappedAdapter != null && pos >= headerCount) {
            int adjPosition = pos - headerCount;
            int adapterCount = this.wrappedAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                this.wrappedAdapter.onBindViewHolder(holder, adjPosition);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses the type ranges set in BaseRecyclerView: type 10001 returns header 1's own view
        // rather than inflating a new one.
        if (viewType >= 10000 && viewType < 10000 + this.headerCount()) {
            View v = this.headers.get(viewType - 10000).view;
            return new HeaderFooterAdapter.FixedViewHolder(v);
        } else if (viewType >= 20000 && viewType < 20000 + this.footerCount()) {
            View v = this.footers.get(viewType - 20000).view;
            return new HeaderFooterAdapter.FixedViewHolder(v);
        } else {
            // Any other type belongs to the wrapped adapter; without one, an empty View still
            // gives RecyclerView a holder to use.
            return this.wrappedAdapter == null
                    ? new HeaderFooterAdapter.PlaceholderHolder(new View(parent.getContext()))
                    : this.wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        android.view.ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so fixed rows are marked full span on their own
        // layout params as they attach.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams
                && (this.isFooterPosition(holder.getLayoutPosition())
                || this.isHeaderPosition(holder.getLayoutPosition()))) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // The shifted observer is attached to the wrapped adapter only when the first observer
        // arrives, because RecyclerView's observable rejects the same observer being registered
        // twice.
        boolean firstObserver = !hasObservers();
        super.registerAdapterDataObserver(observer);
        if (this.wrappedAdapter != null && firstObserver) {
            // The shifted observer is registered on the wrapped adapter, so its change
            // notifications reach the RecyclerView at this adapter's positions.
            this.wrappedAdapter.registerAdapterDataObserver(this.shiftedObserver);
        }
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        if (this.wrappedAdapter != null && !hasObservers()) {
            // Mirrors registration so the shifted observer is not left attached to the wrapped adapter.
            this.wrappedAdapter.unregisterAdapterDataObserver(this.shiftedObserver);
        }
    }

    /**
     * Holds a header or footer view; onBindViewHolder never binds it.
     */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        public FixedViewHolder(View v) {
            super(v);
        }
    }

    static class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(View v) {
            super(v);
        }
    }
}
