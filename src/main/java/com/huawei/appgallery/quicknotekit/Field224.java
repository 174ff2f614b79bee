/*
 * Arithmetic modulo the seven-word modulus 2^224 − 2^96 + 1, on arrays of 32-bit words stored
 * least significant first, built on the BouncyCastle Nat and Nat224 helpers. Products and squares
 * are formed in 14-word buffers and folded back by reduce. Sums and doublings fix an overflow with
 * one subtraction through reduceOverflow, and differences fix a borrow through reduceUnderflow.
 * The random methods draw values in range by rejection.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat224;

public class Field224 {
    /**
     * Least significant word first, so the value is 2^224 − 2^96 + 1 and its complement modulo
     * 2^224 is 2^96 − 1. The top word is all ones, so the range checks below run the full compare
     * only when z[6] == -1.
     */
    static final int[] modulus =
        new int[]
            {
                1, 0, 0, -1, -1, -1, -1
            };
    /**
     * Bound checked by reduceProduct against its 14-word accumulator; its top word is all ones,
     * matching the z[13] == -1 filter there.
     */
    private static final int[] reductionHigh =
        new int[]
            {
                1, 0, 0, -2, -1, -1, 0, 2, 0, 0, -2, -1, -1, -1
            };
    private static final int[] reductionLow =
        new int[]
            {
                -1, -1, -1, 1, 0, 0, -1, -3, -1, -1, 1
            };

    /**
     * Folds an overflow word x of weight 2^224 into z. Subtracting x at word 0 and adding it at
     * word 3 adds x·(2^96 − 1), which is congruent to x·2^224.
     */
    public static void addSmall(int x, int[] z) {
        long cc = 0L;
        if (x != 0) {
            long xx = x & 0xffffffffL;
            cc = (z[0] & 0xffffffffL) - xx;
            z[0] = (int) cc;
            cc >>= 32;
            if (cc != 0L) {
                cc += z[1] & 0xffffffffL;
                z[1] = (int) cc;
                cc >>= 32;
                cc += z[2] & 0xffffffffL;
                z[2] = (int) cc;
                cc >>= 32;
            }

            cc += (z[3] & 0xffffffffL) + xx;
            z[3] = (int) cc;
            cc >>= 32;
        }
        // A carry out of word 3 ripples into words 4 to 6. A carry out of the top word, or a
        // result at or above the modulus, takes one subtraction. With x == 0 only the range check
        // runs.
        if (cc != 0L && Nat.incAt(7, z, 4) != 0 || z[6] == -1 && Nat224.gte(z,
            modulus)) {
            reduceOverflow(z);
        }

    }

    /**
     * Reads 28 random bytes as seven big-endian words and redraws until the value is below the
     * modulus, so the result is uniform in [0, modulus).
     */
    public static void random(SecureRandom secureRandom, int[] z) {
        byte[] bytes = new byte[28];
        do {
            secureRandom.nextBytes(bytes);
            ByteCodec.readIntArrayBE(bytes, 0, z, 0, 7);
        } while (Nat.lessThan(7, z, modulus) == 0);
    }

    // Subtracts the modulus by adding its complement modulo 2^224.
    private static void reduceOverflow(int[] z) {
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
        carry += (z[3] & 0xffffffffL) + 1L;
        z[3] = (int) carry;
        carry >>= 32;
        // A carry out of word 3 ripples upward, and the carry out of the top word is dropped; that
        // wrap modulo 2^224 turns the added complement into a subtraction of the modulus.
        if (carry != 0L) {
            Nat.incAt(7, z, 4);
        }
    }

    /**
     * Computes x^(2^rounds): rounds = 3 squares x and then z twice more, giving x^8. At least one
     * squaring happens even for rounds below 1, and x may be the same array as z.
     */
    public static void squareRepeated(int[] x, int rounds, int[] z) {
        int[] tmp = Nat224.createExt();
        Nat224.square(x, tmp);
        reduce(tmp, z);
        while (--rounds > 0) {
            Nat224.square(z, tmp);
            reduce(tmp, z);
        }
    }

    /**
     * Nat.inc writes x + 1 into z, so x = modulus − 1 reaches the modulus and the subtraction
     * turns it into 0.
     */
    public static void add(int[] x, int[] z) {
        int c = Nat.inc(7, x, z);
        if (c != 0 || z[6] == -1 && Nat224.gte(z, modulus)) {
            reduceOverflow(z);
        }
    }

    public static void add(int[] x, int[] y, int[] z) {
        int c = Nat224.add(x, y, z);
        if (c != 0 || z[6] == -1 && Nat224.gte(z, modulus)) {
            reduceOverflow(z);
        }
    }

    /**
     * One subtraction suffices because any 224-bit value is below twice the modulus.
     */
    public static int[] fromBigInteger(BigInteger x) {
        int[] z = Nat224.fromBigInteger(x);
        if (z[6] == -1 && Nat224.gte(z, modulus)) {
            Nat224.subFrom(modulus, z);
        }
        return z;
    }

    // Returns -1 if all words are zero, otherwise 0.
    public static int isZero(int[] x) {
        // Splitting off the low bit keeps the subtraction from wrapping. bits = 0 gives -1 >> 31 =
        // -1, bits = 1 gives 0, and bits = 0x80000000 gives 0x3FFFFFFF >> 31 = 0.
        int bits = 0;
        for (int i = 0; i < 7; ++i) {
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
        int[] tt = Nat224.createExt();
        Nat224.mul(x, y, tt);
        reduce(tt, z);
    }

    // Adds the modulus by subtracting its complement modulo 2^224.
    private static void reduceUnderflow(int[] z) {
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
        carry += (z[3] & 0xffffffffL) - 1L;
        z[3] = (int) carry;
        carry >>= 32;
        if (carry != 0L) {
            Nat.decAt(7, z, 4);
        }
    }

    /**
     * Zero maps to zero (modulus − modulus), and any other x below the modulus maps to modulus −
     * x.
     */
    public static void negateNonZero(int[] x, int[] z) {
        if (isZero(x) != 0) {
            Nat224.sub(modulus, modulus, z);
        } else {
            Nat224.sub(modulus, x, z);
        }
    }

    public static void reduceProduct(int[] xx, int[] yy, int[] z) {
        int c = Nat224.mulAddTo(xx, yy, z);
        if (c != 0 || z[13] == -1 && Nat.gte(14, z, reductionHigh)) {
            c = Nat.addTo(reductionLow.length, reductionLow, z);
            if (c != 0) {
                Nat.incAt(14, z, reductionLow.length);
            }
        }
    }

    /**
     * Replaces each high word with a congruent mix of lower words. For example, xx[7] (weight
     * 2^224) becomes +xx[7] at word 3 and −xx[7] at word 0. xx[10] (weight 2^320 ≡ 2^192 − 2^96)
     * becomes +xx[10] at word 6 and −xx[10] at word 3.
     */
    public static void reduce(int[] xx, int[] z) {
        long xx10 = xx[10] & 0xffffffffL;
        long xx11 = xx[11] & 0xffffffffL;
        long xx12 = xx[12] & 0xffffffffL;
        long xx13 = xx[13] & 0xffffffffL;

        // The −1 bias adds +1 at word 0 and −2^96 at word 3, a net −(2^96 − 1) ≡ −2^224; the +1
        // added to the top carry afterwards cancels it.
        long t0 = (xx[7] & 0xffffffffL) + xx11 - 1L;
        long t1 = (xx[8] & 0xffffffffL) + xx12;
        long t2 = (xx[9] & 0xffffffffL) + xx13;

        long cc = 0L;
        cc += (xx[0] & 0xffffffffL) - t0;
        // words 0 and 3 are written after the final correction below
        long z0 = cc & 0xffffffffL;
        cc >>= 32;
        cc += (xx[1] & 0xffffffffL) - t1;
        z[1] = (int) cc;
        cc >>= 32;
        cc += (xx[2] & 0xffffffffL) - t2;
        z[2] = (int) cc;
        cc >>= 32;
        cc += (xx[3] & 0xffffffffL) + t0 - xx10;
        long z3 = cc & 0xffffffffL;
        cc >>= 32;
        cc += (xx[4] & 0xffffffffL) + t1 - xx11;
        z[4] = (int) cc;
        cc >>= 32;
        cc += (xx[5] & 0xffffffffL) + t2 - xx12;
        z[5] = (int) cc;
        cc >>= 32;
        cc += (xx[6] & 0xffffffffL) + xx10 - xx13;
        z[6] = (int) cc;
        cc >>= 32;
        cc += 1L;

        // The top carry has weight 2^224 and is folded the same way as in addSmall: +cc at word 3
        // and −cc at word 0.
        z3 += cc;

        z0 -= cc;
        z[0] = (int) z0;
        cc = z0 >> 32;
        // A borrow from word 0 ripples through words 1 and 2 and ends in word 3, which is why z0
        // and z3 stay longs until here.
        if (cc != 0L) {
            cc += z[1] & 0xffffffffL;
            z[1] = (int) cc;
            cc >>= 32;
            cc += z[2] & 0xffffffffL;
            z[2] = (int) cc;
            z3 += cc >> 32;
        }

        z[3] = (int) z3;
        cc = z3 >> 32;
        if (cc != 0L && Nat.incAt(7, z, 4) != 0 || z[6] == -1 && Nat224.gte(z,
            modulus)) {
            reduceOverflow(z);
        }
    }

    /**
     * Computes x − y modulo the modulus. A borrow means the difference wrapped, so the modulus is
     * added back; for example, x = 0 and y = 1 give modulus − 1.
     */
    public static void reduceChecked(int[] x, int[] y, int[] z) {
        int c = Nat224.sub(x, y, z);
        if (c != 0) {
            reduceUnderflow(z);
        }
    }

    public static void square(int[] x, int[] z) {
        int[] tt = Nat224.createExt();
        Nat224.square(x, tt);
        reduce(tt, z);
    }

    public static void twice(int[] x, int[] z) {
        int c = Nat.shiftUpBit(7, x, 0, z);
        if (c != 0 || z[6] == -1 && Nat224.gte(z, modulus)) {
            reduceOverflow(z);
        }
    }
}
