package com.huawei.appgallery.quicknotekit;

import java.util.Arrays;

/**
 * Copies, compares and hashes arrays of key material and field limbs. Copies of null are null.
 */
public final class ArrayHash {
    private ArrayHash() {
    }

    public static byte[] copy(byte[] data) {
        return data == null ? null : data.clone();
    }

    public static byte[] copyOf(byte[] data) {
        return copy(data);
    }

    public static boolean areEqual(byte[] first, byte[] second) {
        return Arrays.equals(first, second);
    }

    public static int hash(byte[] data) {
        return Arrays.hashCode(data);
    }

    public static int hashOf(byte[] data) {
        return hash(data);
    }

    /**
     * Hash of the len entries from off, or 0 for null.
     */
    public static int hash(int[] data, int off, int len) {
        return data == null ? 0 : Arrays.hashCode(Arrays.copyOfRange(data, off, off + len));
    }

    /**
     * Hash of the len entries from off, or 0 for null.
     */
    public static int hash(long[] data, int off, int len) {
        return data == null ? 0 : Arrays.hashCode(Arrays.copyOfRange(data, off, off + len));
    }
}
