// Stand-in for the HMS ML kit's TextDetectorOptionsParcel: the options handed to the on-device text recognizer (language, OCR mode, app identity).
package com.huawei.hms.ml.common.ocr;

import android.os.Bundle;

public class TextDetectorOptionsParcel {
    public final String language;

    public final int ocrMode;

    public final Bundle appInfo;

    public TextDetectorOptionsParcel(String language, int ocrMode, Bundle appInfo) {
        this.language = language;
        this.ocrMode = ocrMode;
        this.appInfo = appInfo;
    }
}
