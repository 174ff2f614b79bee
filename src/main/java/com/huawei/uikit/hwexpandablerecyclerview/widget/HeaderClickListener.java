/*
 * Click handler set on each header holder's item view. For a non-null view it first reports the
 * holder's group position to the recycler view, then calls the holder's onItemClick hook.
 */
package com.huawei.uikit.hwexpandablerecyclerview.widget;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
    final HwHeaderViewHolder holder;

    HeaderClickListener(HwHeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        holder.expandableRecyclerView.onGroupClicked(holder.groupPosition);
        holder.onItemClick(view);
    }
}
