/*
 * Each routine works word by word with a 64-bit long accumulator. Every word is masked with
 * 0xffffffffL so it reads as unsigned, the low 32 bits become the output word, and the high bits
 * carry or borrow into the next word. Addition and subtraction return the final carry or borrow
 * instead of growing the array, while multiply, square and multiplyAddToExt write a 256-bit result
 * into an eight-word array. Matching helpers handle the same width as two 64-bit longs, and the
 * BigInteger conversions link both forms to general arithmetic. Callers own and size every array:
 * four ints, eight ints for products, or two longs.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;

/**
 * Arithmetic on unsigned 128-bit values stored as four 32-bit words, least significant word first.
 */
public abstract class FixedWidthIntMath {
    /**
     * Returns the numbered bit of x as 0 or 1. Bit 0 reads the low bit of x[0] directly, and any
     * bit whose word index falls outside 0..3 yields 0; this covers negative bits and bits 128 and
     * up. Example: bit 37 gives word 1 and shift 5.
     */
    public static int testBit(int[] x, int bit) {
        if (bit == 0) {
            return x[0] & 1;
        }
        int w = bit >> 5;
        if (w < 0 || w >= 4) {
            return 0;
        }
        return (x[w] >>> (bit & 31)) & 1;
    }

    /**
     * Writes x + y into z and returns the carry out of the top word, 0 or 1. z may alias x or y,
     * since each word is read before it is written.
     */
    public static int add(int[] x, int[] y, int[] z) {
        long c = (x[0] & 0xffffffffL) + (y[0] & 0xffffffffL);
        z[0] = (int) c;
        c = (c >>> 32) + ((x[1] & 0xffffffffL) + (y[1] & 0xffffffffL));
        z[1] = (int) c;
        c = (c >>> 32) + ((x[2] & 0xffffffffL) + (y[2] & 0xffffffffL));
        z[2] = (int) c;
        c = (c >>> 32) + ((x[3] & 0xffffffffL) + (y[3] & 0xffffffffL));
        z[3] = (int) c;
        return (int) (c >>> 32);
    }

    /**
     * Copies both words of a two-long value.
     */
    public static void copy(long[] x, long[] z) {
        z[0] = x[0];
        z[1] = x[1];
    }

    /**
     * True only for the value 1: the low word is 1 and the three higher words are 0.
     */
    public static boolean isOne(int[] x) {
        if (x[0] != 1) {
            return false;
        }
        for (int i = 1; i < 4; i++) {
            if (x[i] != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares from the most significant word down and stops at the first difference.
     */
    public static boolean equal(int[] x, int[] y) {
        for (int i = 3; i >= 0; i--) {
            if (x[i] != y[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean isOne(long[] x) {
        if (x[0] != 1) {
            return false;
        }
        for (int i = 1; i < 2; i++) {
            if (x[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public static int[] createInt4() {
        return new int[4];
    }

    /**
     * Splits a non-negative value of at most 128 bits into four words, lowest first. Example: 2^32
     * + 5 gives {5, 1, 0, 0}.
     */
    public static int[] fromBigInteger(BigInteger bigInteger) {
        // A negative value or one wider than 128 bits throws IllegalArgumentException with no
        // message.
        if (bigInteger.signum() < 0 || bigInteger.bitLength() > 128) {
            throw new IllegalArgumentException();
        }
        int[] result = createInt4();
        for (int i = 0; i < 4; i++) {
            // intValue keeps the low 32 bits, and the shift moves the next word into place.
            result[i] = bigInteger.intValue();
            bigInteger = bigInteger.shiftRight(32);
        }
        return result;
    }

    // Adds x and y to z in place and returns the carry.
    public static int addExt(int[] x, int[] y, int[] z) {
        // Each word sum can reach three times (2^32 - 1) plus the carry, which still fits in a
        // long, so the returned carry is 0, 1 or 2.
        long c = (x[0] & 0xffffffffL) + (y[0] & 0xffffffffL) + (z[0] & 0xffffffffL);
        z[0] = (int) c;
        c = (c >>> 32) + ((x[1] & 0xffffffffL) + (y[1] & 0xffffffffL) + (z[1] & 0xffffffffL));
        z[1] = (int) c;
        c = (c >>> 32) + ((x[2] & 0xffffffffL) + (y[2] & 0xffffffffL) + (z[2] & 0xffffffffL));
        z[2] = (int) c;
        c = (c >>> 32) + ((x[3] & 0xffffffffL) + (y[3] & 0xffffffffL) + (z[3] & 0xffffffffL));
        z[3] = (int) c;
        return (int) (c >>> 32);
    }

    public static boolean isZero(int[] x) {
        for (int i = 0; i < 4; i++) {
            if (x[i] != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unsigned x >= y, compared from the top word down; equal values return true.
     */
    public static boolean gte(int[] x, int[] y) {
        for (int i = 3; i >= 0; i--) {
            // Flipping the sign bit maps unsigned order onto signed order. Example: 0xFFFFFFFF
            // (-1) becomes Integer.MAX_VALUE and sorts above 1, which becomes Integer.MIN_VALUE +
            // 1.
            int i2 = Integer.MIN_VALUE ^ x[i];
            int i3 = Integer.MIN_VALUE ^ y[i];
            if (i2 < i3) {
                return false;
            }
            if (i2 > i3) {
                return true;
            }
        }
        return true;
    }

    public static boolean isZero(long[] x) {
        for (int i = 0; i < 2; i++) {
            if (x[i] != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean equal(long[] x, long[] y) {
        for (int i = 1; i >= 0; i--) {
            if (x[i] != y[i]) {
                return false;
            }
        }
        return true;
    }

    public static long[] createLong2() {
        return new long[2];
    }

    /**
     * Writes each nonzero word big-endian at byte offset (3 - i) * 4, so x[3] fills bytes 0..3 and
     * x[0] fills bytes 12..15. Zero words are skipped because the new array already holds zeros,
     * and signum 1 keeps the result non-negative.
     */
    public static BigInteger toBigInteger(int[] x) {
        byte[] bytes = new byte[16];
        for (int i = 0; i < 4; i++) {
            int i2 = x[i];
            if (i2 != 0) {
                ByteCodec.writeIntBE(i2, bytes, (3 - i) << 2);
            }
        }
        return new BigInteger(1, bytes);
    }

    /**
     * Same layout for the two-long form: x[1] goes to bytes 0..7 and x[0] to bytes 8..15.
     */
    public static BigInteger toBigInteger(long[] x) {
        byte[] bytes = new byte[16];
        for (int i = 0; i < 2; i++) {
            long j = x[i];
            if (j != 0) {
                ByteCodec.writeLongBE(j, bytes, (1 - i) << 3);
            }
        }
        return new BigInteger(1, bytes);
    }

    // Writes the 256-bit square of x into zz.
    public static void square(int[] x, int[] zz) {
        // Builds half of the square, made of the diagonal squares halved plus each cross product
        // once, then doubles it with a one-bit left shift.
        long x0 = x[0] & 0xffffffffL;
        int c = 0;
        int j = 8;
        int i = 3;
        // Runs for i = 3, 2, 1 and stores xi squared, shifted right one bit, in zz[2i+1] and
        // zz[2i]. The bit shifted out travels through c into the top bit of the next lower pair.
        while (true) {
            int next = i - 1;
            long xi = x[i] & 0xffffffffL;
            long p = xi * xi;
            j--;
            zz[j] = (c << 31) | (int) (p >>> 33);
            j--;
            zz[j] = (int) (p >>> 1);
            c = (int) p;
            // Once x1 is done, x0 squared and the six cross products are summed column by column.
            // Each finished word is shifted left one bit, taking in the top bit of the word below.
            if (next <= 0) {
                long p0 = x0 * x0;
                zz[0] = (int) p0;
                long x1 = x[1] & 0xffffffffL;
                long zz2 = zz[2] & 0xffffffffL;
                long zz1 = ((p0 >>> 33) | ((c << 31) & 0xffffffffL)) + x1 * x0;
                int w1 = (int) zz1;
                zz[1] = (w1 << 1) | ((int) (p0 >>> 32) & 1);
                long x2 = x[2] & 0xffffffffL;
                long zz3 = zz[3] & 0xffffffffL;
                int zz4Word = zz[4];
                long s2 = zz2 + (zz1 >>> 32) + x2 * x0;
                int w2 = (int) s2;
                zz[2] = (w1 >>> 31) | (w2 << 1);
                long s3 = zz3 + ((s2 >>> 32) + x2 * x1);
                long s4 = (zz4Word & 0xffffffffL) + (s3 >>> 32);
                long x3 = x[3] & 0xffffffffL;
                long s5 = (zz[5] & 0xffffffffL) + (s4 >>> 32);
                int zz6Word = zz[6];
                long t3 = (s3 & 0xffffffffL) + x0 * x3;
                int w3 = (int) t3;
                zz[3] = (w2 >>> 31) | (w3 << 1);
                long t4 = (s4 & 0xffffffffL) + ((t3 >>> 32) + x1 * x3);
                long t5 = (s5 & 0xffffffffL) + ((t4 >>> 32) + x3 * x2);
                long t6 = (zz6Word & 0xffffffffL) + (s5 >>> 32) + (t5 >>> 32);
                int w4 = (int) t4;
                zz[4] = (w3 >>> 31) | (w4 << 1);
                int w5 = (int) (t5 & 0xffffffffL);
                zz[5] = (w4 >>> 31) | (w5 << 1);
                int w6 = (int) t6;
                zz[6] = (w5 >>> 31) | (w6 << 1);
                // The last carry out of t6 is added to zz[7] before its shift, which completes the
                // doubling of the top word.
                zz[7] = (w6 >>> 31) | ((zz[7] + (int) (t6 >>> 32)) << 1);
                return;
            }
            i = next;
        }
    }

    // Writes the 256-bit product of x and y into zz.
    public static void multiply(int[] x, int[] y, int[] zz) {
        // Schoolbook product. The x0 row writes zz[0..4] outright, so zz needs no clearing. Each
        // later row i adds into zz[i..i+3] and sets zz[i+4] from its carry, since that word has
        // not been written yet.
        long y0 = y[0] & 0xffffffffL;
        long y1 = y[1] & 0xffffffffL;
        long y2 = y[2] & 0xffffffffL;
        long y3 = y[3] & 0xffffffffL;
        long x0 = x[0] & 0xffffffffL;
        long c = x0 * y0;
        zz[0] = (int) c;
        c = (c >>> 32) + x0 * y1;
        zz[1] = (int) c;
        c = (c >>> 32) + x0 * y2;
        zz[2] = (int) c;
        c = (c >>> 32) + x0 * y3;
        zz[3] = (int) c;
        zz[4] = (int) (c >>> 32);
        for (int i = 1; i < 4; i++) {
            long xi = x[i] & 0xffffffffL;
            c = xi * y0 + (zz[i] & 0xffffffffL);
            zz[i] = (int) c;
            c = (c >>> 32) + (xi * y1 + (zz[i + 1] & 0xffffffffL));
            zz[i + 1] = (int) c;
            c = (c >>> 32) + (xi * y2 + (zz[i + 2] & 0xffffffffL));
            zz[i + 2] = (int) c;
            c = (c >>> 32) + (xi * y3 + (zz[i + 3] & 0xffffffffL));
            zz[i + 3] = (int) c;
            zz[i + 4] = (int) (c >>> 32);
        }
    }

    public static int[] createInt8() {
        return new int[8];
    }

    // Subtracts x from z in place and returns the borrow.
    public static int subtract(int[] x, int[] z) {
        // The arithmetic shift keeps the borrow at 0 or -1, so a return of -1 means z was below x.
        // Example: z = 0 and x = 1 leave every word 0xFFFFFFFF and return -1.
        long c = (z[0] & 0xffffffffL) - (x[0] & 0xffffffffL);
        z[0] = (int) c;
        c = (c >> 32) + ((z[1] & 0xffffffffL) - (x[1] & 0xffffffffL));
        z[1] = (int) c;
        c = (c >> 32) + ((z[2] & 0xffffffffL) - (x[2] & 0xffffffffL));
        z[2] = (int) c;
        c = (c >> 32) + ((z[3] & 0xffffffffL) - (x[3] & 0xffffffffL));
        z[3] = (int) c;
        return (int) (c >> 32);
    }

    // Adds the product of x and y to the 256-bit value zz and returns the carry.
    public static int multiplyAddToExt(int[] x, int[] y, int[] zz) {
        // Each row's carry out of zz[i+4] is held in carry and added at zz[i+5] in the next row.
        // The returned carry is whatever overflows past zz[7].
        long y0 = y[0] & 0xffffffffL;
        long y1 = y[1] & 0xffffffffL;
        long y2 = y[2] & 0xffffffffL;
        long y3 = y[3] & 0xffffffffL;
        long carry = 0;
        for (int i = 0; i < 4; i++) {
            long xi = x[i] & 0xffffffffL;
            long c = xi * y0 + (zz[i] & 0xffffffffL);
            zz[i] = (int) c;
            c = (c >>> 32) + (xi * y1 + (zz[i + 1] & 0xffffffffL));
            zz[i + 1] = (int) c;
            c = (c >>> 32) + (xi * y2 + (zz[i + 2] & 0xffffffffL));
            zz[i + 2] = (int) c;
            c = (c >>> 32) + (xi * y3 + (zz[i + 3] & 0xffffffffL));
            zz[i + 3] = (int) c;
            c = carry + ((c >>> 32) + (zz[i + 4] & 0xffffffffL));
            zz[i + 4] = (int) c;
            carry = c >>> 32;
        }
        return (int) carry;
    }

    public static long[] createLong4() {
        return new long[4];
    }

    /**
     * Writes x - y into z and returns 0 or -1, like the two-argument form; z may alias x or y.
     */
    public static int subtract(int[] x, int[] y, int[] z) {
        long c = (x[0] & 0xffffffffL) - (y[0] & 0xffffffffL);
        z[0] = (int) c;
        c = (c >> 32) + ((x[1] & 0xffffffffL) - (y[1] & 0xffffffffL));
        z[1] = (int) c;
        c = (c >> 32) + ((x[2] & 0xffffffffL) - (y[2] & 0xffffffffL));
        z[2] = (int) c;
        c = (c >> 32) + ((x[3] & 0xffffffffL) - (y[3] & 0xffffffffL));
        z[3] = (int) c;
        return (int) (c >> 32);
    }
}
