package com.huawei.appgallery.quicknotekit;

/**
 * Checks on arrays.
 */
public final class ArrayCheckUtil {
    private ArrayCheckUtil() {
    }

    /**
     * True for null or an array of length 0.
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
