/*
 * Turns a barcode spec that carries a "ui" link into a shareable link, returned either as text or
 * as a QR bitmap through an asynchronous Task. buildBitmap and buildText each create a
 * TaskCompletion, wrap it in a callback and pass that to generateLink. generateLink validates the
 * spec, wraps the link in a scan URL and hands the URL to CreateLinkUtil.createLink, whose
 * callback completes the task. Invalid input fails the task with IllegalArgumentException before
 * createLink is called.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.appgallery.scankit.api.BarcodeSpec;
import com.huawei.appgallery.scankit.api.BitmapBarcodeOption;
import com.huawei.appgallery.scankit.api.BitmapBarcodeSpec;
import com.huawei.appgallery.scankit.api.IBarCodeGenerater;
import com.huawei.appgallery.scankit.service.CreateLinkUtil;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@ApiBinding(uri = IBarCodeGenerater.class)
public class BarCodeGenerator implements IBarCodeGenerater {

    /**
     * The app's own scan route (ViewActionHandler "/scan"), so a scanned link opens its screen here.
     */
    private static final String DEFAULT_SCAN_SCHEME = "linknow://com.huawei.welinknow/scan?";

    /**
     * Together with DEFAULT_HEIGHT, sets the fixed pixel size of every generated QR bitmap; the
     * bitmap option does not change it.
     */
    private static final int DEFAULT_WIDTH = 800;

    private static final int DEFAULT_HEIGHT = 800;

    private static String extractUiLink(BarcodeSpec barcodeSpec) {
        if (barcodeSpec == null || barcodeSpec.getType() != 0) {
            return null;
        }

        String content = barcodeSpec.getContent();
        return !TextUtils.isEmpty(content) && content.startsWith("ui") ? content : null;
    }

    /**
     * Reads scanservice.urlscheme from the app's manifest meta-data and prefixes it to "dlink="
     * plus the argument. It falls back to DEFAULT_SCAN_SCHEME when the key is absent, the package
     * is not found, or anything else throws. Absent meta-data causes a NullPointerException, which
     * the general catch also turns into the fallback.
     */
    private static String buildScanUrl(String encodedUiLink) {
        String queryString = "dlink=" + encodedUiLink;
        try {
            ApplicationInfo appInfo = AppInitializer.getAppContext().getPackageManager()
                    .getApplicationInfo(AppInitializer.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            String urlScheme = appInfo.metaData.getString("scanservice.urlscheme");
            return urlScheme != null ? urlScheme + queryString : DEFAULT_SCAN_SCHEME + queryString;
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_SCAN_SCHEME + queryString;
        } catch (Exception e) {
            ScanService.INSTANCE.error("BarCodeGenerater", "getApplicationInfo Exception");
            return DEFAULT_SCAN_SCHEME + queryString;
        }
    }

    private static void generateLink(BarcodeSpec barcodeSpec, CreateLinkUtil.CreateLinkCallback callback) {
        String uiLink = extractUiLink(barcodeSpec);
        if (uiLink == null) {
            callback.onError(new IllegalArgumentException());
            return;
        }

        try {
            String encodedUiLink = uiLink + "&dlink2=" + URLEncoder.encode(uiLink, "UTF-8");
            CreateLinkUtil.createLink(buildScanUrl(encodedUiLink), callback);
        } catch (UnsupportedEncodingException e) {
            ScanService.INSTANCE.error("BarCodeGenerater", "Module URL Encode Exception");
            callback.onError(e);
        }
    }

    @Override
    public Task<Bitmap> buildBitmap(BitmapBarcodeSpec barcodeSpec, BitmapBarcodeOption bitmapBarcodeOption) {
        // The task is returned at once. For invalid specs it is already failed by the time it is
        // returned; otherwise it completes whenever createLink calls back.
        TaskCompletion<Bitmap> taskCompletion = new TaskCompletion<>();
        CreateLinkUtil.CreateLinkCallback bitmapCallback = new BitmapCallback(taskCompletion, bitmapBarcodeOption);
        generateLink(barcodeSpec, bitmapCallback);
        return taskCompletion.getTask();
    }

    @Override
    public Task<String> buildText(BarcodeSpec barcodeSpec) {
        TaskCompletion<String> taskCompletion = new TaskCompletion<>();
        CreateLinkUtil.CreateLinkCallback textCallback = new TextCallback(taskCompletion);
        generateLink(barcodeSpec, textCallback);
        return taskCompletion.getTask();
    }

    /**
     * Renders the created link as an 800 by 800 QR code, using the default bitmap option when none
     * was given. Any rendering exception fails the task instead of escaping the callback.
     */
    private static class BitmapCallback implements CreateLinkUtil.CreateLinkCallback {
        private final TaskCompletion<Bitmap> future;
        private final BitmapBarcodeOption option;

        private BitmapCallback(TaskCompletion<Bitmap> taskCompletion, BitmapBarcodeOption bitmapBarcodeOption) {
            this.future = taskCompletion;
            this.option = bitmapBarcodeOption;
        }

        @Override
        public void onError(Exception exception) {
            this.future.setException(exception);
        }

        @Override
        public void onSuccess(String str) {
            try {
                Bitmap buildBitmap = ScanUtil.buildBitmap(str, HmsScanBase.QRCODE_SCAN_TYPE, DEFAULT_WIDTH, DEFAULT_HEIGHT,
                        (this.option != null
                                ? this.option
                                : BitmapBarcodeOption.getDefaultBitmapBarcodeOption())
                                .toHmsBuildBitmapOption());
                this.future.setResult(buildBitmap);
            } catch (Exception e) {
                this.future.setException(e);
                ScanService.INSTANCE.error("BarCodeGenerater", "Build Bitmap Exception");
            }
        }
    }

    /**
     * Passes the created link straight through as the task result.
     */
    private static class TextCallback implements CreateLinkUtil.CreateLinkCallback {
        private final TaskCompletion<String> future;

        private TextCallback(TaskCompletion<String> taskCompletion) {
            this.future = taskCompletion;
        }

        @Override
        public void onError(Exception exception) {
            this.future.setException(exception);
        }

        @Override
        public void onSuccess(String str) {
            this.future.setResult(str);
        }
    }
}
