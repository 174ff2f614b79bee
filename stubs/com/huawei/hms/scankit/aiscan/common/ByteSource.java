// Stand-in for the HMS scan kit's com.huawei.hms.scankit.aiscan.common.ByteSource (not served): a grey picture
// cut from a larger buffer of grey bytes (the Y plane of a camera frame), through ZXing's planar source.
package com.huawei.hms.scankit.aiscan.common;

import com.google.zxing.PlanarYUVLuminanceSource;

public class ByteSource extends LuminanceSource {
    private final PlanarYUVLuminanceSource source;

    public ByteSource(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height,
            boolean reverseHorizontal) {
        super(width, height);
        source = new PlanarYUVLuminanceSource(data, dataWidth, dataHeight, left, top, width, height,
                reverseHorizontal);
    }

    @Override
    public byte[] getMatrix() {
        return source.getMatrix();
    }
}
