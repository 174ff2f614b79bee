package com.huawei.appgallery.quicknotekit;

public final class FloatPacker {

    /**
     * Packs the two given <code>float</code>s, {@code high} and {@code low}, by taking their bitwise
     * representation as <code>int</code>s and combining them with the high-order bits from {@code
     * high} and the low-order bits from {@code low}.
     *
     * @param high float to be contained in the high-order bits of the result
     * @param low float to be contained in the low-order bits of the result
     * @return a <code>long</code> containing the same information as the two <code>float</code>s
     *     using entirely their bitwise representations
     */
    public static final long packFloats(float high, float low) {
        // high's bits fill bits 32-63 and low's fill 0-31. The mask stops a negative low from
        // sign-extending over high, e.g. packFloats(1.0f, -1.0f) = 0x3F800000BF800000.
        long packed = (long) Float.floatToIntBits(high) << 32
                | (Float.floatToIntBits(low)) & 0xffffffffL;
        FloatPair.create(packed);
        return packed;
    }

    /**
     * If flags has bit value 2 set, the given low is ignored and high fills both halves.
     */
    public static long packFloatsDefault(float high, float low, int flags, Object obj) {
        // when bit 2 of flags is set, low defaults to high
        if ((flags & 2) != 0) {
            low = high;
        }
        return packFloats(high, low);

    }
}
