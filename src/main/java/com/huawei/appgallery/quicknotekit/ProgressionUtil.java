/*
 * Computes the last element that an arithmetic progression actually reaches from start toward end,
 * in int and long forms. Floor modulo keeps the arithmetic correct for negative values.
 */
package com.huawei.appgallery.quicknotekit;

public final class ProgressionUtil {

    /**
     * Moves the remainder into [0, mod) for a positive mod, e.g. floorModInt(-7, 3) gives -1 + 3 =
     * 2.
     */
    private static final int floorModInt(int value, int mod) {
        int remainder = value % mod;
        return remainder >= 0 ? remainder : remainder + mod;
    }

    /**
     * Reducing both operands before subtracting keeps the difference within (-mod, mod), so left -
     * right is never computed directly and cannot overflow.
     */
    private static final int floorModDiffInt(int left, int right, int mod) {
        return floorModInt(floorModInt(left, mod) - floorModInt(right, mod), mod);
    }

    private static final long floorModLong(long value, long mod) {
        long remainder = value % mod;
        return remainder >= 0L ? remainder : remainder + mod;
    }

    private static final long floorModDiffLong(long left, long right, long mod) {
        return floorModLong(floorModLong(left, mod) - floorModLong(right, mod), mod);
    }

    /**
     * Example: start 0, end 10, step 3 gives 10 - 1 = 9; start 10, end 0, step -3 gives 0 + 1 = 1.
     * When start is already past end, end is returned unchanged, and step 0 throws.
     */
    public static final int progressionLastInt(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                end -= floorModDiffInt(end, start, step);
            }
        } else {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }

            if (start > end) {
                end += floorModDiffInt(start, end, -step);
            }
        }

        return end;
    }

    public static final long progressionLastLong(long start, long end, long step) {
        if (step > 0L) {
            if (start < end) {
                end -= floorModDiffLong(end, start, step);
            }
        } else {
            if (step >= 0L) {
                throw new IllegalArgumentException("Step is zero.");
            }

            if (start > end) {
                end += floorModDiffLong(start, end, -step);
            }
        }

        return end;
    }
}
