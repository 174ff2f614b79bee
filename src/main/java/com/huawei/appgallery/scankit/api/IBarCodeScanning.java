package com.huawei.appgallery.scankit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.huawei.appgallery.quicknotekit.Result2;

/**
 * Utility to scan and resolve QR Codes
 */
public interface IBarCodeScanning {
    /**
     * Scan QR Code from photo
     */
    Result2<BarcodeSpec> detectBarcode(Bitmap bitmap);

    /**
     * One overload resolves a decoded BarcodeSpec and needs a Context; the other resolves a Uri.
     */
    Result2<Void> resolve(Context context, BarcodeSpec spec);

    Result2<Void> resolve(Uri uri);
}
