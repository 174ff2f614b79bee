package com.huawei.appgallery.scankit.api;

/**
 * A barcode to draw as a picture: its content, the picture's edge length and the edge length of
 * the image (such as a head picture) to be laid over its centre, both in pixels.
 */
public class BitmapBarcodeSpec extends BarcodeSpec {
    private final int size;

    private final int centerImageSize;

    public BitmapBarcodeSpec(int type, String content, int size, int centerImageSize) {
        super(type, content);
        this.size = size;
        this.centerImageSize = centerImageSize;
    }

    public int getSize() {
        return size;
    }

    public int getCenterImageSize() {
        return centerImageSize;
    }
}
