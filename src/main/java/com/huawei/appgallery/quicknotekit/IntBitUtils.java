/*
 * Static wrappers that forward to Integer's leading-zero count, left rotation and valueOf boxing,
 * with no logic of their own.
 */
package com.huawei.appgallery.quicknotekit;

public class IntBitUtils {

    public static int leadingZeros(int x) {
        return Integer.numberOfLeadingZeros(x);
    }

    public static int rotateLeftBits(int i, int distance) {
        return Integer.rotateLeft(i, distance);
    }

    public static Integer boxInt(int x) {
        return Integer.valueOf(x);
    }
}
