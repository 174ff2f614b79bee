/*
 * Arithmetic on seven-word (224-bit) values held as int arrays, built on Bouncy Castle's Nat and
 * Nat224 routines. Most operations compute a raw result first. When that result carries out of 224
 * bits, or has an all-ones top word and is at least pComplement, they apply the same Nat.add33To
 * correction with 0x1A93; subtract uses Nat.sub33From after a borrow instead. multiply works on
 * 14-word accumulators, and square folds such a value back to seven words.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat224;

public class P224Field {
    /**
     * little-endian 模数 p 的表示方式
     */
    static final int[] pComplement = new int[]{ 0xFFFFE56D, 0xFFFFFFFE, 0xFFFFFFFF,
        0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF };

    /**
     * little-endian p^2 表示方式
     */
    private static final int[] pValue = new int[]{ 0x02C23069, 0x00003526, 0x00000001, 0x00000000, 0x00000000,
                                                   0x00000000, 0x00000000, 0xFFFFCADA, 0xFFFFFFFD, 0xFFFFFFFF,
                                                   0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF };

    /**
     * little-endian 2^448 - p^2 表示方式
     */
    private static final int[] negPValue = new int[]{ 0xFD3DCF97, 0xFFFFCAD9, 0xFFFFFFFE,
        0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0x00003525, 0x00000002 };

    /**
     * Returns -1 when all seven words are zero and 0 otherwise. The OR gathers any set bit, and
     * the shift-and-OR keeps a nonzero value nonzero while clearing its sign bit. Example: acc
     * 0x80000000 becomes 0x40000000, and 0x3FFFFFFF >> 31 is 0.
     */
    public static int isZero(int[] x) {
        int acc = 0;
        for(int i = 0;i < 7;++i) {
            acc |= x[i];
        }
        acc = acc >>> 1 | acc & 1;
        return acc - 1 >> 31;
    }

    public static void conditionalSubtractP(int carry, int[] z) {
        if (carry != 0 && Nat224.mul33WordAdd(0x1A93, carry, z, 0) != 0
                || z[6] == -1 && Nat224.gte(z, pComplement)) {
            Nat.add33To(7, 0x1A93, z);
        }
    }

    /**
     * Rejection sampling: 28 random bytes fill seven words, and the draw repeats until the value
     * is below pComplement.
     */
    public static void randomize(SecureRandom random, int[] z) {
        byte[] bytes = new byte[28];
        do {
            random.nextBytes(bytes);
            ByteCodec.readIntArrayBE(bytes, 0, z, 0, 7);
        } while(Nat.lessThan(7, z, pComplement) == 0);

    }

    /**
     * Performs count squarings in total, each reduced through square(); a count of zero or less
     * still performs one. Example: count 3 squares x once, then squares z twice more.
     */
    public static void squareRepeated(int[] x, int count, int[] z) {
        int[] wide = Nat224.createExt();
        Nat224.square(x, wide);
        do {
            square(wide, z);
            if (--count <= 0) {
                return;
            }

            Nat224.square(z, wide);
        } while(true);
    }


    /**
     * Writes x + 1 into z before the correction, so the result is one more than x.
     */
    public static void reduce(int[] x, int[] z) {
        if (Nat.inc(7, x, z) != 0 || z[6] == -1 && Nat224.gte(z, pComplement)) {
            Nat.add33To(7, 0x1A93, z);
        }
    }

    public static void add(int[] x, int[] y, int[] z) {
        if (Nat224.add(x, y, z) != 0 || z[6] == -1 && Nat224.gte(z, pComplement)) {
            Nat.add33To(7, 0x1A93, z);
        }
    }

    public static int[] fromBigInteger(BigInteger value) {
        int[] z = Nat224.fromBigInteger(value);
        if (z[6] == -1 && Nat224.gte(z, pComplement)) {
            Nat.add33To(7, 0x1A93, z);
        }
        return z;
    }

    public static void randomNonZero(SecureRandom random, int[] z) {
        do {
            randomize(random, z);
        } while(isZero(z) != 0);
    }

    public static void invert(int[] x, int[] z) {
        ModularInverse.modInverse(pComplement, x, z);
    }

    public static void multiplyThenSquare(int[] x, int[] y, int[] z) {
        int[] wide = Nat224.createExt();
        Nat224.mul(x, y, wide);
        square(wide, z);
    }

    /**
     * Zero maps to pComplement minus itself, which gives zero rather than pComplement; any other x
     * gives pComplement minus x.
     */
    public static void negate(int[] x, int[] z) {
        if (isZero(x) != 0) {
            Nat224.sub(pComplement, pComplement, z);
        } else {
            Nat224.sub(pComplement, x, z);
        }
    }

    /**
     * Adds x times y into the 14-word accumulator zz. On a carry, or when zz reaches pValue,
     * adding negPValue subtracts pValue modulo 2^448, and incAt carries past negPValue's nine
     * words.
     */
    public static void multiply(int[] x, int[] y, int[] zz) {
        if (Nat224.mulAddTo(x, y, zz) != 0 || zz[13] == -1 && Nat.gte(14, zz, pValue)) {
            if (Nat.addTo(negPValue.length, negPValue, zz) != 0) {
                Nat.incAt(14, zz, negPValue.length);
            }
        }
    }

    public static void square(int[] xx, int[] z) {
        if (Nat224.mul33DWordAdd(0x1A93, Nat224.mul33Add(0x1A93, xx, 7, xx, 0, z, 0), z, 0)
                != 0 || z[6] == -1 && Nat224.gte(z, pComplement)) {
            Nat.add33To(7, 0x1A93, z);
        }
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        if (Nat224.sub(x, y, z) != 0) {
            Nat.sub33From(7, 0x1A93, z);
        }
    }

    public static void fourthPower(int[] x, int[] z) {
        int[] wide = Nat224.createExt();
        Nat224.square(x, wide);
        square(wide, z);
    }

    public static void doubleValue(int[] x, int[] z) {
        if (Nat.shiftUpBit(7, x, 0, z) != 0 || z[6] == -1 && Nat224.gte(z, pComplement)) {
            Nat.add33To(7, 0x1A93, z);
        }
    }
}
