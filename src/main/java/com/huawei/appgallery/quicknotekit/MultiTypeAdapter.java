/*
 * Sends every adapter callback, with the whole items object, to the delegates manager. The
 * delegates, not the adapter, decide each row's view type, how it is created and how it is bound.
 * Rows appear only after setItems supplies a List.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter whose rows are made by the delegates registered in {@link #delegates}.
 *
 * @param <T> the data source, a list of items
 */
public class MultiTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected AdapterDelegatesManager<T> delegates = new AdapterDelegatesManager<>();

    /**
     * Null until setItems is called. An items value that is not a List gives zero rows.
     */
    protected T items;

    public void setItems(T items) {
        this.items = items;
        // Redraws every row, because the adapter cannot tell which items changed.
        notifyDataSetChanged();
    }

    public T getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return delegates.getItemViewType(items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Delegates get null as payloads here, and the given list in the three-argument form
        // below.
        delegates.onBindViewHolder(items, position, holder, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        delegates.onBindViewHolder(items, position, holder, payloads);
    }

    @Override
    public int getItemCount() {
        return items instanceof List ? ((List<?>) items).size() : 0;
    }
}
