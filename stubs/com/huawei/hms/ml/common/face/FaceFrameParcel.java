// Stand-in for the HMS ML kit's FaceFrameParcel: the image handed to the face detection engine (NV21 bytes or a bitmap, size, format, rotation, time and frame number).
package com.huawei.hms.ml.common.face;

import android.graphics.Bitmap;

public class FaceFrameParcel {
    private byte[] bytes;

    private Bitmap bitmap;

    private long timestampMillis;

    private int rotation;

    private int width;

    private int height;

    private int format;

    private int frameId;

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setTimestampMillis(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }
}
