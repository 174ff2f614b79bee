// Stand-in for the HMS scan kit's com.huawei.hms.scankit.core.GlobalBinarizer (not served): turns a grey picture
// black and white with one threshold from the picture's histogram (ZXing's global histogram binarizer).
package com.huawei.hms.scankit.core;

import com.google.zxing.Binarizer;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.huawei.hms.scankit.aiscan.common.LuminanceSource;

public class GlobalBinarizer {
    private final LuminanceSource source;

    public GlobalBinarizer(LuminanceSource source) {
        this.source = source;
    }

    public LuminanceSource getLuminanceSource() {
        return source;
    }

    /** A binarizer of the same kind for another picture. */
    GlobalBinarizer forSource(LuminanceSource other) {
        return new GlobalBinarizer(other);
    }

    Binarizer toZxing() {
        return new GlobalHistogramBinarizer(zxingSource());
    }

    final com.google.zxing.LuminanceSource zxingSource() {
        int width = source.getWidth();
        int height = source.getHeight();
        return new PlanarYUVLuminanceSource(source.getMatrix(), width, height, 0, 0, width, height, false);
    }
}
