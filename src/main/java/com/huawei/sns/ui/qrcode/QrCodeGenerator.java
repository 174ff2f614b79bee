package com.huawei.sns.ui.qrcode;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.QueryParamParser;
import com.huawei.appgallery.quicknotekit.ReleaseConfig;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtil;
import com.huawei.appgallery.scankit.api.BitmapBarcodeOption;
import com.huawei.appgallery.scankit.api.BitmapBarcodeSpec;
import com.huawei.appgallery.scankit.api.IBarCodeGenerater;
import com.huawei.sns.storage.cache.ResourceImageCache;
import com.huawei.sns.ui.common.AvatarImageHelper;
import com.huawei.sns.util.CountryCodeMap;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

public class QrCodeGenerator {

    /**
     * Completion handler shared by showQrCode and showQrCodeWithHead. The context must be an
     * Activity, because results are posted through runOnUiThread after a cast.
     */
    private static class QrBitmapCallback implements CompleteCallback<Bitmap> {
        Context context;
        Bitmap headBitmap;
        String headImagePath;
        ImageView imageView;
        LinearLayout loadingLayout;
        String qrCode;
        LinearLayout qrLayout;

        QrBitmapCallback(Context context, Bitmap headBitmap, String headImagePath, ImageView imageView, LinearLayout loadingLayout) {
            this.context = context;
            this.headBitmap = headBitmap;
            this.headImagePath = headImagePath;
            this.imageView = imageView;
            this.loadingLayout = loadingLayout;
        }

        /**
         * Full form used for the head variant. The shorter constructor leaves qrCode and qrLayout
         * null, which makes setTipVisibility do nothing.
         */
        QrBitmapCallback(Context context, Bitmap headBitmap, String headImagePath, ImageView imageView, LinearLayout loadingLayout, String qrCode, LinearLayout qrLayout) {
            this.context = context;
            this.headBitmap = headBitmap;
            this.headImagePath = headImagePath;
            this.imageView = imageView;
            this.loadingLayout = loadingLayout;
            this.qrCode = qrCode;
            this.qrLayout = qrLayout;
        }

        @Override
        public void onComplete(Task<Bitmap> result) {
            if (result.isSuccessful()) {
                final Bitmap bitmap = result.getResult();
                // A successful task without a bitmap only clears the loading state and updates the
                // tip. The image view keeps what it already shows.
                if (bitmap == null) {
                    HwsnsLogger.info("QRCodeUtil", "bitmap is null");
                    this.loadingLayout.setVisibility(View.GONE);
                    QrCodeGenerator.setTipVisibility(this.qrCode, this.qrLayout);
                    return;
                }
                final Bitmap resultBitmap;
                // With a head bitmap, the avatar is chosen in this order: the file at
                // headImagePath made circular, else the default avatar drawable, else a mutable
                // ARGB_8888 copy of headBitmap.
                if (this.headBitmap != null) {
                    this.loadingLayout.setVisibility(View.GONE);
                    Bitmap headBmp = this.headBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    Bitmap tmpHeadBitmap = null;
                    Bitmap bitmapGetByPath = BitmapDecoder.decodeFile(this.headImagePath);
                    if (bitmapGetByPath != null) {
                        HwsnsLogger.info("QRCodeUtil", "bitmapGetByPath is not  null");
                        tmpHeadBitmap = BitmapDecoder.toCircleBitmap(bitmapGetByPath);
                    } else {
                        HwsnsLogger.info("QRCodeUtil", "localHeadBitmap is default");
                        tmpHeadBitmap = BitmapDecoder.drawableToBitmap(this.context.getResources().getDrawable(DrawableResources7.sns_ic_del_avatar_blue));
                    }
                    if (tmpHeadBitmap == null) {
                        tmpHeadBitmap = headBmp;
                    }
                    resultBitmap = QrCodeGenerator.mergeBitmaps(bitmap, tmpHeadBitmap);
                    Activity activity = (Activity) this.context;
                    // The merged image is set only while the Activity is not finishing, and not at
                    // all when merging returned null.
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resultBitmap != null) {
                                    QrBitmapCallback.this.imageView.setImageBitmap(resultBitmap);
                                }
                            }
                        });
                    }
                } else {
                    // Without a head, the raw generated bitmap is shown unchanged.
                    this.loadingLayout.setVisibility(View.GONE);
                    if (((Activity) this.context) != null && !((Activity) this.context).isFinishing()) {
                        ((Activity) this.context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                QrBitmapCallback.this.imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
                QrCodeGenerator.setTipVisibility(this.qrCode, this.qrLayout);
                return;
            }
            // On failure the loading layout is hidden, the tip is updated and a failure toast is
            // shown. The image view is left unchanged.
            this.loadingLayout.setVisibility(View.GONE);
            QrCodeGenerator.setTipVisibility(this.qrCode, this.qrLayout);
            ToastUtil.showToast(this.context, SnsResource.sns_get_two_dimcode_fail);
            HwsnsLogger.info("QRCodeUtil", "createBitmap fail");
        }
    }

    /**
     * Returns an empty host for a malformed URL, which hasHostPrefix treats as never matching.
     */
    private static String getHostFromUrl(String serverUrl) {
        try {
            return new URL(serverUrl).getHost();
        } catch (MalformedURLException e) {
            HwsnsLogger.error("QRCodeUtil", "social server domain name is invalid.");
            return "";
        }
    }

    public static void showQrCode(Context context, String qrCode, int qrCodeSize, int headSize, ImageView imageView, LinearLayout loadingLayout, int siteID) {
        if (loadingLayout == null) {
            HwsnsLogger.info("QRCodeUtil", "loadingLayout is null.");
        } else if (imageView == null) {
            HwsnsLogger.info("QRCodeUtil", "imageView is null.");
            loadingLayout.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(qrCode)) {
            HwsnsLogger.info("QRCodeUtil", "qrCode is null.");
            loadingLayout.setVisibility(View.GONE);
        } else {
            HwsnsLogger.info("QRCodeUtil", "createBitmap");
            StringBuilder mBuffer = new StringBuilder(qrCode);
            String code = "";
            try {
                if (siteID != -1) {
                    mBuffer.append("?siteID=");
                    mBuffer.append(siteID);
                }
                code = URLEncoder.encode(mBuffer.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                HwsnsLogger.error("QRCodeUtil", "content encode error");
            }

            ServiceManager.getManager().lookup("ScanService")
                    .create(IBarCodeGenerater.class)
                    .buildBitmap(
                            new BitmapBarcodeSpec(
                                    0,
                                    "ui://ModuleSNS/CheckQrCodeActivity?code=" + code,
                                    qrCodeSize,
                                    headSize),
                            new BitmapBarcodeOption.Creator().setQRErrorCorrectionLevel(
                                    BitmapBarcodeOption.QRErrorCorrectionLevel.H).create())
                    .addOnCompleteListener(new QrBitmapCallback(context, null, null, imageView, loadingLayout));
        }
    }

    /**
     * Draws the same code as showQrCode on a view that has no loading layout. The bitmap, with
     * headBitmap merged into its centre when one is given, is set on the view's thread. A missing
     * view or an empty code draws nothing; a failed generation shows the failure toast.
     */
    public static void generateQrCode(final Context context, String qrCode, int qrCodeSize, int headSize,
            final ImageView imageView, final Bitmap headBitmap, int siteID) {
        if (imageView == null || TextUtils.isEmpty(qrCode)) {
            HwsnsLogger.info("QRCodeUtil", "imageView or qrCode is null.");
            return;
        }
        StringBuilder mBuffer = new StringBuilder(qrCode);
        String code = "";
        try {
            if (siteID != -1) {
                mBuffer.append("?siteID=");
                mBuffer.append(siteID);
            }
            code = URLEncoder.encode(mBuffer.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            HwsnsLogger.error("QRCodeUtil", "content encode error");
        }
        ServiceManager.getManager().lookup("ScanService").create(IBarCodeGenerater.class)
                .buildBitmap(new BitmapBarcodeSpec(0, "ui://ModuleSNS/CheckQrCodeActivity?code=" + code, qrCodeSize,
                        headSize), new BitmapBarcodeOption.Creator().setQRErrorCorrectionLevel(
                        BitmapBarcodeOption.QRErrorCorrectionLevel.H).create())
                .addOnCompleteListener(new CompleteCallback<Bitmap>() {
                    @Override
                    public void onComplete(Task<Bitmap> result) {
                        if (!result.isSuccessful()) {
                            ToastUtil.showToast(context, SnsResource.sns_get_two_dimcode_fail);
                            return;
                        }
                        Bitmap bitmap = result.getResult();
                        // mergeBitmaps returns null for a null generated bitmap, so nothing is
                        // posted in that case. Posting to the view moves the update onto the UI
                        // thread.
                        final Bitmap shown = headBitmap == null ? bitmap : mergeBitmaps(bitmap, headBitmap);
                        if (shown != null) {
                            imageView.post(() -> imageView.setImageBitmap(shown));
                        }
                    }
                });
    }

    /**
     * Same flow as showQrCode, but a null headBitmap is replaced by the cached default avatar.
     * When the cache returns one, the callback takes the merge branch. showTips and qrLayout drive
     * the tip update after generation.
     */
    public static void showQrCodeWithHead(Context context, String qrCode, int qrCodeSize, int headSize, String headImagePath, Bitmap headBitmap, ImageView imageView, LinearLayout loadingLayout, int siteID, String showTips, LinearLayout qrLayout) {
        if (loadingLayout == null) {
            HwsnsLogger.info("QRCodeUtil", "loadingLayout is null.");
        } else if (imageView == null) {
            HwsnsLogger.info("QRCodeUtil", "imageView is null.");
            loadingLayout.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(qrCode)) {
            HwsnsLogger.info("QRCodeUtil", "qrCode is null.");
            loadingLayout.setVisibility(View.GONE);
        } else {
            if (headBitmap == null) {
                headBitmap = ResourceImageCache.getInstance().getBitmap3(AvatarImageHelper.getDefaultAvatarRes());
                HwsnsLogger.info("QRCodeUtil", "download headImage from up server is null, use local headImage bitmap");
            }
            HwsnsLogger.info("QRCodeUtil", "createBitmap");
            StringBuilder mBuffer = new StringBuilder(qrCode);
            String code = "";
            try {
                if (siteID != -1) {
                    mBuffer.append("?siteID=");
                    mBuffer.append(siteID);
                }
                code = URLEncoder.encode(mBuffer.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                HwsnsLogger.error("QRCodeUtil", "content encode error");
            }
            ServiceManager.getManager().lookup("ScanService").create(IBarCodeGenerater.class).buildBitmap(new BitmapBarcodeSpec(0, "ui://ModuleSNS/CheckQrCodeActivity?code=" + code, qrCodeSize, headSize), new BitmapBarcodeOption.Creator().setQRErrorCorrectionLevel(BitmapBarcodeOption.QRErrorCorrectionLevel.H).create()).addOnCompleteListener(new QrBitmapCallback(context, headBitmap, headImagePath, imageView, loadingLayout, showTips, qrLayout));
        }
    }

    /**
     * Returns null when there is no QR bitmap or it has zero size, and returns the QR bitmap
     * itself when the head is absent or empty. The scale uses widths only and is applied to both
     * axes about the centre. A 400 px code with a 100 px head gives 400 * 29 / 100 / 100 = 1.16,
     * so the head drawn at 150..250 spans 142..258, which is 116 px. Any drawing exception yields
     * null.
     */
    private static Bitmap mergeBitmaps(Bitmap qrBitmap, Bitmap headBitmap) {
        if (qrBitmap == null) {
            return null;
        }
        if (headBitmap == null) {
            return qrBitmap;
        }
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        int headWidth = headBitmap.getWidth();
        int headHeight = headBitmap.getHeight();
        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }
        if (headWidth == 0 || headHeight == 0) {
            return qrBitmap;
        }
        // Scale the head image to 29% of the QR code width, drawn at the center.
        float sHeadCenterScale = (((float) qrWidth) * 29.0f) / 100.0f / headWidth;
        Bitmap qrCodeBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(qrCodeBitmap);
            canvas.drawBitmap(qrBitmap, 0.0f, 0.0f, null);
            canvas.scale(sHeadCenterScale, sHeadCenterScale, ((float) qrWidth) / 2.0f, ((float) qrHeight) / 2.0f);
            canvas.drawBitmap(headBitmap, ((float) (qrWidth - headWidth)) / 2.0f, ((float) (qrHeight - headHeight)) / 2.0f, null);
            canvas.save();
            canvas.restore();
        } catch (Exception exception) {
            HwsnsLogger.info("QRCodeUtil", exception.getClass().getSimpleName());
            qrCodeBitmap = null;
        }
        return qrCodeBitmap;
    }

    /**
     * Starts from the hosts of the report and log URLs. When the code carries a siteID query
     * value, it is mapped through CountryCodeMap to a site code whose server and CDN URLs supply
     * the hosts instead. A non-numeric siteID throws before either host changes, so both stay at
     * their defaults. The code passes if it starts with an http or https form of either host.
     */
    public static boolean checkQrCode(String qrCode) {
        boolean isValidate = false;
        HwsnsLogger.info("QRCodeUtil", "Check qrCode Begin.");
        if (TextUtils.isEmpty(qrCode)) {
            HwsnsLogger.info("QRCodeUtil", "qrCode is empty.");
            return false;
        }
        Map<String, String> queryParamMap = QueryParamParser.parseQueryParams(qrCode);
        String siteHost = getHostFromUrl(ReleaseConfig.getConfig().getReportUrl());
        String siteAddr = getHostFromUrl(ReleaseConfig.getConfig().getLogUrl());
        if (queryParamMap.containsKey("siteID")) {
            try {
                String siteCode = CountryCodeMap.getCountryCodes().get(Integer.parseInt(queryParamMap.get("siteID")));
                siteHost = getHostFromUrl(ReleaseConfig.getConfig().buildServerUrl(siteCode));
                siteAddr = getHostFromUrl(ReleaseConfig.getConfig().buildCdnUrl(siteCode));
            } catch (NumberFormatException e) {
                HwsnsLogger.error("QRCodeUtil", "siteID format error.");
                siteHost = getHostFromUrl(ReleaseConfig.getConfig().getReportUrl());
            }
        }
        if (hasHostPrefix(qrCode, siteHost) || hasHostPrefix(qrCode, siteAddr)) {
            isValidate = true;
        } else {
            HwsnsLogger.debug("QRCodeUtil", "do nothing.");
        }
        HwsnsLogger.info("QRCodeUtil", "qrCode isValidate = " + isValidate);
        return isValidate;
    }

    /**
     * An empty host, such as one from a malformed URL, never matches. Both schemes are tried, and
     * only in lowercase, since startsWith is case-sensitive.
     */
    private static boolean hasHostPrefix(String url, String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return hasAuthority(url, "http://" + host) || hasAuthority(url, "https://" + host);
    }

    private static boolean hasAuthority(String url, String prefix) {
        if (!url.startsWith(prefix)) {
            return false;
        }
        if (prefix.endsWith("/")) {
            return true;
        }
        int index = prefix.length();
        if (index < url.length() && url.charAt(index) == ':') {
            index++;
            while (index < url.length() && Character.isDigit(url.charAt(index))) {
                index++;
            }
        }
        if (index == url.length()) {
            return true;
        }
        char next = url.charAt(index);
        return next == '/' || next == '?' || next == '#';
    }

    public static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (Patterns.WEB_URL.matcher(url).matches() || isHttpUrl(url)) {
            return true;
        }
        return false;
    }

    private static boolean isHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        return url.toLowerCase(Locale.getDefault()).startsWith("http://") || url.toLowerCase(Locale.getDefault()).startsWith("https://");
    }

    // A '1' at index 10 of the code hides the layout.
    private static void setTipVisibility(String qrCode, LinearLayout qrLayout) {
        // Needs at least 13 characters and a layout; otherwise the tip visibility is left as it
        // is. Visibility 8 is GONE and 0 is VISIBLE.
        if (!TextUtils.isEmpty(qrCode) && qrLayout != null && qrCode.length() >= 13) {
            boolean showTips = Integer.parseInt(String.valueOf(qrCode.charAt(10))) == 1;
            qrLayout.setVisibility(showTips ? 8 : 0);
        }
    }
}
