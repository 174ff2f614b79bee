// Stand-in for the HMS scan kit's com.huawei.hms.scankit.core.BitMatrix (not served): the black and white
// pixels of a binarized picture, kept in a ZXing bit matrix.
package com.huawei.hms.scankit.core;

public class BitMatrix {
    private final com.google.zxing.common.BitMatrix bits;

    public BitMatrix(int width, int height) {
        this(new com.google.zxing.common.BitMatrix(width, height));
    }

    BitMatrix(com.google.zxing.common.BitMatrix bits) {
        this.bits = bits;
    }

    /** Marks the pixel black. */
    public void set(int x, int y) {
        bits.set(x, y);
    }

    public BitMatrix copy() {
        return new BitMatrix(bits.clone());
    }

    com.google.zxing.common.BitMatrix bits() {
        return bits;
    }
}
