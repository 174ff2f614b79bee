/*
 * Fixed-width modular arithmetic on values held as five 32-bit words in int arrays, least
 * significant word first, as BouncyCastle's Nat expects. Each operation does the raw add,
 * subtract, shift or product through Uint160Math or Nat. When a carry leaves the top word or the
 * result is at least PRIME, it then applies Nat.add33To with the same constant to bring the value
 * back into range. Products are formed in a wide buffer and folded down by reduce. The class holds
 * no state, and callers own every array passed in.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.raw.Nat;

public class FieldMath {
	static final int[] PRIME = new int[] { 0xffffac73, 0xfffffffe,
            0xffffffff, 0xffffffff, 0xffffffff };
    private static final int[] PRIME_MINUS = new int[] { 0x1b44bba9, 0xa71a,
            0x1, 0x0, 0x0, 0xffff58e6, 0xfffffffd, 0xffffffff, 0xffffffff,
            0xffffffff };
    private static final int[] ORDER = new int[] { 0xe4bb4457, 0xffff58e5,
            0xfffffffe, 0xffffffff, 0xffffffff, 0xa719, 0x2 };

    /**
     * Branch-free zero test over all five words that returns -1 when every word is zero and 0
     * otherwise. With bits = 0, (0 | 0) - 1 is -1 and the arithmetic shift keeps -1; with bits =
     * 1, (0 | 1) - 1 is 0. Shifting bits right first keeps the difference non-negative even when
     * the top bit is set.
     */
    public static int isZero(int[] x) {
        int bits = 0;
        for (int i = 0; i < 5; ++i) {
            bits |= x[i];
        }
        return (bits >>> 1 | bits & 1) - 1 >> 31;
    }

    public static void reduceIfNeeded(int ix, int[] z) {
        // The cheap z[4] == -1 test runs before the full comparison because PRIME's top word is
        // all ones, so any smaller top word already means z is below PRIME.
        if (ix != 0
                && Uint160Math.mulAddThreeWords(21389, ix, z, 0) != 0
                || z[4] == -1
                && Uint160Math.isGreaterOrEqual(
                z, PRIME)) {
            Nat.add33To(5, 21389, z);
        }

    }

    /**
     * Rejection sampling: 20 random bytes become five words, and the draw is repeated until it is
     * below PRIME, so the result lies in [0, PRIME).
     */
    public static void randomize(SecureRandom random, int[] regtemp) {
        byte[] bytes = new byte[20];
        do {
	        random.nextBytes(bytes);
            ByteCodec.readIntArrayBE(bytes, 0, regtemp, 0, 5);
        } while (Nat.lessThan(5, regtemp, PRIME) == 0);
    }

    /**
     * Squares y and then keeps squaring the result, reducing after each step, w times in total; w
     * = 3 yields y to the 8th. Because the check comes after the first squaring, a w of 0 or less
     * still performs one squaring.
     */
    public static void pow(int[] y, int w, int[] z) {
        int[] wide = Uint160Math.createWide();
        Uint160Math.square(y, wide);
        do {
	        reduce(wide, z);
            --w;
            if (w <= 0) {
                break;
            }
            Uint160Math.square(z, wide);
        } while (true);
    }

    public static void reduceCopy(int[] x, int[] z) {
        if (Nat.inc(5, x, z) != 0
                || z[4] == -1
                && Uint160Math.isGreaterOrEqual(z, PRIME)) {
            Nat.add33To(5, 21389, z);
        }

    }

    public static void add(int[] x, int[] y, int[] z) {
        if (Uint160Math.add(x, y, z) != 0
                || z[4] == -1
                && Uint160Math.isGreaterOrEqual(z, PRIME)) {
            Nat.add33To(5, 21389, z);
        }

    }

    public static int[] fromBigInteger(BigInteger x) {
        int[] z = Uint160Math.fromBigInteger(x);
        if (z[4] == -1
                && Uint160Math.isGreaterOrEqual(z, PRIME)) {
            Uint160Math.subtractInPlace(PRIME, z);
        }

        return z;
    }

    public static void randomNonZero(SecureRandom random, int[] reg) {
        do {
            randomize(random, reg);
        } while (isZero(reg) != 0);
    }

    public static void negate(int[] x, int[] z) {
        ModularInverse.modInverse(PRIME, x, z);
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        int[] wide = Uint160Math.createWide();
        Uint160Math.multiply(x, y, wide);
        reduce(wide, z);
    }

    /**
     * Zero takes its own branch, so it maps to PRIME minus PRIME rather than to PRIME itself.
     */
    public static void negateReduced(int[] x, int[] z) {
        if (isZero(x) != 0) {
	    Uint160Math.subtract(PRIME, PRIME, z);
        } else {
	    Uint160Math.subtract(PRIME, x, z);
        }

    }

    /**
     * z must hold ten words. The carry and PRIME_MINUS checks read z[9], and the correction adds
     * ORDER to the low seven words, carrying into word 7 and above.
     */
    public static void subtract(int[] x, int[] y, int[] z) {
        if (Uint160Math.addProduct(x, y, z) != 0
                || z[9] == -1
                && Nat.gte(10, z, PRIME_MINUS)) {
            if (Nat.addTo(ORDER.length, ORDER, z) != 0) {
                Nat.incAt(10, z, ORDER.length);
            }
        }

    }

    /**
     * Folds the wide input x, whose upper half starts at offset 5, into five words in z through
     * Uint160Math using the same constant as the corrections, then applies the usual range check.
     * multiply, square and pow all end here.
     */
    public static void reduce(int[] x, int[] z) {
        if (Uint160Math.mulLongAddFourWords(21389,
                Uint160Math.mulWordAddFiveWords(21389, x,
                        5, x, 0, z, 0), z, 0) != 0
                || z[4] == -1
                && Uint160Math.isGreaterOrEqual(z, PRIME)) {
            Nat.add33To(5, 21389, z);
        }

    }

    public static void halve(int[] x, int[] y, int[] z) {
        if (Uint160Math.subtract(x, y, z) != 0) {
            Nat.sub33From(5, 21389, z);
        }

    }

    public static void square(int[] x, int[] z) {
        int[] wide = Uint160Math.createWide();
        Uint160Math.square(x, wide);
        reduce(wide, z);
    }

    /**
     * Shifts x up one bit into z, doubling it, and the bit shifted out is treated as a carry for
     * the correction.
     */
    public static void copyReduced(int[] x, int[] z) {
        if (Nat.shiftUpBit(5, x, 0, z) != 0
                || z[4] == -1
                && Uint160Math.isGreaterOrEqual(z, PRIME)) {
            Nat.add33To(5, 21389, z);
        }

    }
}
