package com.huawei.appgallery.quicknotekit;

public final class IntLongPacker {

    /**
     * Packs the given <code>int</code> into the high-order bits of a <code>long</code>; the
     * low-order bits are zero.
     *
     * @param int0 any <code>int</code>, used to fill the high-order bits of the result
     * @return a <code>long</code> containing the given <code>int</code> in its high-order bits
     */
    public static final long pack(
            int int0) {
        // int0 fills bits 32-63 and the low 32 bits are always zero, e.g. pack(1) = 0x100000000L
        // and pack(-1) = 0xFFFFFFFF00000000L.
        long packed = (long) (int0) << 32
                | 0 & 0xffffffffL;
        IntPair.create(packed);
        return packed;
    }
}
