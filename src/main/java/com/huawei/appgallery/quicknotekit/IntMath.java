/*
 * Integer helpers that detect multiplication overflow, take base-2 logarithms under a chosen
 * rounding mode and clamp sums; invalid input and overflow are reported through MathChecks.
 */
package com.huawei.appgallery.quicknotekit;

import com.google.common.primitives.Ints;

import java.math.RoundingMode;

public final class IntMath {
    public static int checkedMultiply(int a, int b) {
        // The long product of two ints is always exact, so narrowing and comparing reveals
        // overflow: 65536 * 65536 = 2^32 narrows to 0, the comparison is false and the check
        // reports it.
        long result = (long) a * b;
        int i = (int) result;
        MathChecks.checkOverflow(i == result, "checkedMultiply", a, b);
        return i;
    }

    public static int log2(int x, RoundingMode mode) {
        // Zero and negative x are rejected before any mode is looked at.
        MathChecks.checkPositive("x", x);
        switch (mode) {
            // Only exact powers of two pass this check; they then share the floor path.
            case UNNECESSARY:
                MathChecks.checkRounding(isPowerOfTwo(x));
                // fallthrough
            case DOWN:
            case FLOOR:
                // This is the index of the highest set bit: x = 10 has 28 leading zeros, giving 3.
                return (31 - Integer.numberOfLeadingZeros(x));

            case UP:
            case CEILING:
                // Using x - 1 keeps exact powers from rounding up: x = 8 gives 32 - 29 = 3, while
                // x = 9 gives 32 - 28 = 4.
                return 32 - Integer.numberOfLeadingZeros(x - 1);

            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                // Since sqrt(2) is irrational, log2(x) - logFloor cannot be exactly 0.5
                {
                    int leadingZeros = Integer.numberOfLeadingZeros(x);
                    int cmp = -1257966797 >>> leadingZeros; // 0xB504F333 = floor(2^31 * sqrt(2))
                    int logFloor = 31 - leadingZeros;
                    // The shifted constant is the cutoff between rounding down and up at x's bit
                    // length: for x = 6 it is 5, 5 - 6 is negative, so the result is 2 + 1 = 3;
                    // for x = 5 the difference is 0 and the result stays 2.
                    return logFloor + diffSign(cmp, x);
            }
            default:
                throw new AssertionError();
        }
    }

    public static boolean isPowerOfTwo(int x) {
        // x > 0 excludes zero and negatives, which the bit test alone would accept for 0 and
        // Integer.MIN_VALUE.
        return x > 0 & (x & (x - 1)) == 0;
    }
    // 1 when c - x is negative, otherwise 0
    static int diffSign(int c, int x) {
        // The double complement leaves the difference as it is; the unsigned shift by 31 moves its
        // sign bit down to bit 0.
        return ((~~(c - x)) >>> (32 - 1));
    }

    public static int saturatedAdd(int a, int b) {
        // The sum is formed in a long, where it can't overflow, and then clamped to the int range,
        // so Integer.MAX_VALUE + 1 gives Integer.MAX_VALUE.
        return Ints.saturatedCast((long) a + b);
    }
}
