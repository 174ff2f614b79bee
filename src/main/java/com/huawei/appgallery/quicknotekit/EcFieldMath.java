/*
 * Modular arithmetic for the prime p named in the class comment, on five-limb little-endian int
 * arrays, with ten-limb arrays for raw products. Each operation does plain 160-bit arithmetic
 * through Uint160Math or BouncyCastle Nat, then corrects the result by the word 2^31+1, which
 * equals 2^160 - p. Products and squares go through reduceWide, which finishes in reduceIfNeeded.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.raw.Nat;

/**
 * Arithmetic modulo p = 2^160 - 2^31 - 1 on little-endian 32-bit limbs.
 */
public class EcFieldMath {

    private static final int[] fieldNegModulusLimbs = {-1, -1073741826, -1, -1, -1, 1, 1};

    private static final int[] fieldOrderLimbs = {1, 1073741825, 0, 0, 0, -2, -2, -1, -1, -1};

    /**
     * Only limb 0 differs from all ones, so any value whose top limb is not all ones is already
     * below p; every range check tests z[4] before the full comparison.
     */
    static final int[] fieldModulus = {Integer.MAX_VALUE, -1, -1, -1, -1};

    /**
     * Inputs below p give a sum below 2p, so one correction suffices. Example: x = p-1 and y = 1
     * give p with no carry; adding 2^31+1 wraps to 2^160, which truncates to 0.
     */
    public static void addMod(int[] x, int[] y, int[] z) {
        if (Uint160Math.add(x, y, z) == 0) {
            if (z[4] != fieldModulus[4] || !Uint160Math.isGreaterOrEqual(z, fieldModulus)) {
                return;
            }
        }

        Nat.addWordTo(5, -2147483647, z);
    }

    /**
     * carry counts multiples of 2^160, each folded back in as 2^31+1; a further overflow or a
     * result still at least p gets one more 2^31+1.
     */
    public static void reduceIfNeeded(int carry, int[] z) {
        if (carry == 0 || Uint160Math.mulAddTwoWords(-2147483647, carry, z, 0) == 0) {
            if (z[4] != fieldModulus[4] || !Uint160Math.isGreaterOrEqual(z, fieldModulus)) {
                return;
            }
        }
        Nat.addWordTo(5, -2147483647, z);
    }

    /**
     * Zero is mapped to p - p = 0 rather than to p, so the result stays below p.
     */
    public static void negate(int[] x, int[] z) {
        if (zeroMask(x) != 0) {
            int[] subRhs = fieldModulus;
            Uint160Math.subtract(subRhs, subRhs, z);
            return;
        }
        Uint160Math.subtract(fieldModulus, x, z);
    }

    public static void multiplyReduce(int[] x, int[] y, int[] z) {
        int[] tempBuffer = Uint160Math.createWide();
        Uint160Math.multiply(x, y, tempBuffer);
        reduceWide(tempBuffer, z);
    }

    public static void multiplyWide(int[] x, int[] y, int[] z) {
        if (Uint160Math.addProduct(x, y, z) == 0) {
            if (z[9] != fieldOrderLimbs[9] || !Nat.gte(10, z, fieldOrderLimbs)) {
                return;
            }
        }
        if (Nat.addTo(fieldNegModulusLimbs.length, fieldNegModulusLimbs, z) != 0) {
            Nat.incAt(10, z, fieldNegModulusLimbs.length);
        }
    }

    public static void invert(int[] x, int[] z) {
        ModularInverse.modInverse(fieldModulus, x, z);
    }

    /**
     * Returns -1 when all limbs are zero and 0 otherwise, without branching: (acc >>> 1) | (acc &
     * 1) is 0 only for acc = 0 and otherwise at most 2^31-1, so only zero goes negative after
     * subtracting 1.
     */
    public static int zeroMask(int[] x) {
        int acc
                = x[0]
                | x[1]
                | x[2]
                | x[3]
                | x[4];

        return (((acc >>> 1) | (acc & 1)) - 1) >> 31;
    }

    /**
     * Folds limb i+5 into limb i as w + (w << 31), because 2^160 ≡ 2^31+1 mod p; each unsigned
     * long sum, carry included, stays below 2^64.
     */
    public static void reduceWide(int[] wide, int[] z) {
        long w0 = wide[0] & 0xFFFFFFFFL;
        long w1 = wide[1] & 0xFFFFFFFFL;
        long w2 = wide[2] & 0xFFFFFFFFL;
        long w3 = wide[3] & 0xFFFFFFFFL;
        long w4 = wide[4] & 0xFFFFFFFFL;
        long w5 = wide[5] & 0xFFFFFFFFL;
        long w6 = wide[6] & 0xFFFFFFFFL;
        long w7 = wide[7] & 0xFFFFFFFFL;
        long w8 = wide[8] & 0xFFFFFFFFL;
        long w9 = wide[9] & 0xFFFFFFFFL;

        long acc
                = w0
                + w5
                + (w5 << 31);

        z[0] = (int) acc;
        acc >>>= 32;

        acc += w1
                + w6
                + (w6 << 31);

        z[1] = (int) acc;
        acc >>>= 32;

        acc += w2
                + w7
                + (w7 << 31);

        z[2] = (int) acc;
        acc >>>= 32;

        acc += w3
                + w8
                + (w8 << 31);

        z[3] = (int) acc;
        acc >>>= 32;
        acc += w4
                + w9
                + (w9 << 31);

        z[4] = (int) acc;
        acc >>>= 32;

        reduceIfNeeded((int) acc, z);
    }

    public static void square(int[] x, int[] z) {
        int[] result = Uint160Math.createWide();
        Uint160Math.square(x, result);
        reduceWide(result, z);
    }

    public static int[] fromBigInteger(BigInteger x) {
        int[] z = Uint160Math.fromBigInteger(x);
        if (z[4] == fieldModulus[4] && Uint160Math.isGreaterOrEqual(z, fieldModulus)) {
            Uint160Math.subtractInPlace(fieldModulus, z);
        }
        return z;
    }

    public static void addOne(int[] x, int[] z) {
        if (Nat.inc(5, x, z) == 0) {
            if (z[4] != fieldModulus[4] || !Uint160Math.isGreaterOrEqual(z, fieldModulus)) {
                return;
            }
        }

        Nat.addWordTo(5, -2147483647, z);
    }

    /**
     * Rejection sampling keeps the result uniform below p; only the 2^31+1 values from p upward
     * are rejected, so retries are rare.
     */
    public static void randomize(SecureRandom rng, int[] z) {
        byte[] buffer = new byte[20];

        do {
            rng.nextBytes(buffer);
            ByteCodec.readIntArrayBE(buffer, 0, z, 0, 5);
        } while (Nat.lessThan(5, z, fieldModulus) == 0);
    }

    public static void randomNonZero(SecureRandom rng, int[] z) {
        do {
            randomize(rng, z);
        } while (zeroMask(z) != 0);
    }

    /**
     * Computes x^(2^n): n = 3 squares and reduces three times, giving x^8. For n below 1 the first
     * squaring still runs.
     */
    public static void squareRepeated(int[] x, int n, int[] z) {
        int[] wide = Uint160Math.createWide();
        Uint160Math.square(x, wide);
        for (;;) {
            reduceWide(wide, z);
            if (--n <= 0)
                break;
            Uint160Math.square(z, wide);
        }
    }

    /**
     * On a borrow, subtracting 2^31+1 mod 2^160 adds p. Example: 0 - 1 gives 2^160-1, which
     * becomes p-1.
     */
    public static void subtractMod(int[] x, int[] y, int[] z) {
        if (Uint160Math.subtract(x, y, z) != 0) {
            Nat.subWordFrom(5, -2147483647, z);
        }
    }

    public static void doubleMod(int[] x, int[] z) {
        if (Nat.shiftUpBit(5, x, 0, z) == 0) {
            if (z[4] != fieldModulus[4] || !Uint160Math.isGreaterOrEqual(z, fieldModulus)) {
                return;
            }
        }

        Nat.addWordTo(5, -2147483647, z);
    }

}
