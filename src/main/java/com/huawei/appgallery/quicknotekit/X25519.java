/*
 * Computes X25519 scalar multiplication on 32-byte little-endian values. Field elements are int
 * arrays of 32 limbs of 8 bits each, with limb 0 lowest, and the top limb may hold extra bits
 * until the final reduction. scalarMult clamps a copy of the scalar and runs ladder over its bits
 * to get a two-part projective result. It then inverts the second part with fieldInvert,
 * multiplies the two parts, makes the result canonical with reduceModP, and writes 32 bytes. The
 * arithmetic helpers take an output and input offset, so one 64-int array can hold both parts of a
 * point.
 */
package com.huawei.appgallery.quicknotekit;

public class X25519 {
    /**
     * Read only by reduceModP, which adds it limb by limb to a value.
     */
    static int prime[] = { 0x13, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x80 };

    /**
     * Used as the fixed input point by scalarMultBase.
     */
    static byte[] basePoint = { (byte) 0x09, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

    static void subtract(int x[], int xi, int a[], int ai, int b[], int bi) {
        // The starting carry of 218 and the 0xff00 added per limb keep each running total
        // non-negative, so the masking and unsigned shift give correct limbs. The top limb
        // receives the remaining difference without masking.
        int carry = 218;
        int i;
        for (i = 0; i < 31; ++i) {
            carry = carry + (a[ai + i] + 0xff00 - b[bi + i]);
            x[xi + i] = carry & 0xff;
            carry = carry >>> 8;
        }
        x[xi + i] = carry + (a[ai + i] - b[bi + i]);
    }

    static void multiply(int x[], int xi, int a[], int ai, int b[], int bi) {
        // Schoolbook product. Limb pairs whose index sum stays below 32 add directly to limb i,
        // while pairs that pass 31 wrap around to limb i with a factor of 38. The raw sums can
        // exceed 8 bits until carryReduce runs.
        for (int i = 0; i < 32; ++i) {
            int carry = 0;
            int j = 0;
            for (; j <= i; ++j)
                carry += a[ai + j] * b[bi + i - j];
            for (j = i + 1; j < 32; ++j)
                carry += a[ai + j] * 38 * b[bi + i + 32 - j];
            x[xi + i] = carry;
        }
        carryReduce(x, xi);
    }

    static void carryReduce(int x[], int xi) {
        // The first pass carries through limbs 0 to 30. Limb 31 then keeps only 7 bits, and the
        // overflow above it, multiplied by 19, is folded back into limb 0 by the second pass. The
        // last limb takes the final carry unmasked, so the result can still be non-canonical.
        int carry = 0;
        int i;
        for (i = 0; i < 31; ++i) {
            carry += x[xi + i];
            x[xi + i] = carry & 0xff;
            carry = carry >>> 8;
        }
        carry += x[xi + i];
        x[xi + i] = carry & 0x7f;
        carry = (carry >>> 7) * 19;
        for (i = 0; i < 31; ++i) {
            carry += x[xi + i];
            x[xi + i] = carry & 0xff;
            carry = carry >>> 8;
        }
        x[xi + i] += carry;
    }

    static void square(int x[], int xi, int a[], int ai) {
        // Squares by summing each cross product once and doubling it, with wrapped terms weighted
        // by 38 as in multiply.
        for (int i = 0; i < 32; ++i) {
            int carry = 0;
            int j = 0;
            for (; j < i - j; ++j)
                carry += a[ai + j] * a[ai + i - j];
            for (j = i + 1; j < i + 32 - j; ++j)
                carry += a[ai + j] * 38 * a[ai + i + 32 - j];
            carry *= 2;
            // For an even i, the square terms a[i/2]² and the wrapped a[i/2+16]² times 38 are
            // added once, after the doubling.
            if ((i & 1) == 0)
                carry += a[ai + i / 2] * a[ai + i / 2] + a[ai + i / 2 + 16]
                        * 38 * a[ai + i / 2 + 16];
            x[xi + i] = carry;
        }
        carryReduce(x, xi);
    }

    // Constant-time swap: c == 1 swaps a and b into x and y, c == 0 keeps them.
    static void conditionalSwap(int x[], int y[], int a[], int b[], int c) {
        // c - 1 is 0 when c is 1 and all ones when c is 0. c must be 0 or 1, since any other value
        // gives a partial mask that mixes bits of a and b. The swap covers all 64 ints, which are
        // both parts of each point.
        c -= 1;
        for (int i = 0; i < 64; ++i) {
            int t = c & (a[i] ^ b[i]);
            x[i] = t ^ b[i];
            y[i] = t ^ a[i];
        }
    }

    /**
     * Multiplies by 121665 with the same carry and fold steps as carryReduce. The result limbs are
     * 8 bits, except the last, which may take an extra carry.
     */
    static void multiplyBy121665(int x[], int a[]) {
        int i;
        int carry = 0;
        for (i = 0; i < 31; ++i) {
            carry += a[i] * 121665;
            x[i] = carry & 0xff;
            carry = carry >>> 8;
        }
        carry += a[i] * 121665;
        x[i] = carry & 0x7f;
        carry = (carry >>> 7) * 19;
        for (i = 0; i < 31; ++i) {
            carry += x[i];
            x[i] = carry & 0xff;
            carry = carry >>> 8;
        }
        x[i] += carry;
    }

    /**
     * Montgomery ladder over scalar bits 254 down to 0. x_1 starts as the input coordinate with
     * second part 1, and x_2 starts as 1 with second part 0. The first 32 limbs of x stay
     * unchanged through the loop, because every step rereads them for the addition.
     */
    static void ladder(int x[], byte a[]) {
        int x_1[] = new int[64];
        int x_2[] = new int[64];
        int z_2[] = new int[64];
        int x_3[] = new int[64];
        int z_3[] = new int[64];
        int t1[] = new int[64];
        int t2[] = new int[64];
        int t3[] = new int[64];
        int t4[] = new int[64];
        int t5[] = new int[64];
        int t6[] = new int[64];
        int x2[] = new int[32];
        int z2[] = new int[32];
        int x3[] = new int[32];
        int z3[] = new int[32];
        int i;
        for (i = 0; i < 32; ++i)
            x_1[i] = x[i];
        x_1[i++] = 1;
        for (; i < 64; ++i)
            x_1[i] = 0;
        x_2[0] = 1;
        for (i = 1; i < 64; ++i)
            x_2[i] = 0;
        for (i = 254; i >= 0; --i) {
            int b = (a[i / 8] & 0xff) >>> (i & 7);
            b &= 1;
            // Bit 0 leaves x_2 in z_2 and x_1 in x_3, and bit 1 exchanges them. The pair in z_2 is
            // the one that gets doubled.
            conditionalSwap(z_2, x_3, x_2, x_1, b);
            fieldAdd(t1, 0, z_2, 0, z_2, 32);
            subtract(t1, 32, z_2, 0, z_2, 32);
            fieldAdd(t2, 0, x_3, 0, x_3, 32);
            subtract(t2, 32, x_3, 0, x_3, 32);
            square(t3, 0, t1, 0);
            square(t3, 32, t1, 32);
            multiply(t4, 0, t2, 0, t1, 32);
            multiply(t4, 32, t2, 32, t1, 0);
            fieldAdd(t5, 0, t4, 0, t4, 32);
            subtract(t5, 32, t4, 0, t4, 32);
            square(x2, 0, t5, 32);
            subtract(z2, 0, t3, 0, t3, 32);
            multiplyBy121665(x3, z2);
            fieldAdd(z3, 0, x3, 0, t3, 0);
            // z_3 ends up holding the doubled pair, and t6 holds the sum of the two pairs.
            multiply(z_3, 0, t3, 0, t3, 32);
            multiply(z_3, 32, z2, 0, z3, 0);
            square(t6, 0, t5, 0);
            // Reads the input coordinate from x as the known difference of the two points, which
            // the addition step requires.
            multiply(t6, 32, x2, 0, x, 0);
            // The same bit puts the results back. With bit 0, x_2 gets the double and x_1 the sum,
            // and with bit 1 the roles are reversed.
            conditionalSwap(x_2, x_1, z_3, t6, b);
        }
        for (i = 0; i < 64; ++i)
            x[i] = x_2[i];
    }

    /**
     * Inverts a by raising it to a fixed exponent through a set chain of squarings and
     * multiplications, whatever the value. Temporaries alternate between t9 and t10 so that no
     * square call writes to its own input.
     */
    static void fieldInvert(int x[], int xi, int a[], int ai) {
        int t1[] = new int[32];
        int t2[] = new int[32];
        int t3[] = new int[32];
        int t4[] = new int[32];
        int t5[] = new int[32];
        int t6[] = new int[32];
        int t7[] = new int[32];
        int t8[] = new int[32];
        int t9[] = new int[32];
        int t10[] = new int[32];
        square(t1, 0, a, ai);
        square(t10, 0, t1, 0);
        square(t9, 0, t10, 0);
        multiply(t2, 0, t9, 0, a, ai);
        multiply(t3, 0, t2, 0, t1, 0);
        square(t9, 0, t3, 0);
        multiply(t4, 0, t9, 0, t2, 0);
        square(t9, 0, t4, 0);
        square(t10, 0, t9, 0);
        square(t9, 0, t10, 0);
        square(t10, 0, t9, 0);
        square(t9, 0, t10, 0);
        multiply(t5, 0, t9, 0, t4, 0);
        square(t9, 0, t5, 0);
        square(t10, 0, t9, 0);
        for (int i = 2; i < 10; i += 2) {
            square(t9, 0, t10, 0);
            square(t10, 0, t9, 0);
        }
        multiply(t6, 0, t10, 0, t5, 0);
        square(t9, 0, t6, 0);
        square(t10, 0, t9, 0);
        for (int i = 2; i < 20; i += 2) {
            square(t9, 0, t10, 0);
            square(t10, 0, t9, 0);
        }
        multiply(t9, 0, t10, 0, t6, 0);
        square(t10, 0, t9, 0);
        square(t9, 0, t10, 0);
        for (int i = 2; i < 10; i += 2) {
            square(t10, 0, t9, 0);
            square(t9, 0, t10, 0);
        }
        multiply(t7, 0, t9, 0, t5, 0);
        square(t9, 0, t7, 0);
        square(t10, 0, t9, 0);
        for (int i = 2; i < 50; i += 2) {
            square(t9, 0, t10, 0);
            square(t10, 0, t9, 0);
        }
        multiply(t8, 0, t10, 0, t7, 0);
        square(t10, 0, t8, 0);
        square(t9, 0, t10, 0);
        for (int i = 2; i < 100; i += 2) {
            square(t10, 0, t9, 0);
            square(t9, 0, t10, 0);
        }
        multiply(t10, 0, t9, 0, t8, 0);
        square(t9, 0, t10, 0);
        square(t10, 0, t9, 0);
        for (int i = 2; i < 50; i += 2) {
            square(t9, 0, t10, 0);
            square(t10, 0, t9, 0);
        }
        multiply(t9, 0, t10, 0, t7, 0);
        square(t10, 0, t9, 0);
        square(t9, 0, t10, 0);
        square(t10, 0, t9, 0);
        square(t9, 0, t10, 0);
        square(t10, 0, t9, 0);
        multiply(x, xi, t10, 0, t3, 0);
    }

    /**
     * Adds prime to a copy of the value, then picks by bit 7 of the new top limb. When that bit is
     * set, the mask is -1 and every limb reverts to the saved original. When it is clear, the sum
     * is kept. The choice uses masks, with no branch.
     */
    static void reduceModP(int x[], int xi) {
        int a[] = new int[32];
        int i;
        for (i = 0; i < 32; ++i)
            a[i] = x[xi + i];
        fieldAdd(x, xi, x, xi, prime, 0);
        int mask = -((x[xi + 31] >>> 7) & 1);
        for (i = 0; i < 32; ++i) {
            x[xi + i] ^= mask & (x[xi + i] ^ a[i]);
        }
    }

    /**
     * Limb-wise addition with carry. The top limb takes the sum and the carry without masking.
     */
    static void fieldAdd(int x[], int xi, int a[], int ai, int b[], int bi) {
        int carry = 0;
        int i;
        for (i = 0; i < 31; ++i) {
            carry = carry + (a[ai + i] + b[bi + i]);
            x[xi + i] = carry & 0xff;
            carry = carry >>> 8;
        }
        x[xi + i] = carry + (a[ai + i] + b[bi + i]);
    }

    public static int scalarMultBase(byte[] result, byte[] k) {
        return scalarMult(result, k, basePoint);
    }

    /**
     * Reads the first 32 bytes of k and bpoint and writes 32 bytes to result. Each array must
     * therefore hold at least 32 bytes, or indexing throws. The return value is always 0.
     */
    public static int scalarMult(byte[] result, byte[] k, byte[] bpoint) {
        int x[] = new int[96];
        // Clamping is done on a copy, so the caller's k is left unchanged.
        byte E[] = new byte[32];
        for (int i = 0; i < 32; ++i) {
            E[i] = k[i];
        }
        // Clamp the scalar.
        E[0] &= 0xf8;
        // Bit 255 is cleared and bit 254 is set, so the ladder's loop, which starts at bit 254,
        // always begins on a set bit.
        E[31] &= 0x7f;
        E[31] |= 0x40;
        for (int i = 0; i < 32; ++i) {
            x[0 + i] = bpoint[i] & 0xff;
        }
        ladder(x, E);
        // Inverts the second part of the ladder result in place at offset 32. The following
        // multiply then puts the first part times that inverse at offset 64.
        fieldInvert(x, 32, x, 32);
        multiply(x, 64, x, 0, x, 32);
        // The limbs at offset 64 are made canonical here before their low 8 bits are copied out as
        // bytes.
        reduceModP(x, 64);
        for (int i = 0; i < 32; ++i) {
            result[i] = (byte) x[64 + i];
        }
        return 0;
    }
}
