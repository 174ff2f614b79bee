/*
 * Cache storage backed by a HashMap of CacheEntry objects; it supplies findEntry for AbstractCache
 * and keeps the first value put for each key.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

public class CacheMap<K, V> extends AbstractCache<K, V> {
    private HashMap<K, CacheEntry<K, V>> entries = new HashMap<>();

    @Override
    protected CacheEntry<K, V> findEntry(K k) {
        return this.entries.get(k);
    }

    // An existing value is kept and returned instead of being replaced.
    @Override
    public V put(K k, V v) {
        CacheEntry<K, V> findEntry = findEntry(k);
        if (findEntry != null) {
            return findEntry.value;
        }
        this.entries.put(k, createEntry(k, v));
        return null;
    }

    /**
     * Returns the entry's Map.Entry view, or null for an absent key.
     */
    public Map.Entry<K, V> getEntry(K k) {
        if (contains(k)) {
            return this.entries.get(k).mapEntry;
        }
        return null;
    }

    public boolean contains(K k) {
        return this.entries.containsKey(k);
    }

    @Override
    public V remove(K k) {
        // The superclass removal runs before the map removal, so any findEntry lookup it makes
        // still finds the entry.
        V remove = super.remove(k);
        this.entries.remove(k);
        return remove;
    }
}
