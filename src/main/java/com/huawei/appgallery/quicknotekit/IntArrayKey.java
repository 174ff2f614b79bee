/*
 * Wraps an int array as a value key: it copies the array in and out, and compares and hashes by
 * element contents.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.util.Arrays;

class IntArrayKey implements IntValueSource {
    protected final int[] values;

    IntArrayKey(int[] values) {
        this.values = Arrays.clone(values);
    }

    @Override
    public int[] getValues() {
        return Arrays.clone(values);
    }

    @Override
    public int size() {
        // Returns the last element, e.g. 2 for {3, 5, 2}; an empty array throws
        // ArrayIndexOutOfBoundsException.
        return values[values.length - 1];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntArrayKey)) {
            return false;
        }
        IntArrayKey indices = (IntArrayKey) o;
        if (!Arrays.areEqual(values, indices.values)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }
}
