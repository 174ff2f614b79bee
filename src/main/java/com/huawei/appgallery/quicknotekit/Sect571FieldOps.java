/*
 * Static helpers over field elements held as five 64-bit limbs, with limb 0 least significant,
 * plus a ten-limb form for unreduced products.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

public abstract class Sect571FieldOps {
    public static void copy(long[] source, long[] target) {
        target[0] = source[0];
        target[1] = source[1];
        target[2] = source[2];
        target[3] = source[3];
        target[4] = source[4];
    }

    public static boolean equal(long[] first, long[] second) {
        // Only limbs 0 to 4 are read, so longer arrays compare equal whenever those five limbs
        // match.
        for (int i = 4; i >= 0; i--) {
            if (first[i] != second[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean isOne(long[] limbs) {
        if (limbs[0] != 1) {
            return false;
        }
        for (int i = 1; i < 5; i++) {
            if (limbs[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isZero(long[] limbs) {
        for (int i = 0; i < 5; i++) {
            if (limbs[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public static long[] newElement() {
        return new long[5];
    }

    public static long[] newWideElement() {
        return new long[10];
    }

    public static BigInteger toBigInteger(long[] limbs) {
        // Limb i goes to byte offset (4 - i) * 8, so limb 0 fills bytes 32 to 39 and limb 4 fills
        // bytes 0 to 7, a big-endian layout. Zero limbs are skipped because the array starts
        // zeroed, and signum 1 keeps the result non-negative even when the top bit is set.
        byte[] bytes = new byte[40];
        for (int i = 0; i < 5; i++) {
            long limb = limbs[i];
            if (limb != 0) {
                ByteCodec.writeLongBE(limb, bytes, (4 - i) << 3);
            }
        }
        return new BigInteger(1, bytes);
    }
}
