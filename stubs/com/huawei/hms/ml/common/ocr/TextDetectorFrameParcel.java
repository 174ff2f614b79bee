// Stand-in for the HMS ML kit's TextDetectorFrameParcel: the image handed to the on-device text recognizer (size, format, rotation, bytes or bitmap).
package com.huawei.hms.ml.common.ocr;

import android.graphics.Bitmap;

public class TextDetectorFrameParcel {
    public int width;

    public int height;

    public int format;

    public int rotation;

    public byte[] bytes;

    public Bitmap bitmap;
}
