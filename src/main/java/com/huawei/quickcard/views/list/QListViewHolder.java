package com.huawei.quickcard.views.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List View holder.
 *
 */
public class QListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Create View holder.
     *
     * @param view The item view
     */
    public QListViewHolder(View view) {
        // Holds only the item view. Binding state is read from the view's BindingNode.
        super(view);
    }
}
