package com.huawei.appgallery.quicknotekit;

/**
 * LongSparseArray maps longs to Objects. Unlike a normal array of Objects,
 * there can be gaps in the indices.
 *
 * <p>
 * Note that this container keeps its mappings in an array data structure, using
 * a binary search to find keys. Removed entries are only marked as deleted and
 * compacted later.
 * </p>
 *
 * <p>
 * It is possible to iterate over the items in this container using
 * {@link #keyAt(int)} and {@link #valueAt(int)}. Iterating over the keys using
 * <code>keyAt(int)</code> with ascending values of the index will return the
 * keys in ascending order, while iterating over the values using
 * <code>valueAt(int)</code> will return the values in the order of their
 * corresponding keys. Note that this container is not thread-safe and callers
 * must synchronize amongst themselves.
 * </p>
 */
public class LongSparseArray2<E> implements Cloneable {
    /**
     * keys[0..size) is kept in strictly ascending order so binary search works, and values[i]
     * belongs to keys[i]. Slots past size are spare capacity.
     */
    private long[] keys;
    private Object[] values;
    private int size;
    /**
     * True while some slot below size holds DELETED. Methods that expose indices or the count
     * compact first.
     */
    private boolean needsGc = false;

    /**
     * Creates a new SparseArray containing no mappings.
     */
    public LongSparseArray2() {
        this(10);
    }

    /**
     * Returns true if the array maps no keys to values.
     */
    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Creates a new SparseArray containing no mappings that will not require
     * any additional memory allocation to store the specified number of mappings.
     * If you supply an initial capacity of 0, the sparse array will be
     * initialized with a light-weight representation not requiring any additional array allocations.
     */
    public LongSparseArray2(int initialCapacity) {
        // Zero capacity shares the empty arrays instead of allocating; the first insertion grows
        // them.
        if (initialCapacity == 0) {
            keys = ArrayUtils.EMPTY_LONGS;
            values = ArrayUtils.EMPTY_OBJECTS;
        } else {
            initialCapacity = ArrayUtils.idealLongArraySize(initialCapacity);
            keys = new long[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    @Override
    public LongSparseArray2<E> clone() {
        LongSparseArray2<E> clone = null;
        try {
            clone = (LongSparseArray2<E>) super.clone();
            // The arrays are copied so the clone can change independently, but the stored value
            // objects are shared.
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
        return clone;
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    public E get(long key) {
        return get(key, null);
    }

    @Deprecated
    public void delete(long key) {
        remove(key);
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public void remove(long key) {
        // Removal only marks the slot. The key stays, so the array remains sorted until gc
        // compacts it.
        int i = ArrayUtils.binarySearch(keys, size, key);
        if (i >= 0) {
            if (values[i] != DELETED) {
                values[i] = DELETED;
                needsGc = true;
            }
        }
    }

    /**
     * Removes the mapping at the given index.
     */
    public void removeAt(int index) {
        // index is a raw slot and nothing is compacted first, unlike keyAt and valueAt.
        if (values[index] != DELETED) {
            values[index] = DELETED;
            needsGc = true;
        }
    }

    /**
     * Moves live entries down over DELETED slots and keeps their order. For example, keys [3, 7,
     * 9] with 7 deleted become [3, 9], and size drops from 3 to 2. Vacated value slots are nulled
     * so they hold no references.
     */
    private void gc() {
        int n = size;
        int o = 0;
        long[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object val = values[i];
            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }
                o++;
            }
        }
        needsGc = false;
        size = o;
    }

    /**
     * Adds a mapping from the specified key to the specified value, replacing the
     * previous mapping from the specified key if there was one.
     */
    public void put(long key, E value) {
        // A negative result is taken as the bitwise complement of the insertion point.
        int i = ArrayUtils.binarySearch(keys, size, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            i = ~i;

            // A deleted slot at the insertion point is reused without shifting, and the order
            // still holds. With keys [3, 7, 9] and 7 deleted, put(5) lands at index 1 and gives
            // [3, 5, 9].
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            // Compact only when full, so removed slots are reclaimed before the arrays grow.
            if (needsGc && size >= keys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~ArrayUtils.binarySearch(keys, size, key);
            }

            if (size >= keys.length) {
                int n = ArrayUtils.idealLongArraySize(size + 1);

                long[] nkeys = new long[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Returns the number of key-value mappings that this SparseArray currently
     * stores.
     */
    public int size() {
        if (needsGc) {
            gc();
        }

        return size;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns the key from
     * the <code>index</code>th key-value mapping that this SparseArray stores.
     */
    public long keyAt(int index) {
        // index must be in 0..size()-1. Entries are compacted first, so indices shift after any
        // removal.
        if (needsGc) {
            gc();
        }

        return keys[index];
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns the value
     * from the <code>index</code>th key-value mapping that this SparseArray stores.
     */
    public E valueAt(int index) {
        if (needsGc) {
            gc();
        }
        return (E) values[index];
    }

    /**
     * Returns the index for which {@link #keyAt} would return the
     * specified key, or a negative number if the specified
     * key is not mapped.
     */
    public int indexOfKey(long key) {
        if (needsGc) {
            gc();
        }

        return ArrayUtils.binarySearch(keys, size, key);
    }

    /**
     * Returns true if the specified key is mapped, or false if it is not.
     */
    public boolean containsKey(long key) {
        return indexOfKey(key) >= 0;
    }

    /**
     * Removes all key-value mappings from this SparseArray.
     */
    public void clear() {
        // Only values are nulled to drop references. Stale keys lie beyond size and are
        // overwritten by later inserts.
        int n = size;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        size = 0;
        needsGc = false;
    }

    /**
     * Puts a key/value pair into the array, optimizing for the case where the key
     * is greater than all existing keys in the array.
     */
    public void append(long key, E value) {
        // A key not greater than the last one would break the order, so it goes through put. A
        // DELETED last slot still counts for this check.
        if (size != 0 && key <= keys[size - 1]) {
            put(key, value);
            return;
        }

        // Compaction only removes entries, so the new key stays greater than every remaining key.
        if (needsGc && size >= keys.length) {
            gc();
        }

        int pos = size;
        if (pos >= keys.length) {
            int n = ArrayUtils.idealLongArraySize(pos + 1);
            long[] nkeys = new long[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);

            keys = nkeys;
            values = nvalues;
        }

        keys[pos] = key;
        values[pos] = value;
        size = pos + 1;
    }

    /**
     * {@inheritDoc}
     *
     * <p>
     * This implementation composes a string by iterating over its mappings. If
     * this map contains itself as a value, the string "(this Map)" will appear in
     * its place.
     * </p>
     */
    @Override
    public String toString() {
        // size() compacts first, so the loop can read the size field directly.
        if (size() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            long key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            E value = valueAt(i);
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    /**
     * Compared by identity only. No stored value, including null, can be mistaken for it.
     */
    private static final Object DELETED = new Object();

    public E get(long key, E valueIfKeyNotFound) {
        // No compaction here; a DELETED slot found by the search is treated as absent.
        int i = ArrayUtils.binarySearch(keys, size, key);

        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E) values[i];
        }
    }
}
