package com.huawei.appgallery.scankit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.huawei.appgallery.quicknotekit.Task;

/**
 * Utility to scan and resolve QR Codes
 */
public interface IBarCodeScanning {
    /**
     * Scan QR Code from photo
     */
    Task<BarcodeSpec> detectBarcode(Bitmap bitmap);

    /**
     * One overload resolves a decoded BarcodeSpec and needs a Context; the other resolves a Uri.
     */
    Task<Void> resolve(Context context, BarcodeSpec spec);

    Task<Void> resolve(Uri uri);
}
