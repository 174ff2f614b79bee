/*
 * Modular arithmetic on 256-bit values stored as eight 32-bit int words, word 0 least significant,
 * modulo the constant P, using Bouncy Castle's Nat and Nat256 routines. Results go into
 * caller-supplied arrays; given inputs below P, most operations leave a result below P, needing at
 * most one subtraction of P via reduceOverflow or, after a borrow, one addition via
 * reduceUnderflow. Products and squares go through a 16-word buffer that reduce folds back to
 * eight words, finishing with addSmall.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat256;

public class P256FieldOps
{
    /**
     * P's top word is all ones, so a value can reach P only when its own z[7] is -1; the checks
     * below use that as a cheap test before the full comparison.
     */
    static final int[] P = { -1, -1, -1, 0, 0, 0, 1, -1 };

    private static final int[] P_EXT = { 1, 0, 0, -2, -1, -1, -2, 1, -2, 1, -2, 1, 1, -2, 2, -2 };

    public static void add(int[] x, int[] y, int[] z) {
        // With x and y below P the sum is below 2P, so one subtraction of P suffices, taken on a
        // carry out of word 7 or when the sum still reaches P.
        if (0 != Nat256.add(x, y, z) || (z[7] == -1 && Nat256.gte(z, P)))
            reduceOverflow(z);
    }

    // Subtracts 2^256 - P from z, i.e. adds P modulo 2^256.
    private static void reduceUnderflow(int[] z) {
        long carry = (z[0] & 0xFFFFFFFFL) - 1L;
        z[0] = (int)carry;
        carry >>= 32;
        // Only words 0, 3, 6 and 7 get an adjustment; the words between change only through a
        // carry, so they are skipped when the carry is zero (the same holds in reduceOverflow).
        if (carry != 0) {
            carry += (z[1] & 0xFFFFFFFFL);
            z[1] = (int)carry;
            carry >>= 32;
            carry += (z[2] & 0xFFFFFFFFL);
            z[2] = (int)carry;
            carry >>= 32;
        }
        carry += (z[3] & 0xFFFFFFFFL) + 1L;
        z[3] = (int)carry;
        carry >>= 32;
        if (carry != 0) {
            carry += (z[4] & 0xFFFFFFFFL);
            z[4] = (int)carry;
            carry >>= 32;
            carry += (z[5] & 0xFFFFFFFFL);
            z[5] = (int)carry;
            carry >>= 32;
        }
        carry += (z[6] & 0xFFFFFFFFL) + 1L;
        z[6] = (int)carry;
        carry >>= 32;
        carry += (z[7] & 0xFFFFFFFFL) - 1L;
        z[7] = (int)carry;
    }

    public static int[] fromBigInteger(BigInteger value) {
        int[] z = Nat256.fromBigInteger(value);
        // With its top word all ones, P exceeds 2^255, so one subtraction brings any 256-bit value
        // from P upward below P.
        if (z[7] == -1 && Nat256.gte(z, P))
            Nat256.subFrom(P, z);
        return z;
    }

    public static void generateNonZero(SecureRandom random, int[] z) {
        while (true)
        {
            generateRandom(random, z);
            if (isZero(z) != 0) continue;
            break;
        }
    }

    public static void generateRandom(SecureRandom random, int[] z) {
        byte[] bytes = new byte[32];
        do
        {
            random.nextBytes(bytes);
            ByteCodec.readIntArrayBE(bytes, 0, z, 0, 8);
        }
        while (Nat.lessThan(8, z, P) == 0);
    }

    // Returns -1 if all eight words are zero, otherwise 0.
    public static int isZero(int[] x) {
        int bits = 0;
        for (int i = 0; i < 8; ++i)
        {
            int word = x[i];
            bits |= word;
        }
        // (bits >>> 1 | bits & 1) is nonnegative and zero only for bits = 0; subtracting 1 and
        // shifting by 31 gives -1 or 0. For example, 0x80000000 becomes 0x40000000 - 1, which has
        // a clear sign bit, giving 0.
        bits = (bits >>> 1 | bits & 1) - 1 >> 31;
        return bits;
    }

    public static void invert(int[] x, int[] z) {
        ModularInverse.modInverse(P, x, z);
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        // A fresh buffer holds the full product, so z may be the same array as x or y.
        int[] product = Nat256.createExt();
        Nat256.mul(x, y, product);
        reduce(product, z);
    }

    public static void negate(int[] x, int[] z) {
        // Zero maps to P - P = 0 rather than P, keeping the result below P.
        if (isZero(x) != 0) {
            Nat256.sub(P, P, z);
        }
        else {
            Nat256.sub(P, x, z);
        }
    }

    public static void normalize(int[] x, int[] z) {
        // shiftUpBit moves x left by one bit into z, so this computes 2x mod P, and the bit
        // shifted out of word 7 acts as the carry.
        if (Nat.shiftUpBit(8, x, 0, z) != 0 || (z[7] == -1 && Nat256.gte(z, P)))
            reduceOverflow(z);
    }

    // Adds 2^256 - P to z, i.e. subtracts P modulo 2^256.
    private static void reduceOverflow(int[] z) {
        long carry = (z[0] & 0xFFFFFFFFL) + 1L;
        z[0] = (int)carry;
        carry >>= 32;
        if (carry != 0) {
            carry += (z[1] & 0xFFFFFFFFL);
            z[1] = (int)carry;
            carry >>= 32;
            carry += (z[2] & 0xFFFFFFFFL);
            z[2] = (int)carry;
            carry >>= 32;
        }
        carry += (z[3] & 0xFFFFFFFFL) - 1L;
        z[3] = (int)carry;
        carry >>= 32;
        if (carry != 0) {
            carry += (z[4] & 0xFFFFFFFFL);
            z[4] = (int)carry;
            carry >>= 32;
            carry += (z[5] & 0xFFFFFFFFL);
            z[5] = (int)carry;
            carry >>= 32;
        }
        carry += (z[6] & 0xFFFFFFFFL) - 1L;
        z[6] = (int)carry;
        carry >>= 32;
        carry += (z[7] & 0xFFFFFFFFL) + 1L;
        z[7] = (int)carry;
    }

    // Folds a carry word x (worth x * 2^256) back into z and reduces the result below P.
    public static void addSmall(int x, int[] z) {
        long carry;
        if (x != 0) {
            // x·2^256 is congruent to x·(2^256 - P), which the signed updates on words 0, 3, 6 and
            // 7 apply, with x read as unsigned.
            long xx = x & 0xFFFFFFFFL;
            carry = (z[0] & 0xFFFFFFFFL) + xx;
            z[0] = (int)carry;
            carry >>= 32;
            if (carry != 0) {
                carry += (z[1] & 0xFFFFFFFFL);
                z[1] = (int)carry;
                carry >>= 32;
                carry += (z[2] & 0xFFFFFFFFL);
                z[2] = (int)carry;
                carry >>= 32;
            }
            carry += (z[3] & 0xFFFFFFFFL) - xx;
            z[3] = (int)carry;
            carry >>= 32;
            if (carry != 0) {
                carry += (z[4] & 0xFFFFFFFFL);
                z[4] = (int)carry;
                carry >>= 32;
                carry += (z[5] & 0xFFFFFFFFL);
                z[5] = (int)carry;
                carry >>= 32;
            }
            carry += (z[6] & 0xFFFFFFFFL) - xx;
            z[6] = (int)carry;
            carry >>= 32;
            carry += (z[7] & 0xFFFFFFFFL) + xx;
            z[7] = (int)carry;
            carry >>= 32;
        }
        else {
            carry = 0L;
        }
        // A carry left after word 7, or a value still at or above P, is removed by one more
        // subtraction of P.
        if (carry != 0 || (z[7] == -1 && Nat256.gte(z, P)))
            reduceOverflow(z);
    }

    // Reduces the 512-bit value xx modulo P into z.
    public static void reduce(int[] xx, int[] z) {
        // Words 8 to 15 are the high half; the t sums fold it into the low words in one signed
        // pass, where carry holds borrows as negative values that >>= 32 carries forward
        // arithmetically.
        long xx08 = xx[8] & 0xFFFFFFFFL;
        long xx09 = xx[9] & 0xFFFFFFFFL;
        long xx10 = xx[10] & 0xFFFFFFFFL;
        long xx11 = xx[11] & 0xFFFFFFFFL;
        long xx12 = xx[12] & 0xFFFFFFFFL;
        long xx13 = xx[13] & 0xFFFFFFFFL;
        long xx14 = xx[14] & 0xFFFFFFFFL;
        long xx15 = xx[15] & 0xFFFFFFFFL;
        // The -6 here and the +6 given to addSmall cancel modulo P, offsetting the final carry.
        long t0 = xx08 - 6;
        long t1 = xx09 + xx10;
        long t2 = xx10 + xx11 - xx15;
        long t3 = xx11 + xx12;
        long t4 = xx12 + xx13;
        long t5 = xx13 + xx14;
        long t6 = xx14 + xx15;
        long t7 = t5 - (t0 + xx09);
        long carry = (xx[0] & 0xFFFFFFFFL) - t3 - t7 + 0;
        z[0] = (int)carry;
        carry >>= 32;
        carry += (xx[1] & 0xFFFFFFFFL) + t1 - t4 - t6;
        z[1] = (int)carry;
        carry >>= 32;
        carry += (xx[2] & 0xFFFFFFFFL) + t2 - t5;
        z[2] = (int)carry;
        carry >>= 32;
        carry += (xx[3] & 0xFFFFFFFFL) + (t3 << 1) + t7 - t6;
        z[3] = (int)carry;
        carry >>= 32;
        carry += (xx[4] & 0xFFFFFFFFL) + (t4 << 1) + xx14 - t1;
        z[4] = (int)carry;
        carry >>= 32;
        carry += (xx[5] & 0xFFFFFFFFL) + (t5 << 1) - t2;
        z[5] = (int)carry;
        carry >>= 32;
        carry += (xx[6] & 0xFFFFFFFFL) + (t6 << 1) + t7;
        z[6] = (int)carry;
        carry >>= 32;
        carry += (xx[7] & 0xFFFFFFFFL) + (xx15 << 1) + t0 - t2 - t4;
        z[7] = (int)carry;
        carry >>= 32;
        addSmall((int)(carry + 6), z);
    }

    public static void reduceCopy(int[] x, int[] z) {
        // Nat.inc writes x + 1 into z, so this gives x + 1 brought below P with one subtraction.
        if (Nat.inc(8, x, z) != 0 || (z[7] == -1 && Nat256.gte(z, P)))
            reduceOverflow(z);
    }

    public static void reduceWide(int[] x, int[] y, int[] zz) {
        // Adds x·y into the 16-word zz; P_EXT is subtracted on a carry out, or when the top word
        // is 0xFFFFFFFE or 0xFFFFFFFF (both map to Integer.MAX_VALUE under >>> 1) and the full
        // compare agrees.
        if (Nat256.mulAddTo(x, y, zz) != 0 || (zz[0xF] >>> 1) >= Integer.MAX_VALUE && Nat.gte(16, zz, P_EXT)) {
            Nat.subFrom(16, P_EXT, zz);
        }
    }

    public static void square(int[] x, int[] z) {
        int[] product = Nat256.createExt();
        Nat256.square(x, product);
        reduce(product, z);
    }

    /**
     * Squares count times in all with one buffer; count = 3 gives x^8, and count ≤ 0 still squares
     * once.
     */
    public static void squareRepeated(int[] x, int count, int[] z) {
        int[] product = Nat256.createExt();
        Nat256.square(x, product);
        while (true)
        {
            reduce(product, z);
            count--;
            if (count <= 0) break;
            Nat256.square(z, product);
        }
    }

    public static void subtract(int[] x, int[] y, int[] z) {
        // A borrow means x < y, so for inputs below P adding P once brings the difference back
        // into range.
        if (Nat256.sub(x, y, z) != 0)
            reduceUnderflow(z);
    }

}
