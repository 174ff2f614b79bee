package com.huawei.appgallery.quicknotekit;

/**
 * Two ints packed into one long: the first in the high 32 bits, the second in the low 32 bits.
 */
public final class IntPair {
    private final long packedValue;

    private IntPair(long packedValue) {
        this.packedValue = packedValue;
    }

    public static IntPair create(long packedValue) {
        return new IntPair(packedValue);
    }
}
