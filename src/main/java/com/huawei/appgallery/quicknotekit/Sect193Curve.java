/*
 * Implements arithmetic in GF(2^193) on elements stored as four longs, low word first, with bit
 * 192 in bit 0 of the last word. Addition is word-wise XOR; products and squares land in a wider
 * array that reduce folds back to four words. multiply splits operands into 49-bit limbs,
 * multiplies them Karatsuba-style and repacks the result into 64-bit words, and invert, squareN
 * and exp are built from repeated squaring and multiplying.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import org.bouncycastle.math.raw.Interleave;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat256;

/**
 * Arithmetic in the GF(2^193) field
 * x^193 + x^15 + 1
 */
public class Sect193Curve {
    /**
     * Repacks eight 49-bit limbs into seven 64-bit words: limb k starts at bit 49k, so limb 2 at
     * bit 98 lands in word 1 at offset 34. The result is still unreduced, and w must hold eight
     * longs.
     */
    protected static void reduceWide(long[] w) {
        long t0 = w[0], t1 = w[1], t2 = w[2], t3 = w[3];
        long t4 = w[4], t5 = w[5], t6 = w[6], t7 = w[7];

        w[0] = t0 ^ (t1 << 49);
        w[1] = t1 >>> 15 ^ (t2 << 34);
        w[2] = t2 >>> 30 ^ (t3 << 19);
        w[3] = t3 >>> 45 ^ (t4 << 4) ^ (t5 << 53);
        w[4] = t4 >>> 60 ^ (t6 << 38) ^ t5 >>> 11;
        w[5] = t6 >>> 26 ^ (t7 << 23);
        w[6] = t7 >>> 41;
        w[7] = 0;
    }

    /**
     * Squares n times in total, so n = 3 gives x^8; n below 1 still squares once.
     */
    public static void squareN(long[] x, int n, long[] z) {
        long[] tt = Nat256.createExt64();
        square(x, tt);
        reduce(tt, z);
        while (--n > 0) {
            square(z, tt);
            reduce(tt, z);
        }
    }

    /**
     * Carry-less product of two 49-bit limbs: T holds x times each 3-bit value, the low six bits
     * of y come first, and each pass takes 15 more bits at offsets 36, 21 and 6. The result is
     * XORed into z[i] (low 49 bits) and z[i + 1].
     */
    protected static void multiplyChunk(long[] T, long y, long x, long[] z, int i) {
        T[1] = x;
        T[2] = T[1] << 1;
        T[3] = T[2] ^ x;
        T[4] = T[2] << 1;
        T[5] = T[4] ^ x;
        T[6] = T[3] << 1;
        T[7] = T[6] ^ x;

        int u = (int) y;
        long a = T[u & 7];
        long u0 = a ^ (T[(u >>> 3) & 7] << 3);
        long u1 = 0;

        for (int v = 36; v > 0; v -= 15) {
            int j = (int) (y >>> v);
            long T0 = T[j & 7] ^ (T[(j >>> 3) & 7] << 3) ^ (T[(j >>> 6) & 7] << 6) ^
                (T[(j >>> 9) & 7] << 9) ^ (T[(j >>> 12) & 7] << 12);
            u0 ^= T0 << v;
            u1 ^= T0 >>> -v;
        }

        z[i] ^= u0 & 0x01FFFFFFFFFFFFL;
        z[i + 1] ^= u0 >>> 49 ^ u1 << 15;
    }


    public static void addOneTo(long[] x, long[] z) {
        z[0] = x[0] ^ 1L;
        z[1] = x[1];
        z[2] = x[2];
        z[3] = x[3];
    }

    public static void add(long[] x, long[] y, long[] z) {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
    }

    public static long[] fromBigInteger(BigInteger x) {
        return Nat.fromBigInteger64(193, x);
    }

    public static int lowBit(long[] x) {
        return (int) x[0] & 1;
    }


    private static void addInPlace(long[] x, long[] z) {
        z[0] ^= x[0];
        z[1] ^= x[1];
        z[2] ^= x[2];
        z[3] ^= x[3];
    }

    public static void addWide(long[] x, long[] y, long[] z) {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
        z[4] = x[4] ^ y[4];
        z[5] = x[5] ^ y[5];
        z[6] = x[6] ^ y[6];
    }

    /**
     * Computes x + x^4 + x^16 + ... + x^(4^96): each of 96 passes squares z twice and adds x back.
     */
    public static void exp(long[] x, long[] z) {
        long[] tt = Nat256.createExt64();
        Nat256.copy64(x, z);
        for (int i = 1; i < 193; i += 2)
        {
            square(z, tt);
            reduce(tt, z);
            square(z, tt);
            reduce(tt, z);
            addInPlace(x, z);
        }
    }

    /**
     * z must hold eight longs. Nine chunk products replace sixteen: four limb products, then
     * products of limb sums that the prefix XOR loops turn into the middle terms.
     */
    protected static void multiply(long[] x, long[] y, long[] z) {
        long[] x1 = new long[4];
        long[] y1 = new long[4];
        reduceTo4(x, x1);
        reduceTo4(y, y1);
        long a3 = x1[0], a2 = x1[1], a1 = x1[2], a0 = x1[3];
        long b3 = y1[0], b2 = y1[1], b1 = y1[2], b0 = y1[3];

        long[] t = new long[8];
        multiplyChunk(t, a3, b3, z, 0);
        multiplyChunk(t, a2, b2, z, 1);
        multiplyChunk(t, a1, b1, z, 2);
        multiplyChunk(t, a0, b0, z, 3);

        for (int i = 5; i > 0; --i)
        {
            z[i] ^= z[i - 1];
        }

        multiplyChunk(t, a3 ^ a2, b3 ^ b2, z, 1);
        multiplyChunk(t, a1 ^ a0, b1 ^ b0, z, 3);

        for (int i = 7; i > 1; --i)
        {
            z[i] ^= z[i - 2];
        }

        long c2 = a3 ^ a1, c1 = a2 ^ a0;
        long d2 = b3 ^ b1, d1 = b2 ^ b0;

        multiplyChunk(t, c2 ^ c1, d2 ^ d1, z, 3);
        long[] u = new long[3];
        multiplyChunk(t, c2, d2, u, 0);
        multiplyChunk(t, c1, d1, u, 1);

        long u0 = u[0], u1 = u[1], u2 = u[2];
        z[2] ^= u0;
        z[3] ^= u0 ^ u1;
        z[4] ^= u2 ^ u1;
        z[5] ^= u2;

        reduceWide(z);
    }

    /**
     * The last limb takes the remaining 46 bits, 147 to 192, so it needs no mask.
     */
    protected static void reduceTo4(long[] X, long[] W) {
        long x0 = X[0], x1 = X[1], x2 = X[2], x3 = X[3];
        W[0] = x0 & 0x01FFFFFFFFFFFFL;
        W[1] = (x0 >>> 49 ^ x1 << 15) & 0x01FFFFFFFFFFFFL;
        W[2] = (x1 >>> 34 ^ x2 << 30) & 0x01FFFFFFFFFFFFL;
        W[3] = x2 >>> 19 ^ x3 << 45;
    }

    public static void multiplyReduced(long[] x, long[] y, long[] z) {
        long[] tt = Nat256.createExt64();
        multiply(x, y, tt);
        reduce(tt, z);
    }

    /**
     * Three full words spread to six, and bit 192 squared lands at bit 384, bit 0 of z[6].
     */
    protected static void square(long[] x, long[] z) {
        Interleave.expand64To128(x, 0, 3, z, 0);
        z[6] = x[3] & 1L;
    }

    public static void multiplyAccumulate(long[] x, long[] y, long[] zz) {
        long[] tt = Nat256.createExt64();
        multiply(x, y, tt);
        addWide(zz, tt, zz);
    }

    /**
     * Raises x to 2^193 - 2, its inverse: exponent runs of 1, 2, 3, 6, 12, 24, 48, 96 and 192 one
     * bits from bit 1 are built by squaring a run and multiplying it back in. Zero throws.
     */
    public static void invert(long[] x, long[] z) {

        if (Nat256.isZero64(x))
        {
            throw new IllegalStateException();
        }

        long[] tmp = Nat256.create64();
        long[] tmp2 = Nat256.create64();

        squareReduce(x, tmp);
        squareN(tmp, 1, tmp2);
        multiplyReduced(tmp, tmp2, tmp);
        squareN(tmp2, 1, tmp2);
        multiplyReduced(tmp, tmp2, tmp);
        squareN(tmp, 3, tmp2);
        multiplyReduced(tmp, tmp2, tmp);
        squareN(tmp, 6, tmp2);
        multiplyReduced(tmp, tmp2, tmp);
        squareN(tmp, 12, tmp2);
        multiplyReduced(tmp, tmp2, tmp);
        squareN(tmp, 24, tmp2);
        multiplyReduced(tmp, tmp2, tmp);
        squareN(tmp, 48, tmp2);
        multiplyReduced(tmp, tmp2, tmp);
        squareN(tmp, 96, tmp2);
        multiplyReduced(tmp, tmp2, z);
    }

    /**
     * Folds a seven-word product into four words; the top words are folded into xx3 and xx4 first
     * so one pass finishes.
     */
    public static void reduce(long[] xx, long[] z) {
        long xx0 = xx[0];
        long xx1 = xx[1];
        long xx2 = xx[2];
        long xx3 = xx[3];
        long xx4 = xx[4];
        long xx5 = xx[5];
        long xx6 = xx[6];

        xx4 ^= xx6 >>> 50;
        xx3 ^= xx6 >>> 1 ^ xx6 << 14 ^ xx5 >>> 50;
        long t = xx3 >>> 1;

        z[0] = xx0 ^ xx4 << 63 ^ t ^ t << 15;
        z[1] = t >>> 49 ^ xx1 ^ xx5 << 63 ^ xx4 >>> 1 ^ xx4 << 14;
        z[2] = xx2 ^ xx6 << 63 ^ xx5 >>> 1 ^ xx5 << 14 ^ xx4 >>> 50;
        z[3] = xx3 & 1L;
    }

    /**
     * Separates even- and odd-indexed bits of each word, then folds the odd half w back in at
     * shifts of 8 and 33 with their carries.
     */
    public static void reorderBits(long[] x, long[] z) {
        long z0 = Interleave.unshuffle(x[0]);
        long z1 = Interleave.unshuffle(x[1]);
        long w = z0 >>> 32 | z1 & (~0xFFFFFFFFL);
        z0 &= 0xFFFFFFFFL;
        long z2 = Interleave.unshuffle(x[2]);
        long z3 = z2 >>> 32;
        z2 = z2 & 0xFFFFFFFFL ^ x[3] << 32;
        z[0] = (z0 | z1 << 32) ^ w << 8;
        z[1] = z2 ^ z3 << 8 ^ w >>> 56 ^ w << 33;
        z[2] = w >>> 31 ^ z3 >>> 56 ^ z3 << 33;
        z[3] = z3 >>> 31;
    }

    public static void squareReduce(long[] x, long[] z) {
        long[] tt = Nat256.createExt64();
        square(x, tt);
        reduce(tt, z);
    }

    /**
     * Adds x squared to z unreduced, keeping the seven-word wide form.
     */
    public static void squareAddTo(long[] x, long[] z) {
        long[] tt = Nat256.createExt64();
        square(x, tt);
        addWide(z, tt, z);
    }
}
