// Stand-in for the HMS scan kit's com.huawei.hms.scankit.core.HybridBinarizer (not served): turns a grey picture
// black and white with thresholds from each block's neighbourhood (ZXing's hybrid binarizer), for uneven light.
package com.huawei.hms.scankit.core;

import com.google.zxing.Binarizer;
import com.huawei.hms.scankit.aiscan.common.LuminanceSource;

public class HybridBinarizer extends GlobalBinarizer {
    public HybridBinarizer(LuminanceSource source) {
        super(source);
    }

    @Override
    GlobalBinarizer forSource(LuminanceSource other) {
        return new HybridBinarizer(other);
    }

    @Override
    Binarizer toZxing() {
        return new com.google.zxing.common.HybridBinarizer(zxingSource());
    }
}
