/*
 * Wraps a row view without looking up or binding any of its child views.
 */
package com.huawei.onlinecourse.impl.homework.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 空view holder
 *
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    /**
     * 空view holder
     *
     */
    public EmptyViewHolder(View view) {
        super(view);
    }
}
