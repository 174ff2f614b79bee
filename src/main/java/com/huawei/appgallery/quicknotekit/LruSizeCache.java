package com.huawei.appgallery.quicknotekit;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU cache limited by the total size of its items
 *
 * @param <T> key type
 * @param <Y> value type
 */
public class LruSizeCache<T, Y> {
    /**
     * Access order makes iteration start at the least recently used entry, which trimToSize evicts
     * first; get also refreshes the order.
     */
    private final Map<T, Y> map = new LinkedHashMap<>(100, 0.75f, true);
    private long size;
    private long maxSize;

    /**
     * construction of LruCache
     *
     * @param size Indicates the max size of the cache
     */
    public LruSizeCache(long size) {
        this.maxSize = size;
    }

    private void trimToMaxSize() {
        trimToSize(maxSize);
    }

    /**
     * Get the max cache size
     *
     * @return maxSize max cache size
     */
    public synchronized long getMaxSize() {
        return maxSize;
    }

    /**
     * Returns the size of an item in the cache
     *
     * @param y Indicates an item
     * @return size of the item
     */
    protected int sizeOf(Y y) {
        // With the default size of 1, maxSize is an entry count.
        return 1;
    }

    /**
     * Obtain an item from the cache
     *
     * @param t Indicates the key
     * @return the cached item
     */
    public synchronized Y get(T t) {
        return map.get(t);
    }

    protected synchronized void trimToSize(long size) {
        // Evicts from the head until the total fits; trimToSize(0) empties the cache and reports
        // every entry.
        while (this.size > size) {
            Iterator<Map.Entry<T, Y>> entry = map.entrySet().iterator();
            Map.Entry<T, Y> last = entry.next();
            Y toRemove = last.getValue();
            this.size -= sizeOf(toRemove);
            T key = last.getKey();
            entry.remove();
            entryRemoved(key, toRemove);
        }
    }

    /**
     * Called when an item is evicted, replaced or rejected
     *
     * @param t Indicates the key
     * @param y Indicates the item
     */
    protected void entryRemoved(T t, Y y) {}

    /**
     * Add items to cache
     *
     * @param t Indicates the key
     * @param y Indicates the item
     * @return the previous item for the key
     */
    public synchronized Y put(T t, Y y) {
        final long itemSize = sizeOf(y);
        // An item at least as large as the whole cache is rejected and reported through
        // entryRemoved; any entry already stored under the key stays. E.g. maxSize 10 rejects an
        // item of size 10.
        if (itemSize >= maxSize) {
            entryRemoved(t, y);
            return null;
        }

        // A null value is stored but adds no size.
        if (y != null) {
            size += itemSize;
        }

        Y old = map.put(t, y);
        if (old != null) {
            size -= sizeOf(old);
            // Replacing a value with an equal one does not report a removal.
            if (!old.equals(y)) {
                entryRemoved(t, old);
            }
        }

        // The new entry is most recent and smaller than maxSize, so trimming never evicts it.
        trimToMaxSize();
        return old;
    }

    /**
     * Remove an unneeded cache item
     *
     * @param t key value
     * @return the item that has been removed
     */
    public synchronized Y remove(T t) {
        // Explicit removal does not call entryRemoved.
        Y item = map.remove(t);
        if (item != null) {
            size -= sizeOf(item);
        }
        return item;
        }

    /**
     * Clear memory and reset size to zero
     */
    public void clearMemory() {
        trimToSize(0);
    }
}
