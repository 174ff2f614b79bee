/*
 * Holds a permutation of 0..n-1 and converts it to and from bytes. The encoding is a 4-byte
 * little-endian count n followed by n entries. Each entry is written in the smallest whole number
 * of bytes that can hold n-1, as computed by ceilLog256. Decoding rejects input whose length does
 * not match, or whose entries are out of range or repeated. equals and hashCode compare the entry
 * arrays.
 */
package com.huawei.appgallery.quicknotekit;

import org.bouncycastle.pqc.legacy.math.linearalgebra.IntegerFunctions;
import org.bouncycastle.util.Arrays;

public class PermutationCode {

    private int[] permutation;

    public PermutationCode(byte[] encoded) {
        // A count with no entry bytes after it is rejected outright.
        if (encoded.length <= 4) {
            throw new IllegalArgumentException("invalid encoding");
        }
        int size = ByteArrayUtil.readIntLEAt(encoded, 0);
        // Example: n = 300 gives n - 1 = 299, which needs 2 bytes per entry, so a valid encoding
        // is 300 * 2 + 4 = 604 bytes long.
        int bitsNeeded = IntegerFunctions.ceilLog256(size - 1);
        if (encoded.length != (size * bitsNeeded) + 4) {
            throw new IllegalArgumentException("invalid encoding");
        }
        this.permutation = new int[size];
        for (int i = 0; i < size; i++) {
            this.permutation[i] = ByteArrayUtil.readUnsignedBytes(encoded, (i * bitsNeeded) + 4, bitsNeeded);
        }
        if (!isPermutation(this.permutation)) {
            throw new IllegalArgumentException("invalid encoding");
        }
    }

    /**
     * Marks each value in a seen array and fails on any value outside 0..length-1 or seen twice.
     * Example: {2, 0, 2} fails at index 2.
     */
    private boolean isPermutation(int[] values) {
        int length = values.length;
        boolean[] seen = new boolean[length];
        for (int i = 0; i < length; i++) {
            if (values[i] < 0 || values[i] >= length || seen[values[i]]) {
                return false;
            }
            seen[values[i]] = true;
        }
        return true;
    }

    /**
     * Uses the same width rule and layout as the constructor: the count first, then fixed-width
     * entries starting at byte 4.
     */
    public byte[] toBytes() {
        int length = this.permutation.length;
        int bitsNeeded = IntegerFunctions.ceilLog256(length - 1);
        byte[] bytes = new byte[(length * bitsNeeded) + 4];
        ByteArrayUtil.writeIntLE(length, bytes, 0);
        for (int i = 0; i < length; i++) {
            ByteArrayUtil.writeIntBytes(this.permutation[i], bytes, (i * bitsNeeded) + 4, bitsNeeded);
        }
        return bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PermutationCode)) {
            return false;
        }
        PermutationCode permutationCode = (PermutationCode) obj;

        return IntArrays.arraysEqual(this.permutation, permutationCode.permutation);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.permutation);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        // Element 0 exists in every constructed instance, because a count of zero would require
        // exactly 4 bytes, which the constructor rejects.
        sb.append(this.permutation[0]);
        for (int i = 1; i < this.permutation.length; i++) {
            sb.append(", ");
            sb.append(this.permutation[i]);
        }
        sb.append("]");
        return sb.toString();
    }
}
