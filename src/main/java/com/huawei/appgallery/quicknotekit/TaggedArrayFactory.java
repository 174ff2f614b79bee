/*
 * Produces arrays by size and reports a tag, size and item index.
 */
package com.huawei.appgallery.quicknotekit;

interface TaggedArrayFactory<T> {
    /**
     * 产生新的数组
     *
     * @param size - 目标参数
     */
    T newArray(int size);

    String getTag();

    int getSize();

    int indexOf(T item);
}
