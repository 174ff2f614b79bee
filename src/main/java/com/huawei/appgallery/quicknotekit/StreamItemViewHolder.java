/*
 * RecyclerView holder for one item view, with a public position field that this class never sets.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StreamItemViewHolder extends RecyclerView.ViewHolder {
    public int position;

    StreamItemViewHolder(View itemView) {
        super(itemView);
    }
}
