/*
 * Gets a short link for a URI asynchronously through the scan service's IBarCodeGenerater, passing
 * the URI in a BarcodeSpec, and reports the outcome to the caller's callback from the completion
 * listener. Results arrive later, on whatever thread the task completes on, not before
 * getShortLink returns.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.scankit.api.BarcodeSpec;
import com.huawei.appgallery.scankit.api.IBarCodeGenerater;

public class ShortLinkUtils {
    public static void getShortLink(String uri, final ShortLinkCallback shortLinkCallBack) {
        // An empty URI or null callback is logged and returns, so no request is made and no
        // callback fires.
        if (TextUtils.isEmpty(uri) || shortLinkCallBack == null) {
            AppLogs.LOG.error("ShareShortUrlUtils", "getShortLink uri is null, or callBack is null");
            return;
        }
        ServiceManager.getManager().lookup("ScanService").create(IBarCodeGenerater.class)
                .buildText(new BarcodeSpec(0, uri))
                .addOnCompleteListener(new CompleteCallback<String>() {
                    @Override
                    public void onComplete(Task<String> result) {
                        AppLogs logger;
                        String message;
                        // Each completion runs exactly one of onSuccess or onFailure; the log line
                        // is written after that callback returns.
                        if (result.isSuccessful()) {
                            String shortLink = result.getResult();
                            shortLinkCallBack.onSuccess(shortLink);
                            logger = AppLogs.LOG;
                            message = "getShortLink success, result : " + shortLink;
                        } else {
                            shortLinkCallBack.onFailure();
                            logger = AppLogs.LOG;
                            message = "getShortLink failed";
                        }
                        // The success message includes the full short link.
                        logger.debug("ShareShortUrlUtils", message);
                    }
                });
    }

    public interface ShortLinkCallback {
        void onFailure();

        void onSuccess(String shortLink);
    }
}
