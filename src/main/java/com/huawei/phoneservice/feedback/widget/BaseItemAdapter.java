/*
 * Keeps a typed list behind a RecyclerView adapter. setItems copies the given entries into that
 * list and refreshes the view, and getItemCount and getItem read the same list.
 */
package com.huawei.phoneservice.feedback.widget;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<T> extends BaseRecyclerAdapter {
    protected List<T> items = new ArrayList<T>();

    public T getItem(int position) {
        return this.items.get(position);
    }

    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
