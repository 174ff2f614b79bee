package com.huawei.appgallery.quicknotekit;

/**
 * A size packed into a long by PackedFloats.packFloats: width in the high 32 bits, height in the
 * low 32 bits, each as float bits.
 */
public final class PackedSize {
    private final long packedValue;

    private PackedSize(long packedValue) {
        this.packedValue = packedValue;
    }

    public static PackedSize wrap(long packedValue) {
        return new PackedSize(packedValue);
    }

    public static float getWidth(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static float getHeight(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xffffffffL));
    }
}
