package com.huawei.quickcard.utils;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * WeakSetMultiMap
 *
 * @param <K>
 * @param <T>
 */
public class WeakSetMultiMap<K, T>
        extends WeakHashMap<K, Set<T>> {
    /**
     * add set map
     *
     * @param key keys
     * @param item items
     * @return whether the item was added
     */
    public boolean addToSet(K key, T item) {
        // Keys are held weakly, so a set is dropped once its key is collected. Like WeakHashMap,
        // this class is not synchronized.
        Set<T> set = super.get(key);
        if (set == null) {
            set = new HashSet<>();
            super.put(key, set);
        }
        // Returns false when the item is already in the set.
        return set.add(item);
    }

    /**
     * Returns the stored set itself, or null when the key has none.
     */
    public Set<T> getSet(K key) {
        return super.get(key);
    }
}
