/*
 * Puts fixed header views before a wrapped adapter's items and footer views after them, in one
 * position space. Positions 0 to h-1 are headers, the next n are wrapped items, and the rest are
 * footers. Types, creation and binding are sent to the headers list, the footers list or the
 * wrapped adapter according to that split. The wrapped adapter's change notifications are passed
 * on with positions shifted past the headers, but only while this adapter has observers of its
 * own. In grid and staggered grid layouts, headers and footers are made to span the full width.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter extends RecyclerView.Adapter {
    /**
     * Replaced in the constructor by the caller's list, which the caller keeps changing too.
     */
    private List<FixedViewInfo> footers = new ArrayList();
    private List<FixedViewInfo> headers = new ArrayList();
    /**
     * May be null. Then it counts as zero items, and types not owned by headers or footers get an
     * empty holder.
     */
    private RecyclerView.Adapter wrappedAdapter;
    // Repeats the wrapped adapter's notifications on this adapter, with positions shifted past the
    // headers.
    private final RecyclerView.AdapterDataObserver shiftedObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            // With 2 headers, a change at wrapped position 3 is reported at position 5.
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Adapter moves are single items, so only the two positions are shifted. With one
            // header, 0 to 4 becomes 1 to 5.
            notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
        }
    };

    /**
     * Holds a blank View, used only when there is no wrapped adapter to create a holder.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Its itemView is the header or footer view itself, so one holder owns that view.
     */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        public FixedViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The first list is headers and the second is footers. Both are kept by reference, not copied.
     */
    public HeaderFooterAdapter(RecyclerView.Adapter adapter, List<FixedViewInfo> list, List<FixedViewInfo> list2) {
        this.wrappedAdapter = adapter;
        this.footers = list2;
        this.headers = list;
    }

    /**
     * With 1 header, 3 items and 2 footers, positions 4 and 5 are footers, and 6 is outside every
     * range.
     */
    private boolean isFooterPosition(int i) {
        int headerCount = getHeaderCount();
        int footerCount = getFooterCount();
        RecyclerView.Adapter adapter = this.wrappedAdapter;
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        return i >= headerCount + itemCount && i < headerCount + footerCount + itemCount;
    }

    private int getFooterCount() {
        return this.footers.size();
    }

    /**
     * There is no lower bound, so a negative position also counts as a header.
     */
    private boolean isHeaderPosition(int i) {
        return i < getHeaderCount();
    }

    private int getHeaderCount() {
        return this.headers.size();
    }

    /**
     * Removes the first entry whose view is the same object. It reports whether one was found, so
     * the caller knows whether to refresh.
     */
    boolean removeFooter(View view) {
        for (int i = 0; i < this.footers.size(); i++) {
            if (this.footers.get(i).getView() == view) {
                this.footers.remove(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        RecyclerView.Adapter adapter = this.wrappedAdapter;
        return (adapter == null ? 0 : adapter.getItemCount()) + getHeaderCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int i) {
        int headerCount = getHeaderCount();
        // Headers come first: with 2 headers, positions 0 and 1 return those headers' stored
        // types.
        if (headerCount > i) {
            return this.headers.get(i).getViewType();
        }
        int itemCount = 0;
        RecyclerView.Adapter adapter = this.wrappedAdapter;
        if (adapter != null) {
            itemCount = adapter.getItemCount();
            int adapterPosition = i - headerCount;
            if (adapterPosition < itemCount) {
                return this.wrappedAdapter.getItemViewType(adapterPosition);
            }
        }
        // Anything past the wrapped items indexes into footers. With 2 headers and 3 items,
        // position 6 gives footer index 1. A position beyond the footers makes the list throw.
        return this.footers.get(i - itemCount - getHeaderCount()).getViewType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Runs when the adapter is attached, so the grid lookup is installed only if the layout
        // manager was set before the adapter.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // headers and footers take a whole row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    if (HeaderFooterAdapter.this.isHeaderPosition(i) || HeaderFooterAdapter.this.isFooterPosition(i)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    // Each wrapped item takes one span. With 3 spans, headers and footers return
                    // 3.
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int adapterPosition;
        int headerCount = getHeaderCount();
        RecyclerView.Adapter adapter = this.wrappedAdapter;
        // Header and footer holders are never bound, because their views are created with their
        // content already in place.
        if (adapter != null && position >= headerCount && (adapterPosition = position - headerCount) < adapter.getItemCount()) {
            this.wrappedAdapter.onBindViewHolder(holder, adapterPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Header types are 10000 plus the index, and a footer is found by its own type, from 20000
        // up. A wrapped adapter using these types would get a header or footer holder instead of
        // its own.
        if (i >= 10000 && i < getHeaderCount() + 10000) {
            // Header types are found by offset: type 10001 gives header index 1.
            return new FixedViewHolder(this.headers.get(i - 10000).getView());
        }
        for (FixedViewInfo footer : this.footers) {
            if (footer.getViewType() == i) {
                return new FixedViewHolder(footer.getView());
            }
        }
        RecyclerView.Adapter adapter = this.wrappedAdapter;
        // Types not claimed by a header or footer go to the wrapped adapter. With no wrapped
        // adapter, a blank holder is returned.
        return adapter == null ? new EmptyViewHolder(new View(viewGroup.getContext())) : adapter.onCreateViewHolder(viewGroup, i);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so full span is set on the item's layout params
        // when a header or footer is attached.
        if ((layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) && (isFooterPosition(holder.getLayoutPosition()) || isHeaderPosition(holder.getLayoutPosition()))) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // The shifted observer is registered on the wrapped adapter, so its change notifications
        // reach the RecyclerView at this adapter's positions.
        boolean firstObserver = !hasObservers();
        super.registerAdapterDataObserver(observer);
        RecyclerView.Adapter adapter = this.wrappedAdapter;
        if (adapter != null && firstObserver) {
            adapter.registerAdapterDataObserver(this.shiftedObserver);
        }
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        RecyclerView.Adapter adapter = this.wrappedAdapter;
        // The shifted observer is removed only when the last observer leaves, matching the single
        // registration above.
        if (adapter != null && !hasObservers()) {
            adapter.unregisterAdapterDataObserver(this.shiftedObserver);
        }
    }
}
