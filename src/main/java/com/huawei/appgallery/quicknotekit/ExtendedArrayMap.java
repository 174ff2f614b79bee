/*
 * Gives SimpleArrayMap the java.util.Map interface. One MapCollections adapter is created on first
 * use; its callbacks read and change this map's own storage, so the entry, key and value views it
 * returns stay live over the map. Storage is interleaved: entry i keeps its key at array[2i] and
 * its value at array[2i + 1].
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * 实现 Map 接口的 ArrayMap 扩展类。
 */
public class ExtendedArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {

    /**
     * Null until a view is first requested, then kept for the map's lifetime.
     */
    MapCollections<K, V> collections;


    public ExtendedArrayMap() {
        super();
    }


    public ExtendedArrayMap(int capacity) {
        super(capacity);
    }


    public ExtendedArrayMap(SimpleArrayMap simpleArrayMap) {
        super(simpleArrayMap);
    }


    private MapCollections<K, V> getCollections() {
        if (collections == null) {
            collections = new MapCollections<K, V>() {
                @Override
                protected int keyIndex(Object key) {
                    return ExtendedArrayMap.this.indexOfKey(key);
                }

                @Override
                protected Object entryAt(int index, int colIndex) {
                    // colIndex 0 selects the key and 1 the value: index 3, column 1 reads
                    // array[7].
                    return ExtendedArrayMap.this.array[(index << 1) + colIndex];
                }

                @Override
                protected V setEntryValue(int index, V value) {
                    return ExtendedArrayMap.this.setValueAt(index, value);
                }

                @Override
                protected void clearEntries() {
                    ExtendedArrayMap.this.clear();
                }

                @Override
                protected void removeEntryAt(int index) {
                    ExtendedArrayMap.this.removeAt(index);
                }

                @Override
                protected void putEntry(K key, V value) {
                    ExtendedArrayMap.this.put(key, value);
                }

                @Override
                protected int valueIndex(Object value) {
                    return ExtendedArrayMap.this.indexOfValue(value);
                }

                @Override
                protected Map<K, V> getMap() {
                    return ExtendedArrayMap.this;
                }

                @Override
                protected int entryCount() {
                    // The number of entries, not the array length.
                    return ExtendedArrayMap.this.count;
                }
            };
        }
        return collections;
    }


    public boolean removeAllOf(Collection<?> collection) {
        return MapCollections.removeAllOf(this, collection);
    }


    @Override
    public Set<Entry<K, V>> entrySet() {
        return getCollections().getEntrySet();
    }


    @Override
    public Set<K> keySet() {
        return getCollections().getKeySet();
    }


    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Capacity is raised once for the worst case; keys already present are overwritten by put,
        // so the final count can be smaller.
        int newSize = count + map.size();
        ensureCapacity(newSize);
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }


    @Override
    public Collection<V> values() {
        return getCollections().getValues();
    }
}
