/*
 * Arithmetic on 6-word (192-bit) little-endian values modulo the prime in FIELD_PRIME_WORDS, built
 * on BouncyCastle's Nat and Nat192 helpers. Results are brought back below the prime by folding
 * any carry in with Nat.add33To, followed by a gte check against the prime. The method named
 * square reduces a 12-word value to 6 words; multiply, squareN and toFourthPower form a raw
 * 12-word square or product with Nat192 and pass it to square. subtractMultiples works separately,
 * on 12-word values against ORDER_WORDS.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat192;

public class Field192Math {
    // Field prime as little-endian 32-bit words.
    static final int[] FIELD_PRIME_WORDS = new int[]{0xFFFFEE37, 0xFFFFFFFE, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF};
    private static final int[] ORDER_WORDS = new int[]{0x013C4FD1, 0x00002392, 0x00000001, 0, 0, 0, 0xFFFFDC6E, 0xFFFFFFFD, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF};
    private static final int[] NEG_ORDER_WORDS = new int[]{0xFEC3B02F, 0xFFFFDC6D, 0xFFFFFFFE, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0x00002391, 0x00000002};

    /**
     * Returns -1 (all bits set) when all six words are zero and 0 otherwise, without branching.
     * For example, d = 0 gives (0 - 1) >> 31 = -1, while d = 0x80000000 becomes 0x40000000 and
     * gives 0.
     */
    public static int isZero(int[] x) {
        int d = 0;
        for (int i = 0; i < 6; i++) {
            d |= x[i];
        }
        d = (d >>> 1) | (d & 1);
        return (d - 1) >> 31;
    }

    /**
     * c is a carry word above the 6 words; it is folded back in, and a further fold runs if that
     * overflows or if the result is still at least the prime.
     */
    public static void reduceIfNeeded(int c, int[] z) {
        if ((c != 0 && Nat192.mul33WordAdd(0x11c9, c, z, 0) != 0) || (z[5] == -1 && Nat192.gte(z, FIELD_PRIME_WORDS))) {
            Nat.add33To(6, 0x11c9, z);
        }
    }

    /**
     * Rejection sampling: 24 random bytes are drawn until the value is below the prime, so every
     * result is already reduced.
     */
    public static void generateRandom(SecureRandom random, int[] z) {
        byte[] bs = new byte[24];

        do {
            random.nextBytes(bs);
            ByteCodec.readIntArrayBE(bs, 0, z, 0, 6);
        } while (Nat.lessThan(6, z, FIELD_PRIME_WORDS) == 0);

    }

    /**
     * Squares n times; n must be at least 1, because the first squaring runs before n is checked.
     */
    public static void squareN(int[] x, int n, int[] z) {
        int[] tt = Nat192.createExt();
        Nat192.square(x, tt);
        do {
            square(tt, z);
            n--;
            if (n > 0) {
                Nat192.square(z, tt);
                continue;
            }
            return;
        } while (true);
    }

    public static void subtractPrime(int[] x, int[] z) {
        // Nat.inc adds 1, with the same carry-or-too-large reduction as add.
        int c = Nat.inc(6, x, z);
        if (c != 0 || (z[5] == -1 && Nat192.gte(z, FIELD_PRIME_WORDS))) {
            Nat.add33To(6, 0x11c9, z);
        }
    }

    public static void add(int[] x, int[] y, int[] z) {
        int c = Nat192.add(x, y, z);
        if (c != 0 || (z[5] == -1 && Nat192.gte(z, FIELD_PRIME_WORDS))) {
            Nat.add33To(6, 0x11c9, z);
        }
    }

    public static int[] fromBigInteger(BigInteger x) {
        int[] z = Nat192.fromBigInteger(x);
        if ((z[5] == -1) && (Nat192.gte(z, FIELD_PRIME_WORDS))) {
            Nat192.subFrom(FIELD_PRIME_WORDS, z);
        }
        return z;
    }

    public static void generateNonZero(SecureRandom random, int[] z) {
        do {
            generateRandom(random, z);
        } while (isZero(z) != 0);
    }

    public static void invert(int[] x, int[] z) {
        ModularInverse.modInverse(FIELD_PRIME_WORDS, x, z);
    }

    public static void multiply(int[] x, int[] y, int[] z) {
        int[] tt = Nat192.createExt();
        Nat192.mul(x, y, tt);
        square(tt, z);
    }

    /**
     * For zero input, p - p gives 0 rather than p, which keeps the result in range.
     */
    public static void negate(int[] x, int[] z) {
        if (isZero(x) != 0) {
            Nat192.sub(FIELD_PRIME_WORDS, FIELD_PRIME_WORDS, z);
        } else {
            Nat192.sub(FIELD_PRIME_WORDS, x, z);
        }
    }

    /**
     * Computes z += x*y on 12 words, then subtracts the order once by adding NEG_ORDER_WORDS,
     * carrying into the upper words, if the sum overflowed or is at least ORDER_WORDS.
     */
    public static void subtractMultiples(int[] x, int[] y, int[] z) {
        int u = Nat192.mulAddTo(x, y, z);
        if ((u != 0) || ((z[11] == -1) && (Nat.gte(12, z, ORDER_WORDS)))) {
            int cc = Nat.addTo(NEG_ORDER_WORDS.length, NEG_ORDER_WORDS, z);
            if (cc != 0) {
                Nat.incAt(12, z, NEG_ORDER_WORDS.length);
            }
        }
    }

    public static void square(int[] x, int[] z) {
        // The upper 6 words are multiplied by the fold constant and added into the lower 6; the
        // second step folds the remaining carry.
        long cc = Nat192.mul33Add(0x11c9, x, 6, x, 0, z, 0);
        cc = Nat192.mul33DWordAdd(0x11c9, cc, z, 0);
        if (cc != 0 || (z[5] == -1 && Nat192.gte(z, FIELD_PRIME_WORDS))) {
            Nat.add33To(6, 0x11c9, z);
        }
    }

    public static void multiplyRaw(int[] x, int[] y, int[] z) {
        // Computes x - y; on borrow, subtracting the constant from the wrapped value lands back in
        // range.
        int cc = Nat192.sub(x, y, z);
        if (cc != 0) {
            Nat.sub33From(6, 0x11c9, z);
        }
    }

    public static void toFourthPower(int[] x, int[] z) {
        // This is a single squaring followed by a reduction.
        int[] tmp = Nat192.createExt();
        Nat192.square(x, tmp);
        square(tmp, z);
    }

    public static void multiplyBy2(int[] x, int[] z) {
        // Doubling by a one-bit shift; the bit shifted out is the carry that gets folded back.
        int c = Nat.shiftUpBit(6, x, 0, z);
        if (c != 0 || (z[5] == -1 && Nat192.gte(z, FIELD_PRIME_WORDS))) {
            Nat.add33To(6, 0x11c9, z);
        }
    }
}
