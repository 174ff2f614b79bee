/*
 * Backs an Android BaseAdapter with a typed list that can be replaced, appended to, or cut and
 * extended. Its reads tolerate a null list and out-of-range indexes.
 */
package com.huawei.phoneservice.feedback.widget;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;

    public BaseListAdapter() {
        this.items = new ArrayList<>(0);
    }

    // Keeps the first startIndex entries and appends the given ones after them
    public void appendItemsAt(int startIndex, List<T> items) {
        // A null or empty list changes nothing, not even the entries past startIndex. Otherwise
        // startIndex must lie from 0 to the current size: for example, [a,b,c,d] with startIndex 2
        // and [x] then reads [a,b,x].
        if (items != null && items.size() != 0) {
            this.items = this.items.subList(0, startIndex);
            this.items.addAll(items);
        }
    }

    public void appendItems(List<T> items) {
        appendItemsAt(this.items.size(), items);
    }

    public void setItems(List<T> items) {
        // A null argument leaves the adapter holding a new empty list.
        if (items == null || this.items == null) {
            this.items = new ArrayList<>();
            return;
        }
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        return (this.items == null || index < 0 || index >= this.items.size()) ? null
                : this.items.get(index);
    }

    @Override
    public long getItemId(int pos) {
        return (long) pos;
    }
}
