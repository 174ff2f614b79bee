/*
 * Decodes QR codes from still bitmaps with the HMS scan kit and routes scanned text or deep-link
 * URIs to a target module. detectBarcode turns a bitmap into a BarcodeSpec, which a caller can
 * pass to resolve(Context, BarcodeSpec); that hands it to ScanLinkCallback, which tries PC QR
 * login, the HMS QR check and short-link lookup before falling back to the raw result screen.
 * resolve(Uri) pulls a dlink2 or dlink= target out of the URI and dispatches it through
 * JumpDispatcher, completing its Task when the dispatch reports back. ScanLinkCallback also
 * receives the outcome of the asynchronous short-link query through onSuccess, onFailure and
 * onEmpty.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.scankit.api.BarcodeSpec;
import com.huawei.appgallery.scankit.api.IBarCodeScanning;
import com.huawei.appgallery.scankit.service.CommonUtil;
import com.huawei.appgallery.scankit.service.ModuleRouter;
import com.huawei.appgallery.scankit.service.PcLoginCode;
import com.huawei.appgallery.scankit.service.QueryLinkUtil;
import com.huawei.appgallery.scankit.service.ScanResultUtil;
import com.huawei.appgallery.scankit.ui.ScanResActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.welinklite.framework.util.UpdateUtil;

@ServiceBinding(value = IBarCodeScanning.class)
public class BarcodeScanningImpl implements IBarCodeScanning {
    @Override
    public Task<BarcodeSpec> detectBarcode(Bitmap target) {
        BarcodeSpec spec;
        // A null bitmap is logged and fails at once with a NullPointerException, before the scan
        // kit is touched.
        if (target == null) {
            ScanService.INSTANCE.error("BarCodeScanning", "Null Bitmap");
            return TaskUtils.failedTask(new NullPointerException());
        }
        Context context = AppInitializer.getAppContext();
        // Photo mode suits a single still image rather than a camera stream, and only QR codes are
        // searched for, so other barcode formats yield no result.
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                .setPhotoMode(true)
                .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE)
                .create();
        HmsScan[] result = ScanUtil.decodeWithBitmap(context, target, options);
        // Only the first decoded code is used; the task fails if the array is empty, its first
        // entry is null or that entry has empty text.
        if (ArrayCheckUtil.isEmpty(result) || result[0] == null || TextUtils.isEmpty(result[0].getOriginalValue())) {
            return TaskUtils.failedTask(new RuntimeException("No code detected"));
        }
        spec = new BarcodeSpec(ScanResultUtil.mapScanType(result[0]), result[0].getOriginalValue());
        return TaskUtils.successTask(spec);
    }

    @Override
    public Task<Void> resolve(Context context, BarcodeSpec spec) {
        // The returned task succeeds as soon as handling has started; when the content is a short
        // link, the real outcome arrives later through the callback methods, not through this
        // task.
        if (context == null || spec == null || spec.getContent() == null) {
            return TaskUtils.failedTask(new IllegalArgumentException());
        } else {
            new ScanLinkCallback(context).handleSpec(spec);
            return TaskUtils.successTask(null);
        }
    }

    @Override
    public Task<Void> resolve(Uri data) {
        String dlink2;
        String queryString;
        if (data == null) {
            ScanService.INSTANCE.error("BarCodeScanning", "Uri is Null");
            return TaskUtils.failedTask(new IllegalArgumentException("Uri is Null"));
        }
        dlink2 = null;
        // getQueryParameter throws UnsupportedOperationException on opaque URIs; catching it
        // leaves dlink2 null so the raw-query fallback below is tried.
        try {
            dlink2 = data.getQueryParameter("dlink2");
        } catch (UnsupportedOperationException e) {
            ScanService.INSTANCE.error("BarCodeScanning", "getQueryParameter UnsupportedOperationException");
        }
        // A dlink2 parameter wins only if the router allows it under the "ui" scheme; otherwise
        // the whole query must begin with "dlink=".
        if (dlink2 == null || !ModuleRouter.isModuleInvokeAllowed(dlink2, "ui")) {
            queryString = data.getQuery();
            if (queryString == null || !queryString.startsWith("dlink=")) {
                ScanService.INSTANCE.error("BarCodeScanning", "Error DeepLink");
                return TaskUtils.failedTask(new IllegalArgumentException("Error DeepLink"));
            }

            dlink2 = SafeString.substring(queryString, 6);
            if (!ModuleRouter.isModuleInvokeAllowed(dlink2, "ui")) {
                ScanService.INSTANCE.error("BarCodeScanning", "Module Not Allowed To Open");
                return TaskUtils.failedTask(new IllegalArgumentException("Module Not Allowed To Open"));
            }
        }
        // The completion bridges the asynchronous dispatch to the returned task, which stays
        // pending until the listener below runs.
        TaskCompletion completion = new TaskCompletion<Void>();
        JumpDispatcher.getInstance().dispatch(AppInitializer.getAppContext(), dlink2).addOnCompleteListener(result -> {
            if (result.isSuccessful()) {
                ScanService.INSTANCE.info("BarCodeScanning", "Module Open Success");
                completion.setResult(null);
            } else {
                ScanService.INSTANCE.error("BarCodeScanning", "Module Open Failed");
                completion.setException(new RuntimeException("Module Open Failed"));
            }
        });
        return completion.getTask();
    }

    /**
     * Holds the context used to start result screens and show toasts; the private constructor
     * means instances are created only by resolve in the enclosing class.
     */
    public static class ScanLinkCallback implements QueryLinkUtil.QueryLinkCallback {
        private Context context;

        private ScanLinkCallback(Context context) {
            this.context = context;
        }

        /**
         * Returns 0 when no attempt was made (HMS disabled, or the content is neither an SNS QR
         * code nor a valid PC login code), 1 when the check activity started and 2 when starting
         * it failed.
         */
        public static int tryOpenHmsCheck(String content, Context context, PcLoginCode pcLoginCode) {
            int result = 0;
            if (HmsAvailability.isHmsEnabled() && (ScanResultUtil.isSnsQrCode(content) || pcLoginCode.isValid())) {
                boolean isSuccess;
                Intent intent = ScanResultUtil.createQrCodeIntent(context, content);
                if (!(context instanceof Activity)) {
                    // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                isSuccess = IntentUtils.safeStartActivity(context, intent);
                result = isSuccess ? 1 : 2;
                if (result == 2) {
                    ScanService.INSTANCE.error("BarCodeScanning", "Start HMS CheckQRCode Failed.");
                }
            }
            return result;
        }

        /**
         * Builds the intent on the application context but starts it from the held context, adding
         * FLAG_ACTIVITY_NEW_TASK when that context is not an Activity.
         */
        private void startScanResult(int scanType, String content) {
            Intent intent = new SafeIntent(new Intent(AppInitializer.getAppContext(), ScanResActivity.class));
            intent.putExtra("scan_result_type", scanType);
            intent.putExtra("scan_result", content);
            if (!(this.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            IntentUtils.safeStartActivity(this.context, intent);
        }

        /**
         * Only type 1 goes through the login, HMS and short-link chain; every other type goes
         * straight to the result screen. For org accounts QR login is tried before the HMS check,
         * for others the HMS check comes first.
         */
        private void handleSpec(BarcodeSpec spec) {
            String content = spec.getContent();
            if (spec.getType() == 1) {
                PcLoginCode pcLoginCode = PcLoginCode.parse(content);
                if (UserSession.getInstance().isAccountOrg()) {
                    if (checkAccountAndOpen(pcLoginCode, this.context)) {
                        return;
                    }
                    int hmsCheckResult = tryOpenHmsCheck(content, this.context, pcLoginCode);
                    // A result of 1 ends handling; 2 shows the raw result screen instead; 0 lets
                    // the chain continue.
                    if (hmsCheckResult != 0) {
                        if (hmsCheckResult != 1) {
                            if (hmsCheckResult == 2) {
                                startScanResult(spec.getType(), content);
                            }
                        }
                        return;
                    }
                } else {
                    int hmsCheckResult = tryOpenHmsCheck(content, this.context, pcLoginCode);
                    if (hmsCheckResult != 0) {
                        if (hmsCheckResult != 1) {
                            if (hmsCheckResult == 2) {
                                startScanResult(spec.getType(), content);
                            }
                        }
                        return;
                    } else if (checkAccountAndOpen(pcLoginCode, this.context)) {
                        return;
                    }
                }
                // Reached only when neither login nor the HMS check consumed the content; a short
                // link is then handed to the asynchronous query.
                if (handleQueryLink(content, this)) {
                    return;
                }
            }
            startScanResult(spec.getType(), content);
        }

        /**
         * Login is attempted only for a valid PC login code; its result decides whether handleSpec
         * stops.
         */
        public static boolean checkAccountAndOpen(PcLoginCode pcLoginCode, Context context) {
            return pcLoginCode.isValid() && ScanResultUtil.loginByQrCode(context, pcLoginCode);
        }

        /**
         * True means the content was handed off and its outcome will come through the callback's
         * onSuccess, onFailure or onEmpty.
         */
        public static boolean handleQueryLink(String content, QueryLinkUtil.QueryLinkCallback callback) {
            if (ScanResultUtil.isShortLink(content)) {
                QueryLinkUtil.queryLink(content, callback);
                return true;
            } else {
                return false;
            }
        }

        /**
         * Posts to the main executor so the toast is built on the main thread whichever thread
         * calls this; the argument is a string resource id read with getText.
         */
        private void showToast(int fragmentTag) {
            TaskExecutors.mainExecutor().execute(() -> {
                ToastManager.makeText(this.context, this.context.getText(fragmentTag), 1).show();
            });
        }

        @Override
        public void onEmpty() {
            // Nothing happens unless the held context is an Activity, since the update check needs
            // one.
            Context context2 = this.context;
            if (context2 instanceof Activity) {
                UpdateUtil.checkUpdate((Activity) context2, null);
            }
        }

        @Override
        public void onFailure(QueryLinkUtil.QueryLinkFailType failType, String content) {
            int messageId;
            // NETWORK_ERROR picks between two messages by current connectivity; NOT_LINK_NOW_URL
            // shows the raw content as a type 1 result without a toast; any other type is ignored.
            switch (failType) {
                case NETWORK_ERROR:
                    if (CommonUtil.isNetworkAvailable(this.context)) {
                        messageId = ScanResource.scanserv_tip_network_error;
                    } else {
                        messageId = ScanResource.scanserv_tip_network_lost;
                    }
                    break;
                case PARSE_FAIL:
                    messageId = ScanResource.scanserv_tip_parse_fail;
                    break;
                case NOT_LINK_NOW_URL:
                    startScanResult(1, content);
                    return;
                default:
                    return;
            }
            showToast(messageId);
        }

        @Override
        public void onSuccess(String content) {
            Uri data = Uri.parse(content);
            String dlink2 = null;
            try {
                dlink2 = data.getQueryParameter("dlink2");
            } catch (UnsupportedOperationException e) {
                ScanService.INSTANCE.error("BarCodeScanning", "getQueryParameter UnsupportedOperationException");
            }

            if (ModuleRouter.isModuleInvokeAllowed(dlink2, "ui")) {
                // Unlike resolve(Uri), the dispatch result is not observed here.
                JumpDispatcher.getInstance().dispatch(this.context, dlink2);
            } else if (!content.contains("dlink=")) {
                this.showToast(ScanResource.scanserv_tip_parse_fail);
            } else {
                int index = content.indexOf("dlink=");
                String dlink = SafeString.substring(content, index + 6);
                if (ModuleRouter.isModuleInvokeAllowed(dlink, "ui")) {
                    JumpDispatcher.getInstance().dispatch(this.context, dlink);
                } else {
                    this.showToast(ScanResource.scanserv_tip_parse_fail);
                }
            }
        }
    }
}
