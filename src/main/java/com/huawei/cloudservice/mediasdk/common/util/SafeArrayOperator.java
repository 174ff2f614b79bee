/*
 * Bounds-checked reads and writes on long arrays. A null array, or an index outside 0 to length -
 * 1, is logged and otherwise ignored, and reads then return 0. A 0 result therefore cannot tell a
 * stored zero from a bad index.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * 安全的数组操作
 *
 */
public class SafeArrayOperator {
    private static final String TAG = "SafeArrayOperator";

    public static long getLongSafely(int index, long[] array) {
        if (array == null) {
            Logger.e(TAG, "array is null ");
            return 0;
        }
        if (index < 0 || index >= array.length) {
            Logger.e(TAG, "ArrayIndexOutOfBounds, target index:" + index + "length is:" + array.length);
            return 0;
        }
        return array[index];
    }

    public static void setLongSafely(int index, long[] array, long value) {
        if (array == null) {
            Logger.e(TAG, "array is null ");
            return;
        }
        if (index < 0 || index >= array.length) {
            Logger.e(TAG, "ArrayIndexOutOfBounds, target index:" + index + "length is:" + array.length);
            return;
        }

        array[index] = value;
    }
}
