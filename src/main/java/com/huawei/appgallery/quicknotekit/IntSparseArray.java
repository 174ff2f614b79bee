/*
 * Maps int keys to objects with two parallel arrays kept sorted by key, so lookups are binary
 * searches. Removal only swaps a value for the DELETED marker and sets needsCompaction; compact
 * later slides the live entries down. size, keyAt, valueAt, indexOfKey and indexOfValue compact
 * first, so their indexes count only live entries. get and remove search the slots as they stand
 * and treat a DELETED slot as absent.
 */
package com.huawei.appgallery.quicknotekit;

public class IntSparseArray<E> implements Cloneable {
    // Marks a slot whose entry was removed but not yet compacted away.
    private static final Object DELETED = new Object();
    /**
     * Sorted ascending over the first size slots; slots past size are spare capacity.
     */
    private int[] keys;
    private boolean needsCompaction = false;
    /**
     * Counts used slots, including DELETED ones until compact runs.
     */
    private int size;
    private Object[] values;

    public IntSparseArray() {
        this(10);
    }

    public IntSparseArray(int i) {
        // A zero capacity uses the ArrayUtils empty constants, so the first put has to grow them.
        if (i == 0) {
            this.keys = ArrayUtils.EMPTY_INTS;
            this.values = ArrayUtils.EMPTY_OBJECTS;
        } else {
            i = ArrayUtils.idealIntArraySize(i);
            this.keys = new int[i];
            this.values = new Object[i];
        }
    }

    /**
     * Moves each live entry down to the next free index in order, which keeps the keys sorted.
     * Example: keys {1, 4, 7} with values {a, DELETED, c} become keys {1, 7}, values {a, c}, size
     * 2.
     */
    private void compact() {
        int i = this.size;
        int[] keyArray = this.keys;
        Object[] valueArray = this.values;
        int i2 = 0;
        for (int i3 = 0; i3 < i; i3++) {
            Object obj = valueArray[i3];
            if (obj != DELETED) {
                if (i3 != i2) {
                    keyArray[i2] = keyArray[i3];
                    valueArray[i2] = obj;
                    // Nulls the vacated value slot so the moved object is not referenced twice;
                    // stale keys past size stay in place.
                    valueArray[i3] = null;
                }
                i2 += 1;
            }
        }
        this.needsCompaction = false;
        this.size = i2;
    }

    public int indexOfValue(E obj) {
        if (this.needsCompaction) {
            compact();
        }
        for (int i = 0; i < this.size; i++) {
            // Compares by identity, not equals, and returns the first match or -1.
            if (this.values[i] == obj) {
                return i;
            }
        }
        return -1;
    }

    public void put(int i, E obj) {
        int i2 = this.size;
        // A key above the last key is appended without a search. Example: with keys {2, 5}, put 8
        // stores 8 at index 2.
        if (i2 == 0 || i > this.keys[i2 - 1]) {
            // Compaction is tried only when the arrays are full, where it may free room and avoid
            // growing.
            if (this.needsCompaction && this.size >= this.keys.length) {
                compact();
            }
            i2 = this.size;
            if (i2 >= this.keys.length) {
                int newCapacity = ArrayUtils.idealIntArraySize(i2 + 1);
                int[] newKeys = new int[newCapacity];
                Object[] newValues = new Object[newCapacity];
                System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, newValues, 0, this.values.length);
                this.keys = newKeys;
                this.values = newValues;
            }
            this.keys[i2] = i;
            this.values[i2] = obj;
            this.size++;
            return;
        }
        insert(i, obj);
    }

    public boolean containsKey(int i) {
        return indexOfKey(i) >= 0;
    }

    public E get(int i) {
        return getOrDefault(i, null);
    }

    public E getOrDefault(int i, E e) {
        i = ArrayUtils.binarySearch(this.keys, this.size, i);
        // Deleted slots remain in the searched range, since nothing compacts here, and they count
        // as missing.
        if (i < 0 || this.values[i] == DELETED) {
            return e;
        }
        return (E) this.values[i];
    }

    public int indexOfKey(int i) {
        if (this.needsCompaction) {
            compact();
        }
        return ArrayUtils.binarySearch(this.keys, this.size, i);
    }

    public void insert(int i, E obj) {
        int binarySearch = ArrayUtils.binarySearch(this.keys, this.size, i);
        // An existing key is overwritten in place, so each key has one entry.
        if (binarySearch >= 0) {
            this.values[binarySearch] = obj;
            return;
        }
        // Turns the negative search result into the insertion point, the index of the first key
        // greater than i.
        binarySearch ^= -1;
        // Takes the shifting path unless the insertion point is a DELETED slot inside the used
        // range.
        if (binarySearch >= this.size || this.values[binarySearch] != DELETED) {
            if (this.needsCompaction && this.size >= this.keys.length) {
                // Compaction moves entries, so the insertion point is searched for again.
                compact();
                binarySearch = ArrayUtils.binarySearch(this.keys, this.size, i) ^ -1;
            }
            if (this.size >= this.keys.length) {
                int idealIntArraySize = ArrayUtils.idealIntArraySize(this.size + 1);
                int[] newKeys = new int[idealIntArraySize];
                Object[] newValues = new Object[idealIntArraySize];
                System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, newValues, 0, this.values.length);
                this.keys = newKeys;
                this.values = newValues;
            }
            // Shifts the tail right one slot to open the insertion point. Example: inserting 7
            // into keys {2, 5, 9} at index 2 gives {2, 5, 7, 9}.
            if (this.size - binarySearch != 0) {
                System.arraycopy(this.keys, binarySearch, this.keys, binarySearch + 1, this.size - binarySearch);
                System.arraycopy(this.values, binarySearch, this.values, binarySearch + 1, this.size - binarySearch);
            }
            this.keys[binarySearch] = i;
            this.values[binarySearch] = obj;
            this.size++;
            return;
        }
        // Reuses the DELETED slot. Its key lies between the neighbours of i, so storing i there
        // keeps the order; for example, with 9 deleted from {2, 5, 9}, inserting 7 overwrites that
        // slot.
        this.keys[binarySearch] = i;
        this.values[binarySearch] = obj;
    }

    @Override
    public IntSparseArray<E> clone() {
        IntSparseArray<E> clone;
        try {
            // Both arrays are copied, so the maps do not share slots, but the stored values are
            // the same objects.
            clone = (IntSparseArray<E>) super.clone();
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        return clone;
    }

    public int keyAt(int i) {
        if (this.needsCompaction) {
            compact();
        }
        return this.keys[i];
    }

    /**
     * Drops value references but keeps both arrays at their capacity; stale keys are ignored once
     * size is 0.
     */
    public void clear() {
        int i = this.size;
        Object[] valueArray = this.values;
        for (int i2 = 0; i2 < i; i2++) {
            valueArray[i2] = null;
        }
        this.size = 0;
        this.needsCompaction = false;
    }

    public int size() {
        if (this.needsCompaction) {
            compact();
        }
        return this.size;
    }

    public void remove(int i) {
        i = ArrayUtils.binarySearch(this.keys, this.size, i);
        // A missing key or one already deleted leaves the map unchanged.
        if (i >= 0 && this.values[i] != DELETED) {
            this.values[i] = DELETED;
            this.needsCompaction = true;
        }
    }

    /**
     * The index refers to the slots as they stand, with no compaction first.
     */
    public void removeAt(int i) {
        if (this.values[i] != DELETED) {
            this.values[i] = DELETED;
            this.needsCompaction = true;
        }
    }

    public E valueAt(int i) {
        if (this.needsCompaction) {
            compact();
        }
        return (E) this.values[i];
    }

    @Override
    public String toString() {
        // size() compacts, so the loop below sees only live entries.
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder stringBuilder = new StringBuilder(this.size * 28);
        stringBuilder.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(keyAt(i));
            stringBuilder.append('=');
            Object valueAt = valueAt(i);
            // A map that contains itself prints a placeholder instead of recursing.
            if (valueAt != this) {
                stringBuilder.append(valueAt);
            } else {
                stringBuilder.append("(this Map)");
            }
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
