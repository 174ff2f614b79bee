package com.huawei.appgallery.quicknotekit;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One row type of a MultiTypeAdapter: it tells whether it shows the item at a position, creates
 * its view holder and binds the item to it.
 *
 * @param <T> the adapter's data source
 */
public abstract class BaseListAdapter<T> {
    protected abstract boolean matchesItem(T items, int position);

    protected abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    protected abstract void bindItem(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads);

    public boolean isForViewType(T items, int position) {
        return matchesItem(items, position);
    }

    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindItem(items, position, holder, payloads);
    }
}
