package com.huawei.appgallery.quicknotekit;

import java.util.Arrays;
import java.util.Objects;

/**
 * A small map kept in one array, keys and values side by side (the key of entry i at 2*i, its
 * value at 2*i+1), in the order they were first put. Lookups scan the entries, which suits the few
 * entries it is used for; null keys and values are allowed.
 */
public class SimpleArrayMap<K, V> {
    private static final Object[] EMPTY = new Object[0];

    Object[] array;

    int count;

    public SimpleArrayMap() {
        array = EMPTY;
    }

    public SimpleArrayMap(int capacity) {
        array = capacity > 0 ? new Object[capacity << 1] : EMPTY;
    }

    public SimpleArrayMap(SimpleArrayMap map) {
        this(map == null ? 0 : map.count);
        if (map != null) {
            System.arraycopy(map.array, 0, array, 0, map.count << 1);
            count = map.count;
        }
    }

    public int indexOfKey(Object key) {
        for (int i = 0; i < count; i++) {
            if (Objects.equals(array[i << 1], key)) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfValue(Object value) {
        for (int i = 0; i < count; i++) {
            if (Objects.equals(array[(i << 1) + 1], value)) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    public K keyAt(int index) {
        return (K) array[index << 1];
    }

    @SuppressWarnings("unchecked")
    public V valueAt(int index) {
        return (V) array[(index << 1) + 1];
    }

    /**
     * Replaces the value of entry index and returns the old one.
     */
    public V setValueAt(int index, V value) {
        V old = valueAt(index);
        array[(index << 1) + 1] = value;
        return old;
    }

    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? valueAt(index) : null;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    /**
     * Puts the value under the key and returns the value it replaces, or null.
     */
    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        ensureCapacity(count + 1);
        array[count << 1] = key;
        array[(count << 1) + 1] = value;
        count++;
        return null;
    }

    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    /**
     * Removes entry index, moving the later entries up, and returns its value.
     */
    public V removeAt(int index) {
        V old = valueAt(index);
        int next = (index + 1) << 1;
        System.arraycopy(array, next, array, index << 1, (count << 1) - next);
        count--;
        array[count << 1] = null;
        array[(count << 1) + 1] = null;
        return old;
    }

    public void ensureCapacity(int capacity) {
        if (array.length < capacity << 1) {
            array = Arrays.copyOf(array, Math.max(capacity, count * 2) << 1);
        }
    }

    public void clear() {
        Arrays.fill(array, 0, count << 1, null);
        count = 0;
    }

    public int size() {
        return count;
    }

    public boolean isEmpty() {
        return count == 0;
    }
}
