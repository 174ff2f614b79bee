/*
 * Wraps a RecyclerView row and makes the holder the row's click and long-click listener. Each
 * event is passed on, with the row's layout position, to whichever listener has been set. Child
 * views found through getViewById are cached per holder.
 */
package com.huawei.phoneservice.feedback.widget;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.phoneservice.faq.base.util.NoDoubleClickUtil;

public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public interface ItemClickListener {
        void onItemClick(ItemViewHolder itemViewHolder, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(ItemViewHolder itemViewHolder, int position);
    }

    /**
     * Per-holder map from view id to child view, filled lazily by getViewById.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();

    private ItemClickListener clickListener;

    private ItemLongClickListener longClickListener;

    public ItemViewHolder(View view) {
        super(view);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    // Looks up a child view once and caches it by id
    public <T extends View> T getViewById(int viewId) {
        // A failed lookup stores null, so the next call for that id searches again. The cast is
        // unchecked, so asking for the wrong view type fails where the caller uses the result.
        View v = viewCache.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            viewCache.put(viewId, v);
        }
        return (T) v;
    }

    @Override
    public void onClick(View v) {
        if (NoDoubleClickUtil.isDoubleClick(v)) {
            return;
        }
        if (this.clickListener != null) {
            this.clickListener.onItemClick(this, getLayoutPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.longClickListener != null) {
            this.longClickListener.onItemLongClick(this, getLayoutPosition());
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
