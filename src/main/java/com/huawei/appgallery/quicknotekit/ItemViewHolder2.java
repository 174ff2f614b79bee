package com.huawei.appgallery.quicknotekit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * Not set here; it stays 0 until a caller assigns it.
     */
    public int position;

    ItemViewHolder2(View itemView) {
        super(itemView);
    }
}
