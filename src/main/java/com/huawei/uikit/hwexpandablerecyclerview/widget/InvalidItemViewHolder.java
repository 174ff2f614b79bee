/*
 * Plain view holder that records the adapter and the item view type it was made for. Its toString
 * reports that type, for example "Invalid Item, view type: 3".
 */
package com.huawei.uikit.hwexpandablerecyclerview.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class InvalidItemViewHolder extends RecyclerView.ViewHolder {
    final HwExpandableAdapter adapter;

    final int viewType;

    InvalidItemViewHolder(HwExpandableAdapter adapter, View itemView, int itemViewType) {
        super(itemView);
        this.adapter = adapter;
        this.viewType = itemViewType;
    }

    @Override
    public String toString() {
        return "Invalid Item, view type: " + viewType;
    }
}
