/*
 * Extends Glide's ArrayPool with lookups keyed by size and type, plus insertion, removal and
 * memory clearing.
 */
package com.huawei.appgallery.quicknotekit;

public interface ObjectCache2 extends com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool {
    void clearMemory();

    <T> T get(int size, Class<T> type);

    <T> T getOrNull(int size, Class<T> type);

    <T> void put(T value);

    void remove(int size);
}
