package com.huawei.appgallery.quicknotekit;

/**
 * Reads an offset packed into a long by PackedFloats.packFloats: x in the high 32 bits, y in the
 * low 32 bits, each as float bits.
 */
public final class PackedOffset {
    private PackedOffset() {
    }

    public static float getX(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static float getY(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xffffffffL));
    }
}
