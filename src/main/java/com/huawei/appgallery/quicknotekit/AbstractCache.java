package com.huawei.appgallery.quicknotekit;

/**
 * Values kept in the order they were put, as a linked list of entries. A value once put under a key
 * stays until the key is removed. Lookups walk the list; subclasses may find entries faster.
 */
public abstract class AbstractCache<K, V> {
    private CacheEntry<K, V> first;

    private CacheEntry<K, V> last;

    protected CacheEntry<K, V> findEntry(K k) {
        for (CacheEntry<K, V> entry = first; entry != null; entry = entry.next) {
            if (entry.key.equals(k)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Appends a new entry at the end of the list and returns it.
     */
    protected CacheEntry<K, V> createEntry(K k, V v) {
        CacheEntry<K, V> entry = new CacheEntry<>(k, v);
        if (last == null) {
            first = entry;
        } else {
            last.next = entry;
            entry.mapEntry = last;
        }
        last = entry;
        return entry;
    }

    /**
     * Returns the value already put under the key and keeps it, or null after putting the new one.
     */
    public V put(K k, V v) {
        CacheEntry<K, V> entry = findEntry(k);
        if (entry != null) {
            return entry.value;
        }
        createEntry(k, v);
        return null;
    }

    /**
     * Returns the removed value, or null when the key had none.
     */
    public V remove(K k) {
        CacheEntry<K, V> entry = findEntry(k);
        if (entry == null) {
            return null;
        }
        if (entry.mapEntry == null) {
            first = entry.next;
        } else {
            entry.mapEntry.next = entry.next;
        }
        if (entry.next == null) {
            last = entry.mapEntry;
        } else {
            entry.next.mapEntry = entry.mapEntry;
        }
        return entry.value;
    }
}
