/*
 * Appends one value at index size of an int or generic array, first copying into a larger array
 * when it is full. Callers must keep the returned array, because it may be a new one.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Array;

final class ArrayAppendUtil {
    public static int growCapacity(int currentSize) {
        // For example, size 3 gives 8 and size 6 gives 12.
        return currentSize <= 4 ? 8 : currentSize * 2;
    }

    public static int[] appendInt(int[] arr, int size, int val) {
        if (size + 1 > arr.length) {
            int[] tempArr = new int[growCapacity(size)];
            System.arraycopy(arr, 0, tempArr, 0, size);
            arr = tempArr;
        }
        arr[size] = val;
        return arr;
    }

    public static <T> T[] appendElement(T[] arr, int size, T element) {
        if (size + 1 > arr.length) {
            // Building the array from arr's runtime component type keeps the element type, so the
            // cast to T[] holds for callers.
            T[] tempArr = (T[]) Array.newInstance(arr.getClass().getComponentType(),
                    growCapacity(size));
            System.arraycopy(arr, 0, tempArr, 0, size);
            arr = tempArr;
        }
        arr[size] = element;
        return arr;
    }
}
