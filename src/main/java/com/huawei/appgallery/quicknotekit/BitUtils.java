/*
 * Static helpers that test, set or clear one bit of a byte by its index.
 */
package com.huawei.appgallery.quicknotekit;

public class BitUtils {
    public static boolean isBitSet(byte b, int i) {
        return ((1L << i) & b) != 0;
    }

    public static byte setBit(byte b, int i) {
        return (byte) (b | (1 << i));
    }

    public static byte clearBit(byte b, int i) {
        // XOR with -1 inverts the mask, so only bit i is zeroed and the others are kept.
        return (byte) (b & ((1 << i) ^ -1));
    }
}
