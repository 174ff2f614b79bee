// Stand-in for the HMS ML kit's ImageLabelerFrameParcel: the image handed to the on-device image classification engine (size, format, rotation, bytes or bitmap).
package com.huawei.hms.ml.common.label;

import android.graphics.Bitmap;

public class ImageLabelerFrameParcel {
    public int width;

    public int height;

    public int format;

    public int rotation;

    public byte[] bytes;

    public Bitmap bitmap;
}
