/*
 * Computes the inverse of bs modulo the odd modulus bx with a fixed number of divstep rounds, so
 * the amount of work depends on the bit length and not on the values. computeModInverse packs both
 * numbers into 30-bit limbs, then repeats: extendedGcdStep derives a 30-step transition matrix
 * from the low limbs, montgomeryReducePair applies it to the coefficient pair (a0, b0) modulo bx,
 * and montgomeryMulPair applies it to the remainder pair (b1, matKa). A final sign fix and
 * repacking write 32-bit words into result.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Random;
import org.bouncycastle.math.raw.Nat;

// Constant-time modular inversion over 30-bit limbs using divsteps.
public abstract class ModularInverse {
    // Upper bound on the number of divsteps needed for the given bit length.
    private static int mixBits(int bits) {
        // Example: 256 bits gives (12544 + 47) / 17 = 740 divsteps, which computeModInverse runs
        // as 25 rounds of 30.
        return (bits * 49 + (bits < 46 ? 80 : 47)) / 17;
    }

    // Runs 30 divsteps on the low limbs and stores the transition matrix (u, v, q, r) in result.
    private static int extendedGcdStep(int sign, int bU, int bV, int[] result) {
        int v = 0;
        int q = 0;
        int u = 1;
        int r = 1;
        for (int i = 0; i < 30; i++) {
            // c1 is all ones when sign is negative and c2 all ones when bV is odd; masks replace
            // branches so every step does the same work.
            int c1 = sign >> 31;
            int c2 = -(bV & 1);
            int x = bV + (((bU ^ c1) - c1) & c2);
            q += ((u ^ c1) - c1) & c2;
            r += ((v ^ c1) - c1) & c2;
            int c3 = c1 & c2;
            // When both masks are set, sign becomes ~sign, that is -sign - 1; otherwise it drops
            // by one.
            sign = (sign ^ c3) - (c3 + 1);
            bU += x & c3;
            bV = x >> 1;
            // u and v double each step, so the matrix carries a factor 2^30 that the two update
            // routines divide out.
            u = (u + (q & c3)) << 1;
            v = (v + (c3 & r)) << 1;
        }
        result[0] = u;
        result[1] = v;
        result[2] = q;
        result[3] = r;
        return sign;
    }

    private static void conditionalAddWords(int len, int rV, int[] c) {
        int len1  = len - 1;
        int cnt   = 0;
        for (int i = 0; i < len1; i++) {
            // With rV all ones each limb becomes (x ^ -1) + 1 = -x, and with rV zero it stays
            // unchanged; the signed carry d >> 30 moves borrows into the next limb.
            int d   = ((c[i] ^ rV) - rV) + cnt;
            c[i]    = 1073741823 & d;
            cnt     = d >> 30;
        }
        // The top limb is not masked, so it keeps the sign and any final carry.
        c[len1] = ((c[len1] ^ rV) - rV) + cnt;
    }

    private static void conditionalAddPair(int len, int rV, int[] a, int[] b) {
        int len1 = len - 1;
        // First pass adds the modulus b when a is negative, then negates the sum when rV is all
        // ones.
        int av   = a[len1] >> 31;
        int t    = 0;
        for (int i = 0; i < len1; i++) {
            int d  = (a[i] + (av & b[i]) ^ rV) - rV + t;
            a[i]   = 1073741823 & d;
            t      = d >> 30;
        }
        a[len1] = (a[len1] + (av & b[len1]) ^ rV) - rV + t;
        // Second pass adds b once more if the first pass left a negative.
        int bv  = a[len1] >> 31;
        t       = 0;
        for (int i = 0; i < len1; i++) {
            int d  = t + (a[i] + (bv & b[i]));
            a[i]   = 1073741823 & d;
            t      = d >> 30;
        }
        a[len1] = t + (a[len1] + (bv & b[len1]));
    }

    private static void fromLimbs30(int numBits, int[] src, int srcOff, int[] z, int zOff) {
        int limbs  = 0;
        long acc   = 0L;
        while (numBits > 0) {
            // Pulls in 30-bit limbs until at least 32 bits, or all remaining bits, are buffered;
            // for example 256 bits reads 9 limbs and writes 8 words.
            while (limbs < Math.min(32, numBits)) {
                acc |= (long) src[srcOff] << limbs;
                limbs += 30;
                ++srcOff;
            }
            z[zOff]  = (int) acc;
            acc    >>>= 32;
            limbs   -= 32;
            numBits -= 32;
            ++zOff;
        }
    }

    private static void montgomeryMulPair(int len, int[] u, int[] v, int[] result) {
        int bR0 = result[0];
        int bR1 = result[1];
        int bS0 = result[2];
        int bS1 = result[3];
        // Row (result[0], result[1]) forms the new u and row (result[2], result[3]) the new v; the
        // low 30 bits of both sums are dropped, which divides them by 2^30.
        long d0 = (u[0] * (long) bR0) + (v[0] * (long) bR1);
        long d1 = (u[0] * (long) bS0) + (v[0] * (long) bS1);
        long c0 = d0 >> 30;
        long c1 = d1 >> 30;
        for (int i = 1; i < len; i++) {
            d0     = (u[i] * (long) bR0) + (v[i] * (long) bR1) + c0;
            d1     = (u[i] * (long) bS0) + (v[i] * (long) bS1) + c1;
            // Writing to index i - 1 shifts each value down one limb.
            u[i - 1] = (int) d0 & 1073741823;
            c0       = d0 >> 30;
            v[i - 1] = 1073741823 & (int) d1;
            c1       = d1 >> 30;
        }
        u[len - 1] = (int) c0;
        v[len - 1] = (int) c1;
    }

    private static void montgomeryReducePair(int len, int[] u, int[] v, int[] result, int bO, int[] bC) {
        int r0 = result[0];
        int r1 = result[1];
        int r2 = result[2];
        int r3 = result[3];
        // Sign masks of the inputs: a negative u or v pulls the matching matrix entries into cx0
        // and cx1, adding that multiple of the modulus to keep results in range.
        int sCx0 = u[len - 1] >> 31;
        int sCx1 = v[len - 1] >> 31;
        int cx0  = (r0 & sCx0) + (r1 & sCx1);
        int cx1  = (sCx0 & r2) + (sCx1 & r3);
        long d0 = (r0 * (long) u[0]) + (r1 * (long) v[0]);
        long d1 = (u[0] * (long) r2) + (v[0] * (long) r3);
        // bO is the inverse of the modulus low limb mod 2^32, so adding cx times the modulus bC
        // clears the low 30 bits and the shift below divides by 2^30 modulo bC.
        cx0 -= ((int) d0 * bO + cx0) & 1073741823;
        cx1 -= ((int) d1 * bO + cx1) & 1073741823;
        d1 = (d1 + bC[0] * (long) cx1) >> 30;
        d0 = (d0 + bC[0] * (long) cx0) >> 30;
        for (int i = 1; i < len; i++) {
            d0  += (r0 * (long) u[i]) + (r1 * (long) v[i]) + (bC[i] * (long) cx0);
            d1  += (u[i] * (long) r2) + (v[i] * (long) r3) + (bC[i] * (long) cx1);
            u[i - 1] = (int) d0 & 1073741823;
            d0 >>= 30;
            v[i - 1] = (int) d1 & 1073741823;
            d1 >>= 30;
        }
        u[len - 1] = (int) d0;
        v[len - 1] = (int) d1;
    }

    public static void modInverse(int[] bx, int[] bs, int[] result) {
        // Zero means the final remainder pair did not reach (1, 0), so no inverse exists.
        if (computeModInverse(bx, bs, result) == 0) {
            throw new ArithmeticException("Inverse does not exist.");
        }
    }

    public static int[] randomBelowModulus(int[] bs) {
        int len    = bs.length;
        Random r   = new Random();
        int[] res  = Nat.create(len);
        int last   = len - 1;
        int limit  = bs[last];
        // Smears the top set bit rightward: a top word of 0x00050000 gives the mask 0x0007FFFF, so
        // candidates never exceed the modulus's bit length.
        limit |= limit >>> 1;
        limit |= limit >>> 2;
        limit |= limit >>> 4;
        limit |= limit >>> 8;
        limit |= limit >>> 16;
        do {
            for (int i = 0; i != len; i++) {
                res[i] = r.nextInt();
            }
            res[last] &= limit;
        } while (Nat.gte(len, res, bs));
        return res;
    }

    public static int inverseMod2Pow32(int x) {
        // Newton steps for the inverse mod 2^32; x must be odd. An odd x has x*x ≡ 1 mod 8, and
        // each step doubles the correct low bits through 6, 12, 24 and 48. Example: x = 3 gives y
        // = 3 * (2 - 9) = -21, and 3 * -21 = -63 ≡ 1 mod 64.
        int y = x * (2 - (x * x));
        y     = y * (2 - (x * y));
        y     = y * (2 - (x * y));
        return y * (2 - (x * y));
    }

    public static int computeModInverse(int[] bx, int[] bs, int[] result) {
        int noOfWords   = bx.length;
        // bx fixes the size: its word count and bit length set the limb count, e.g. 256 bits gives
        // (256 + 29) / 30 = 9 limbs. bs is read with the same bit count, so it needs as many
        // words, and result must hold bx.length words.
        int noOfUInts   = noOfWords << 5;
        int noOfBits    = noOfUInts - IntBitUtils.leadingZeros(bx[noOfWords - 1]);
        int noOfLimbs   = (noOfBits + 29) / 30;
        int[] R         = new int[4];
        int[] matKa     = new int[noOfLimbs];
        int[] a0        = new int[noOfLimbs];
        int[] b0        = new int[noOfLimbs];
        int[] a1        = new int[noOfLimbs];
        int[] b1        = new int[noOfLimbs];
        // a0 = 0 and b0 = 1 make a0 * bs ≡ b1 and b0 * bs ≡ matKa (mod bx) true at the start, and
        // every round keeps them; when b1 ends at ±1, a0 is ± the inverse.
        b0[0]           = 1;
        toLimbs30(noOfBits, bs, 0, matKa, 0);
        toLimbs30(noOfBits, bx, 0, a1, 0);
        // b1 is a separate copy because a1 must keep the modulus unchanged for the reduce step.
        System.arraycopy(a1, 0, b1, 0, noOfLimbs);
        // bx must be odd for this low-word inverse to exist.
        int k2       = inverseMod2Pow32(a1[0]);
        int maxIts   = mixBits(noOfBits);
        // Starting divstep state; each round feeds the returned value into the next one.
        int factor   = -1;
        for (int i = 0; i < maxIts; i += 30) {
            factor = extendedGcdStep(factor, b1[0], matKa[0], R);
            montgomeryReducePair(noOfLimbs, a0, b0, R, k2, a1);
            montgomeryMulPair(noOfLimbs, b1, matKa, R);
        }
        // Sign mask of the final remainder: if b1 ended at -1, both b1 and the coefficient a0 are
        // negated.
        int rV = b1[noOfLimbs - 1] >> 31;
        conditionalAddWords(noOfLimbs, rV, b1);
        conditionalAddPair(noOfLimbs, rV, a0, a1);
        fromLimbs30(noOfBits, a0, 0, result, 0);
        // Returns 1 only when the remainders ended at b1 = 1 and matKa = 0; otherwise it returns 0
        // and result is not an inverse.
        return Nat.equalTo(noOfLimbs, b1, 1) & Nat.equalToZero(noOfLimbs, matKa);
    }

    private static void toLimbs30(int numBits, int[] src, int srcOff, int[] z, int zOff) {
        int limbs  = 0;
        long acc   = 0L;
        while (numBits > 0) {
            if (limbs < Math.min(30, numBits)) {
                // Masking to an unsigned long keeps a negative input word from setting the
                // buffer's high bits.
                acc |= (src[srcOff] & 0xFFFFFFFFL) << limbs;
                limbs += 32;
                ++srcOff;
            }
            // Each limb keeps 30 bits; 256 bits yields 9 limbs, the last holding the top 16 bits.
            z[zOff++] = (int) acc & 1073741823;
            acc >>>= 30;
            limbs  -= 30;
            numBits -= 30;
        }
    }
}
