package com.huawei.appgallery.scankit.api;

import android.graphics.Bitmap;

import com.huawei.appgallery.quicknotekit.Task;

/**
 * Utility to build Bitmap/text of QR Code
 */
public interface IBarCodeGenerater {

    /**
     * Build Bitmap of a QR Code
     */
    Task<Bitmap> buildBitmap(BitmapBarcodeSpec spec, BitmapBarcodeOption option);

    /**
     * Build text of a QR Code
     */
    Task<String> buildText(BarcodeSpec spec);
}
