/*
 * Routes RecyclerView work to delegates stored in a sparse array keyed by view type.
 * getItemViewType asks each delegate in array order whether it handles the item at a position, and
 * returns the key of the first one that does. onCreateViewHolder and onBindViewHolder then look
 * the delegate up again by that key. Delegates must be registered through addDelegate before the
 * adapter asks for types, because any lookup that finds no delegate throws.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class AdapterDelegatesManager<T>{
    /**
     * getItemViewType walks this array by index, so when two delegates accept the same item, the
     * one at the lower index wins.
     */
    protected IntSparseArray<BaseListAdapter<T>> delegates = new IntSparseArray<>();

    public int getItemViewType(T items, int position) {
        if (items == null) {
            throw new NullPointerException("Items datasource is null!");
        }
        int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            BaseListAdapter<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(items, position)) {
                return delegates.keyAt(i);
            }
        }
        // For a List data source the message reads the item at position from the list. For any
        // other source it prints the whole items object.
        throw new NullPointerException((items instanceof List) ? ("No AdapterDelegate added that matches item=" +
                ((List) items).get(position).toString() + " at position=" + position + " in data source") :
                ("No AdapterDelegate added for item at position=" + position + ". items=" + items));
    }
    
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseListAdapter<T> delegate = getDelegate(viewType);
        if (delegate == null) {
            // An unregistered view type fails here instead of returning a null holder.
            throw new NullPointerException("No AdapterDelegate added for ViewType " + viewType);
        }
        return delegate.createViewHolder(parent);
    }

    public BaseListAdapter<T> getDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public AdapterDelegatesManager<T> addDelegate(int viewType, BaseListAdapter<T> delegate) {
        delegates.insert(viewType, delegate);
        return this;
    }

    public AdapterDelegatesManager<T> addDelegate(BaseListAdapter<T> delegate) {
        // Starts at the current delegate count and steps up to the first free key. With keys 0 and
        // 5 registered, size is 2 and get(2) is null, so 2 is used. With keys 2 and 3 registered,
        // 2 and 3 are taken, so 4 is used.
        int viewType = delegates.size();
        while (delegates.get(viewType) != null) {
            viewType++;
        }
        addDelegate(viewType, delegate);
        return this;
    }

    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // The delegate is chosen by the holder's view type, which was fixed when the holder was
        // created; isForViewType is not run again on the item.
        BaseListAdapter<T> delegate = getDelegate(holder.getItemViewType());
        if (delegate == null) {
            throw new NullPointerException("No delegate found for item at position = " + position + " for viewType = " + holder.getItemViewType());
        }
        // A null payload list is replaced by a shared immutable empty list, so delegates get a
        // non-null list.
        delegate.onBindViewHolder(items, position, holder, payloads == null ? EMPTY_LIST : payloads);
    }

    private static final List<Object> EMPTY_LIST = Collections.emptyList();
}
