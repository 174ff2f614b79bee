package com.huawei.appgallery.quicknotekit;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 用于约束泛型数据类型的简单列表适配器，继承此适配器时需要指定具体的数据类型
 *
 * @param <I> 具体的数据类型
 * @param <T> 持有的数据类型
 * @param <VH> ViewHolder类型
 */
public abstract class ListItemAdapter<I extends T, T, VH extends RecyclerView.ViewHolder> extends BaseListAdapter<List<T>> {

    /**
     * 返回此数据是否是当前列表指定类型的数据
     *
     * @param item 数据
     * @param list 数据列表
     * @param index 数据索引
     * @return true表示是符合的类型，否则不是
     */
    protected abstract boolean matchesItem(T item, List<T> list, int index);

    /**
     * 绑定数据到视图
     *
     * @param list 数据列表
     * @param index 数据索引
     * @param holder ViewHolder
     */
    protected abstract void bindItem(List<T> list, int index, VH holder);

    @Override
    protected final boolean matchesItem(List<T> items, int index) {
        // index must lie within items, or get throws IndexOutOfBoundsException.
        T item = items.get(index);
        return matchesItem(item, items, index);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void bindItem(List<T> items, int index, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The cast is unchecked, so a holder of another type fails only inside the subclass
        // method. Payloads are dropped.
        bindItem(items, index, (VH) holder);
    }
}
