/*
 * Arithmetic modulo the four-word value 2^128 − 2^97 − 1, on arrays of 32-bit words stored least
 * significant first, using FixedWidthIntMath and BouncyCastle Nat helpers. Products and squares go
 * through an eight-word buffer that reduce folds back using 2^128 ≡ 2^97 + 1. Overflowing sums
 * subtract the modulus through reduceOverflow, and borrowing differences add it back through
 * reduceUnderflow. Range checks first test whether the top word is 0xFFFFFFFC or higher before a
 * full compare; this covers every value at or above the modulus.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat256;

public class Field256 {
    /**
     * The low words are all ones and the top word is 0xFFFFFFFD, so the value is 2^128 − 2^97 − 1
     * and its complement modulo 2^128 is 2^97 + 1.
     */
    static final int[] modulus =
        new int[]
            {
                -1, -1, -1, -3
            };
    /**
     * Bound tested by reduceProduct. Its top word is 0xFFFFFFFC, which is the smallest top word
     * that passes the z[7] >>> 1 filter there.
     */
    private static final int[] reductionHigh =
        new int[]
            {
                1, 0, 0, 4, -2, -1, 3, -4
            };
    private static final int[] reductionLow =
        new int[]
            {
                -1, -1, -1, -5, 1, 0, -4, 3
            };

    /**
     * Adds x·(2^97 + 1), which is congruent to x·2^128, by adding x at word 0 and 2x at word 3.
     * The carry out of word 3 becomes the next x, so the loop repeats until nothing overflows.
     * With x = 0 only the range check runs.
     */
    public static void addSmall(int x, int[] z) {
        long carry;
        for (; x != 0; x = (int) (carry >> 32)) {
            long xx = x & 0xffffffffL;
            carry = (z[0] & 0xffffffffL) + xx;
            z[0] = (int) carry;
            carry >>= 32;
            if (carry != 0L) {
                carry += z[1] & 0xffffffffL;
                z[1] = (int) carry;
                carry >>= 32;
                carry += z[2] & 0xffffffffL;
                z[2] = (int) carry;
                carry >>= 32;
            }
            carry += (z[3] & 0xffffffffL) + (xx << 1);
            z[3] = (int) carry;
        }
        // Top word 0xFFFFFFFD gives 2147483646 and passes, while 0xFFFFFFFB gives 2147483645 and
        // skips the full compare.
        if (z[3] >>> 1 >= 2147483646 && FixedWidthIntMath.gte(z, modulus)) {
            reduceOverflow(z);
        }
    }

    /**
     * Sixteen random bytes are read as four big-endian words and redrawn until they are below the
     * modulus, so the result is uniform in [0, modulus).
     */
    public static void random(SecureRandom secureRandom, int[] z) {
        byte[] bytes = new byte[16];
        do {
            secureRandom.nextBytes(bytes);
            ByteCodec.readIntArrayBE(bytes, 0, z, 0, 4);
        } while (Nat.lessThan(4, z, modulus) == 0);
    }

    // Subtracts the modulus by adding its complement modulo 2^128.
    private static void reduceOverflow(int[] z) {
        long carry = (z[0] & 0xffffffffL) + 1L;
        z[0] = (int) carry;
        carry >>= 32;
        if (carry != 0L) {
            carry += z[1] & 0xffffffffL;
            z[1] = (int) carry;
            carry >>= 32;
            carry += z[2] & 0xffffffffL;
            z[2] = (int) carry;
            carry >>= 32;
        }
        // The int cast drops the carry out of word 3; that wrap modulo 2^128 turns adding 2^97 + 1
        // into subtracting the modulus.
        z[3] = (int) (carry + ((z[3] & 0xffffffffL) + 2L));
    }

    /**
     * Returns x^(2^rounds) using one eight-word buffer for every round; rounds = 2 gives x^4, and
     * rounds below 1 still square once.
     */
    public static void squareRepeated(int[] x, int rounds, int[] z) {
        int[] tmp = FixedWidthIntMath.createInt8();
        FixedWidthIntMath.square(x, tmp);
        reduce(tmp, z);
        while (--rounds > 0) {
            FixedWidthIntMath.square(z, tmp);
            reduce(tmp, z);
        }
    }

    /**
     * Nat.inc writes x + 1 into z, so modulus − 1 becomes 0 after the subtraction.
     */
    public static void add(int[] x, int[] z) {
        int c = Nat.inc(4, x, z);
        if (c != 0 || z[3] >>> 1 >= 2147483646 && FixedWidthIntMath.gte(z, modulus)) {
            reduceOverflow(z);
        }
    }

    public static void add(int[] x, int[] y, int[] z) {
        int c = FixedWidthIntMath.add(x, y, z);
        if (c != 0 || z[3] >>> 1 >= 2147483646 && FixedWidthIntMath.gte(z, modulus)) {
            reduceOverflow(z);
        }
    }

    /**
     * One subtraction suffices because any 128-bit value is below twice the modulus.
     */
    public static int[] fromBigInteger(BigInteger x) {
        int[] z = FixedWidthIntMath.fromBigInteger(x);
        if (z[3] >>> 1 >= 2147483646 && FixedWidthIntMath.gte(z, modulus)) {
            FixedWidthIntMath.subtract(modulus, z);
        }
        return z;
    }

    // Returns -1 if all words are zero, otherwise 0.
    public static int isZero(int[] x) {
        int bits = 0;
        for (int i = 0; i < 4; ++i) {
            bits |= x[i];
        }
        return ((bits >>> 1) | (bits & 1)) - 1 >> 31;
    }

    public static void negate(int[] x, int[] z) {
        ModularInverse.modInverse(modulus, x, z);
    }

    public static void randomNonZero(SecureRandom secureRandom, int[] r) {
        do {
            random(secureRandom, r);
        } while (isZero(r) != 0);
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        int[] tt = FixedWidthIntMath.createInt8();
        FixedWidthIntMath.multiply(x, y, tt);
        reduce(tt, z);
    }

    // Adds the modulus by subtracting its complement modulo 2^128.
    private static void reduceUnderflow(int[] z) {
        long carry = (z[0] & 0xffffffffL) - 1L;
        z[0] = (int) carry;
        carry >>= 32;
        if (carry != 0L) {
            carry += z[1] & 0xffffffffL;
            z[1] = (int) carry;
            carry >>= 32;
            carry += z[2] & 0xffffffffL;
            z[2] = (int) carry;
            carry >>= 32;
        }
        // The int cast drops the final borrow, which completes the wrap modulo 2^128.
        z[3] = (int) (carry + ((z[3] & 0xffffffffL) - 2L));
    }

    /**
     * Zero stays zero; a nonzero x below the modulus gives modulus − x.
     */
    public static void negateNonZero(int[] x, int[] z) {
        if (isZero(x) != 0) {
            FixedWidthIntMath.subtract(modulus, modulus, z);
        } else {
            FixedWidthIntMath.subtract(modulus, x, z);
        }
    }

    public static void reduceProduct(int[] xx, int[] yy, int[] z) {
        int c = FixedWidthIntMath.multiplyAddToExt(xx, yy, z);
        if (c != 0 || z[7] >>> 1 >= 2147483646 && Nat256.gte(z, reductionHigh)) {
            Nat.addTo(reductionLow.length, reductionLow, z);
        }
    }

    /**
     * t0, t1 and t2 gather the four high words with the doublings produced by 2^128 ≡ 2^97 + 1.
     * Each word of the running sum is written as it completes, and the carry out of word 3 goes to
     * addSmall, which also does the final range check.
     */
    public static void reduce(int[] xx, int[] z) {
        long xx00 = xx[0] & 0xffffffffL;
        long xx01 = xx[1] & 0xffffffffL;
        long xx02 = xx[2] & 0xffffffffL;
        long xx03 = xx[3] & 0xffffffffL;
        int xx04 = xx[4];
        int xx05 = xx[5];
        int xx06 = xx[6];
        long xx07 = xx[7] & 0xffffffffL;
        long t0 = (xx07 << 1) + (xx06 & 0xffffffffL);
        long t1 = (t0 << 1) + (xx05 & 0xffffffffL);
        long t2 = (t1 << 1) + (xx04 & 0xffffffffL);
        long cc = xx00 + t2;
        z[0] = (int) cc;
        // Every term added is non-negative, so an unsigned shift carries correctly.
        cc >>>= 32;
        cc += xx01 + t1;
        z[1] = (int) cc;
        cc >>>= 32;
        cc += xx02 + t0;
        z[2] = (int) cc;
        cc >>>= 32;
        cc += xx03 + xx07 + (t2 << 1);
        z[3] = (int) cc;
        cc >>>= 32;
        addSmall((int) cc, z);
    }

    /**
     * A borrow adds the modulus back; for example, 1 − 2 gives modulus − 1.
     */
    public static void reduceChecked(int[] x, int[] y, int[] z) {
        int c = FixedWidthIntMath.subtract(x, y, z);
        if (c != 0) {
            reduceUnderflow(z);
        }
    }

    public static void square(int[] x, int[] z) {
        int[] tt = FixedWidthIntMath.createInt8();
        FixedWidthIntMath.square(x, tt);
        reduce(tt, z);
    }

    public static void twice(int[] x, int[] z) {
        int c = Nat.shiftUpBit(4, x, 0, z);
        if (c != 0 || z[3] >>> 1 >= 2147483646 && FixedWidthIntMath.gte(z, modulus)) {
            reduceOverflow(z);
        }
    }
}
