/*
 * Factory for int arrays: it creates them by length, reports an array's length as its index, and
 * returns a fixed tag and a size of 4.
 */
package com.huawei.appgallery.quicknotekit;

public final class IntArrayPoolAdapter implements TaggedArrayFactory<int[]> {
    @Override
    public int indexOf(int[] array) {
        return array.length;
    }

    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }

    @Override
    public int getSize() {
        return 4;
    }

    @Override
    public int[] newArray(int length) {
        return new int[length];
    }
}
