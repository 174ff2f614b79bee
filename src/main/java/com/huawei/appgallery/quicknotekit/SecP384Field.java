/*
 * Modular arithmetic on 384-bit numbers held as 12 little-endian 32-bit words modulo the constant
 * PRIME, with 24-word arrays for unreduced products. Each operation does plain Nat word arithmetic
 * and then corrects the result once. After a carry out or a result at or above PRIME, addPInvTo
 * adds the correction constant; after a borrow, subPInvFrom removes it. multiply and square form
 * the full product with Nat384 and fold it back through reduceWide, whose last step is addSmall.
 */
package com.huawei.appgallery.quicknotekit;

import java.math.BigInteger;
import java.security.SecureRandom;
import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat384;

public class SecP384Field {

    static final int[] PRIME = {-1, 0, 0, -1, -2, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Counterparts for 24-word values: addWide adds PRIME_EXT_INV to a sum that overflows or
     * reaches PRIME_EXT.
     */
    private static final int[] PRIME_EXT = {1, -2, 0, 2, 0, -2, 0, 2, 1, 0, 0, 0, -2, 1, 0, -2, -3, -1, -1, -1, -1, -1, -1, -1};
    private static final int[] PRIME_EXT_INV = {-1, 1, -1, -3, -1, 1, -1, -3, -2, -1, -1, -1, 1, -2, -1, 1, 2};

    /**
     * Adds i copies of the word pattern addPInvTo adds once (plus at words 0, 3 and 4, minus at
     * word 1), reading i as unsigned. A carry out of word 4 moves up through incAt, and a final
     * carry or a value at or above PRIME gets one more addPInvTo; i of zero does only that final
     * check.
     */
    public static void addSmall(int i, int[] iArr) {
        long j;
        if (i != 0) {
            long j2 = i & 0xffffffffL;
            long j3 = (iArr[0] & 0xffffffffL) + j2 + 0L;
            iArr[0] = (int) j3;
            long j4 = (j3 >> 32) + ((iArr[1] & 0xffffffffL) - j2);
            iArr[1] = (int) j4;
            long j5 = j4 >> 32;
            // Word 2 has no term of its own, so it changes only when a carry or borrow reaches it.
            if (j5 != 0L) {
                long j6 = j5 + (iArr[2] & 0xffffffffL);
                iArr[2] = (int) j6;
                j5 = j6 >> 32;
            }
            long j7 = j5 + ((iArr[3] & 0xffffffffL) + j2);
            iArr[3] = (int) j7;
            long j8 = (j7 >> 32) + ((0xffffffffL & iArr[4]) + j2);
            iArr[4] = (int) j8;
            j = j8 >> 32;
        } else {
            j = 0L;
        }
        if ((j != 0L && Nat.incAt(12, iArr, 5) != 0) || (iArr[11] == -1 && Nat.gte(12, iArr, PRIME))) {
            addPInvTo(iArr);
        }
    }

    public static int[] fromBigInteger(BigInteger bigInteger) {
        int[] buf = Nat.fromBigInteger(384, bigInteger);
        // One subtraction is enough: PRIME's top word is all ones, so any 384-bit value is below
        // twice PRIME.
        if (buf[11] == -1 && Nat.gte(12, buf, PRIME)) {
            Nat.subFrom(12, PRIME, buf);
        }
        return buf;
    }

    // Adds 2^384 - PRIME, used to bring a value that overflowed back below PRIME
    private static void addPInvTo(int[] iArr) {
        long j = (iArr[0] & 0xffffffffL) + 1L;
        iArr[0] = (int) j;
        long j2 = (j >> 32) + ((iArr[1] & 0xffffffffL) - 1L);
        iArr[1] = (int) j2;
        long j3 = j2 >> 32;
        if (j3 != 0L) {
            long j4 = j3 + (iArr[2] & 0xffffffffL);
            iArr[2] = (int) j4;
            j3 = j4 >> 32;
        }
        long j5 = j3 + ((iArr[3] & 0xffffffffL) + 1L);
        iArr[3] = (int) j5;
        long j6 = (j5 >> 32) + ((0xffffffffL & iArr[4]) + 1L);
        iArr[4] = (int) j6;
        if ((j6 >> 32) != 0L) {
            Nat.incAt(12, iArr, 5);
        }
    }

    public static void add(int[] iArr, int[] iArr2, int[] iArr3) {
        // The top-word test is a cheap filter, because a value can reach PRIME only when its top
        // word is all ones, as PRIME's is.
        if (Nat.add(12, iArr, iArr2, iArr3) != 0 || (iArr3[11] == -1 && Nat.gte(12, iArr3, PRIME))) {
            addPInvTo(iArr3);
        }
    }

    // Subtracts 2^384 - PRIME after a borrow
    private static void subPInvFrom(int[] iArr) {
        long j = (iArr[0] & 0xffffffffL) - 1L;
        iArr[0] = (int) j;
        // The arithmetic shift carries a borrow upward as -1.
        long j2 = (j >> 32) + ((iArr[1] & 0xffffffffL) + 1L);
        iArr[1] = (int) j2;
        long j3 = j2 >> 32;
        if (j3 != 0L) {
            long j4 = j3 + (iArr[2] & 0xffffffffL);
            iArr[2] = (int) j4;
            j3 = j4 >> 32;
        }
        long j5 = j3 + ((iArr[3] & 0xffffffffL) - 1L);
        iArr[3] = (int) j5;
        long j6 = (j5 >> 32) + ((0xffffffffL & iArr[4]) - 1L);
        iArr[4] = (int) j6;
        if ((j6 >> 32) != 0L) {
            Nat.decAt(12, iArr, 5);
        }
    }

    public static int isZero(int[] iArr) {
        int i = 0;
        for (int i2 = 0; i2 < 12; i2++) {
            i |= iArr[i2];
        }
        // OR-ing all words gives 0 only for zero, so 0 yields (0 - 1) >> 31 = -1. A nonzero OR
        // gives a positive value from (i >>> 1) | (i & 1), so subtracting 1 stays non-negative and
        // the shift yields 0, with no branch on the data.
        return (((i >>> 1) | (i & 1)) - 1) >> 31;
    }

    public static void negate(int[] iArr, int[] iArr2) {
        // Zero maps to PRIME - PRIME = 0 rather than to PRIME.
        if (isZero(iArr) != 0) {
            Nat.sub(12, PRIME, PRIME, iArr2);
        } else {
            Nat.sub(12, PRIME, iArr, iArr2);
        }
    }

    public static void randomize(SecureRandom secureRandom, int[] iArr) {
        // 48 bytes fill the 12 words; any draw at or above PRIME is rejected, so the result lies
        // in [0, PRIME).
        byte[] bArr = new byte[48];
        do {
            secureRandom.nextBytes(bArr);
            ByteCodec.readIntArrayBE(bArr, 0, iArr, 0, 12);
        } while (Nat.lessThan(12, iArr, PRIME) == 0);
    }

    public static void invert(int[] iArr, int[] iArr2) {
        ModularInverse.modInverse(PRIME, iArr, iArr2);
    }

    public static void addWide(int[] iArr, int[] iArr2, int[] iArr3) {
        // PRIME_EXT_INV spans only 17 words, so a carry out of them continues with incAt from word
        // 17 upward.
        if (Nat.add(24, iArr, iArr2, iArr3) != 0 || (iArr3[23] == -1 && Nat.gte(24, iArr3, PRIME_EXT))) {
            if (Nat.addTo(PRIME_EXT_INV.length, PRIME_EXT_INV, iArr3) != 0) {
                Nat.incAt(24, iArr3, PRIME_EXT_INV.length);
            }
        }
    }

    public static void multiply(int[] iArr, int[] iArr2, int[] iArr3) {
        // Nat384.mul fills all 24 words before reduceWide folds them into 12.
        int[] iArr4 = Nat.create(24);
        Nat384.mul(iArr, iArr2, iArr4);
        reduceWide(iArr4, iArr3);
    }

    // Reduces a 24-word value modulo PRIME into 12 words
    public static void reduceWide(int[] iArr, int[] iArr2) {
        long j = iArr[16] & 0xffffffffL;
        long j2 = iArr[17] & 0xffffffffL;
        long j3 = iArr[18] & 0xffffffffL;
        long j4 = iArr[19] & 0xffffffffL;
        long j5 = iArr[20] & 0xffffffffL;
        long j6 = iArr[21] & 0xffffffffL;
        long j7 = iArr[22] & 0xffffffffL;
        long j8 = iArr[23] & 0xffffffffL;
        // The -1 here removes one copy of the addPInvTo pattern through j9's terms in words 0, 1,
        // 3 and 4, and the +1 added to the final carry in addSmall puts it back.
        long j9 = (iArr[12] & 0xffffffffL) + j5 - 1L;
        int i = iArr[13];
        int i2 = iArr[14];
        long j10 = (i & 0xffffffffL) + j7;
        int i3 = iArr[15];
        long j11 = (i2 & 0xffffffffL) + j7 + j8;
        long j12 = (i3 & 0xffffffffL) + j8;
        long j13 = j2 + j6;
        long j14 = j6 - j8;
        long j15 = j9 + j14;
        long j16 = j7 - j8;
        // Each output word is its low input word plus signed sums of the high words 12 to 23, and
        // the signed carry moves up through >> 32.
        long j17 = (iArr[0] & 0xffffffffL) + j15 + 0L;
        iArr2[0] = (int) j17;
        long j18 = (j17 >> 32) + ((iArr[1] & 0xffffffffL) + j8 - j9 + j10);
        iArr2[1] = (int) j18;
        long j19 = (j18 >> 32) + ((iArr[2] & 0xffffffffL) - j6 - j10 + j11);
        iArr2[2] = (int) j19;
        long j20 = (j19 >> 32) + ((iArr[3] & 0xffffffffL) - j11 + j12 + j15);
        iArr2[3] = (int) j20;
        long j21 = (j20 >> 32) + ((iArr[4] & 0xffffffffL) + j + j6 + j10 - j12 + j15);
        iArr2[4] = (int) j21;
        long j22 = (j21 >> 32) + ((iArr[5] & 0xffffffffL) - j + j10 + j11 + j13);
        iArr2[5] = (int) j22;
        long j23 = (j22 >> 32) + ((iArr[6] & 0xffffffffL) + j3 - j2 + j11 + j12);
        iArr2[6] = (int) j23;
        long j24 = (j23 >> 32) + ((iArr[7] & 0xffffffffL) + j + j4 - j3 + j12);
        iArr2[7] = (int) j24;
        long j25 = (j24 >> 32) + ((iArr[8] & 0xffffffffL) + j + j2 + j5 - j4);
        iArr2[8] = (int) j25;
        long j26 = (j25 >> 32) + ((iArr[9] & 0xffffffffL) + j3 - j5 + j13);
        iArr2[9] = (int) j26;
        long j27 = (j26 >> 32) + ((iArr[10] & 0xffffffffL) + j3 + j4 - j14 + j16);
        iArr2[10] = (int) j27;
        long j28 = (j27 >> 32) + ((iArr[11] & 0xffffffffL) + j4 + j5 - j16);
        iArr2[11] = (int) j28;
        // The carry out of word 11 stands for that many multiples of 2^384, which addSmall turns
        // into the same number of correction constants.
        addSmall((int) ((j28 >> 32) + 1L), iArr2);
    }

    public static void subtract(int[] iArr, int[] iArr2, int[] iArr3) {
        // Taking away 2^384 - PRIME modulo 2^384 is the same as adding PRIME, so a difference that
        // wrapped below zero comes back into range.
        if (Nat.sub(12, iArr, iArr2, iArr3) != 0) {
            subPInvFrom(iArr3);
        }
    }

    public static void square(int[] iArr, int[] iArr2) {
        int[] iArr3 = Nat.create(24);
        Nat384.square(iArr, iArr3);
        reduceWide(iArr3, iArr2);
    }

    public static void twice(int[] iArr, int[] iArr2) {
        // A one-bit left shift doubles the value, and the bit shifted out is treated like a carry.
        if (Nat.shiftUpBit(12, iArr, 0, iArr2) != 0 || (iArr2[11] == -1 && Nat.gte(12, iArr2, PRIME))) {
            addPInvTo(iArr2);
        }
    }

    /**
     * Squares i times, so i must be at least 1; for example, i = 3 turns x into x⁸, with every
     * intermediate reduced into iArr2.
     */
    public static void squareRepeated(int[] iArr, int i, int[] iArr2) {
        int[] iArr3 = Nat.create(24);
        Nat384.square(iArr, iArr3);
        while (true) {
            reduceWide(iArr3, iArr2);
            i--;
            if (i > 0) {
                Nat384.square(iArr2, iArr3);
            } else {
                return;
            }
        }
    }

    public static void addOne(int[] iArr, int[] iArr2) {
        // Adds one, with the same overflow and at-or-above-PRIME correction as add.
        if (Nat.inc(12, iArr, iArr2) != 0 || (iArr2[11] == -1 && Nat.gte(12, iArr2, PRIME))) {
            addPInvTo(iArr2);
        }
    }

    public static void randomNonZero(SecureRandom secureRandom, int[] iArr) {
        // Repeats until the value is nonzero, so the result lies in [1, PRIME).
        do {
            randomize(secureRandom, iArr);
        } while (isZero(iArr) != 0);
    }
}
