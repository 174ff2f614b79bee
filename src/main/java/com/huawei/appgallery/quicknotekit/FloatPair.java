package com.huawei.appgallery.quicknotekit;

/**
 * Two floats packed into one long by FloatPacker: the first in the high 32 bits, the second in
 * the low 32 bits.
 */
public final class FloatPair {
    private final long packed;

    private FloatPair(long packed) {
        this.packed = packed;
    }

    public static FloatPair create(long packed) {
        return new FloatPair(packed);
    }

    public float getFirst() {
        return Float.intBitsToFloat((int) (packed >>> 32));
    }

    public float getSecond() {
        return Float.intBitsToFloat((int) packed);
    }
}
