/*
 * Gives a map stored by index live entry, key and value views. Reads go through entryCount,
 * entryAt and the keyIndex or valueIndex lookups; writes go back through putEntry, setEntryValue,
 * removeEntryAt and clearEntries, so the views hold no data of their own. Each view is made on
 * first request and cached. Their iterators walk positions from 0 up to the current entry count,
 * and the entries they return hold only a position, so they read whatever the map stores there at
 * the time.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/**
 * The entry, key and value views of a map stored by index, each live: a change through a view
 * changes the map. The map supplies its storage through the abstract methods.
 */
public abstract class MapCollections<K, V> {
    /**
     * Column index passed to entryAt to read an entry's key; VALUE reads its value.
     */
    private static final int KEY = 0;

    private static final int VALUE = 1;

    private EntrySet entrySet;

    private KeySet keySet;

    private Values values;

    protected abstract int entryCount();

    protected abstract Object entryAt(int index, int colIndex);

    /**
     * Every caller here treats a negative result as "not present"; valueIndex is used the same
     * way.
     */
    protected abstract int keyIndex(Object key);

    protected abstract int valueIndex(Object value);

    protected abstract Map<K, V> getMap();

    protected abstract void putEntry(K key, V value);

    protected abstract V setEntryValue(int index, V value);

    protected abstract void removeEntryAt(int index);

    protected abstract void clearEntries();

    /**
     * Removes every key of the collection from the map; true when the map changed.
     */
    public static <K, V> boolean removeAllOf(Map<K, V> map, Collection<?> collection) {
        // The result comes from comparing sizes, so absent or repeated keys count for nothing:
        // with three entries and the collection {a, a, z}, where only a is a key, the size drops
        // from 3 to 2 and the result is true.
        int size = map.size();
        for (Object key : collection) {
            map.remove(key);
        }
        return size != map.size();
    }

    /**
     * Created lazily and cached, so every call returns the same live view.
     */
    public Set<Map.Entry<K, V>> getEntrySet() {
        if (entrySet == null) {
            entrySet = new EntrySet();
        }
        return entrySet;
    }

    public Set<K> getKeySet() {
        if (keySet == null) {
            keySet = new KeySet();
        }
        return keySet;
    }

    public Collection<V> getValues() {
        if (values == null) {
            values = new Values();
        }
        return values;
    }

    /**
     * Walks the entries by index; remove takes out the entry last returned.
     */
    private abstract class IndexIterator<T> implements Iterator<T> {
        private int index;

        private boolean canRemove;

        protected abstract T itemAt(int position);

        @Override
        public boolean hasNext() {
            // Reads the entry count anew on each call, so removals made while iterating lower the
            // bound.
            return index < entryCount();
        }

        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // Permits exactly one remove per call to next; remove clears this again.
            canRemove = true;
            return itemAt(index++);
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            canRemove = false;
            // next already moved the index past the item it returned, so stepping back targets
            // that item and the next call reads the same position again. After next returns
            // position 2 the index is 3; remove deletes position 2 and leaves the index at 2.
            removeEntryAt(--index);
        }
    }

    private final class MapEntry implements Map.Entry<K, V> {
        /**
         * Only the position is kept; key and value are read from the map on every call.
         */
        private final int index;

        MapEntry(int index) {
            this.index = index;
        }

        @SuppressWarnings("unchecked")
        @Override
        public K getKey() {
            return (K) entryAt(index, KEY);
        }

        @SuppressWarnings("unchecked")
        @Override
        public V getValue() {
            return (V) entryAt(index, VALUE);
        }

        @Override
        public V setValue(V value) {
            return setEntryValue(index, value);
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) other;
            // Compares key and value with Objects.equals, so null keys and values match each
            // other.
            return Objects.equals(getKey(), entry.getKey()) && Objects.equals(getValue(), entry.getValue());
        }

        @Override
        public int hashCode() {
            // The key hash XOR the value hash, as Map.Entry requires, so it agrees with equals
            // across entry implementations.
            return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
        }
    }

    private final class EntrySet extends AbstractSet<Map.Entry<K, V>> {
        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            return new IndexIterator<Map.Entry<K, V>>() {
                @Override
                protected Map.Entry<K, V> itemAt(int position) {
                    return new MapEntry(position);
                }
            };
        }

        @Override
        public int size() {
            return entryCount();
        }

        @Override
        public boolean add(Map.Entry<K, V> entry) {
            int index = keyIndex(entry.getKey());
            // Returns false only when the key is already present with an equal value; otherwise
            // putEntry adds the pair or replaces the value.
            if (index >= 0 && Objects.equals(entryAt(index, VALUE), entry.getValue())) {
                return false;
            }
            putEntry(entry.getKey(), entry.getValue());
            return true;
        }

        @Override
        public boolean contains(Object object) {
            if (!(object instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) object;
            int index = keyIndex(entry.getKey());
            // An entry counts as contained only when its key is present and the stored value
            // equals its value.
            return index >= 0 && Objects.equals(entryAt(index, VALUE), entry.getValue());
        }

        @Override
        public void clear() {
            clearEntries();
        }
    }

    private final class KeySet extends AbstractSet<K> {
        @Override
        public Iterator<K> iterator() {
            return new IndexIterator<K>() {
                @SuppressWarnings("unchecked")
                @Override
                protected K itemAt(int position) {
                    return (K) entryAt(position, KEY);
                }
            };
        }

        @Override
        public int size() {
            return entryCount();
        }

        @Override
        public boolean contains(Object object) {
            return keyIndex(object) >= 0;
        }

        @Override
        public boolean remove(Object object) {
            int index = keyIndex(object);
            if (index < 0) {
                return false;
            }
            removeEntryAt(index);
            return true;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            // Removes through the map itself and reports whether its size changed.
            return removeAllOf(getMap(), collection);
        }

        @Override
        public void clear() {
            clearEntries();
        }
    }

    private final class Values extends AbstractCollection<V> {
        @Override
        public Iterator<V> iterator() {
            return new IndexIterator<V>() {
                @SuppressWarnings("unchecked")
                @Override
                protected V itemAt(int position) {
                    return (V) entryAt(position, VALUE);
                }
            };
        }

        @Override
        public int size() {
            return entryCount();
        }

        @Override
        public boolean contains(Object object) {
            return valueIndex(object) >= 0;
        }

        @Override
        public boolean remove(Object object) {
            // valueIndex gives a single position, so only one entry is removed even if several
            // hold this value.
            int index = valueIndex(object);
            if (index < 0) {
                return false;
            }
            removeEntryAt(index);
            return true;
        }

        @Override
        public void clear() {
            clearEntries();
        }
    }
}
