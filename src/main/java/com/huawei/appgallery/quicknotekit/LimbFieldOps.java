/*
 * Allocates, copies, compares and tests nine-limb values and converts them to a non-negative
 * BigInteger; the reading methods index limbs 0 to 8 directly and ignore any further limbs.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

/**
 * Helpers for field elements stored as nine 64-bit limbs, least significant limb first.
 */
public abstract class LimbFieldOps {
    public static void copy(long[] jArr, long[] jArr2) {
        jArr2[0] = jArr[0];
        jArr2[1] = jArr[1];
        jArr2[2] = jArr[2];
        jArr2[3] = jArr[3];
        jArr2[4] = jArr[4];
        jArr2[5] = jArr[5];
        jArr2[6] = jArr[6];
        jArr2[7] = jArr[7];
        jArr2[8] = jArr[8];
    }

    public static boolean equal(long[] jArr, long[] jArr2) {
        for (int i = 8; i >= 0; i--) {
            if (jArr[i] != jArr2[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean isOne(long[] jArr) {
        // One means limb 0 is 1 and limbs 1 to 8 are zero.
        if (jArr[0] != 1) {
            return false;
        }
        for (int i = 1; i < 9; i++) {
            if (jArr[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isZero(long[] jArr) {
        for (int i = 0; i < 9; i++) {
            if (jArr[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public static long[] newElement() {
        return new long[9];
    }

    /**
     * Twice the limbs of a normal element.
     */
    public static long[] newWideElement() {
        return new long[18];
    }

    // Writes the limbs big-endian, so the least significant limb lands at the end of the buffer.
    public static BigInteger toBigInteger(long[] jArr) {
        byte[] bArr = new byte[72];
        for (int i = 0; i < 9; i++) {
            long j = jArr[i];
            if (j != 0) {
                // Limb i starts at offset 64 - 8i, so limb 0 fills bytes 64 to 71 and limb 8 fills
                // bytes 0 to 7; zero limbs are skipped since the buffer starts zeroed.
                ByteCodec.writeLongBE(j, bArr, 64 - (i << 3));
            }
        }
        // Signum 1 reads the 72 bytes as unsigned.
        return new BigInteger(1, bArr);
    }
}
