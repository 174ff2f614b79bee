/*
 * Static helpers for sorted int and long arrays: binary search over the first size elements, a
 * null-tolerant equality test, and array capacities rounded up to the next (2^i − 12)-byte block.
 */
package com.huawei.appgallery.quicknotekit;

class ArrayUtils {
    static final Object[] EMPTY_OBJECTS = new Object[0];
    static final int[] EMPTY_INTS = new int[0];
    static final long[] EMPTY_LONGS = new long[0];

    static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;

        while(lo <= hi) {
            // The sum is formed before the unsigned shift, so the midpoint stays correct even if
            // lo + hi overflows int.
            int mid = lo + hi >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else {
                if (midVal <= value) {
                    return mid;
                }

                hi = mid - 1;
            }
        }

        // Not found: returns the complemented insertion point, always negative; e.g. {2,5,9}, size
        // 3, value 6 ends with lo 2 and returns -3. With duplicates any matching index may come
        // back.
        return ~lo;
    }

    static int binarySearch(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;

        while(lo <= hi) {
            int mid = lo + hi >>> 1;
            long midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else {
                if (midVal <= value) {
                    return mid;
                }

                hi = mid - 1;
            }
        }

        return ~lo;
    }

    public static boolean equal(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    public static int idealByteArraySize(int need) {
        // Returns the first (1 << i) − 12 from i = 4 that holds need; e.g. need 10 skips 4 and
        // gives 20. A need larger than every block is returned unchanged.
        for(int i = 4; i < 32; ++i) {
            if (need <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }

        return need;
    }

    public static int idealIntArraySize(int need) {
        return idealByteArraySize(need * 4) / 4;
    }

    public static int idealLongArraySize(int need) {
        return idealByteArraySize(need * 8) / 8;
    }
}
