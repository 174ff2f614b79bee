package com.huawei.appgallery.scankit.api;

import android.graphics.Bitmap;

import com.huawei.appgallery.quicknotekit.Result2;

/**
 * Utility to build Bitmap/text of QR Code
 */
public interface IBarCodeGenerater {

    /**
     * Build Bitmap of a QR Code
     */
    Result2<Bitmap> buildBitmap(BitmapBarcodeSpec spec, BitmapBarcodeOption option);

    /**
     * Build text of a QR Code
     */
    Result2<String> buildText(BarcodeSpec spec);
}
