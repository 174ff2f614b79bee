package com.huawei.uikit.hwexpandablerecyclerview.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * the view holder of hwexpandable recyclerview.
 *
 */

public abstract class HwHeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fixed at construction; the click listener reads it to report the group.
     */
    int groupPosition;

    HwExpandableRecyclerView expandableRecyclerView;

    /**
     * Creates the holder with the specified group position and view.
     *
     * @param itemView The root view of a single group item.
     * @param groupPosition The adapter position of the group.
     * @param parent The expandable recycler view where view holder is added.
     */
    public HwHeaderViewHolder(View itemView, int groupPosition, HwExpandableRecyclerView parent) {
        super(itemView);
        this.groupPosition = groupPosition;
        this.expandableRecyclerView = parent;
        // Every header's root view reports clicks to the recycler view and then to onItemClick.
        itemView.setOnClickListener(new HeaderClickListener(this));
    }

    /**
     * Called after the header view was clicked.
     *
     * @param view The clicked view.
     */
    public void onItemClick(View view) {
    }
}
