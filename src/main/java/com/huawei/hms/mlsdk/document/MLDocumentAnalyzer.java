/*
 * Sends a bitmap to a cloud document OCR service and turns the reply into an MLDocument, and lets
 * the request in flight be cancelled through Closeable. create hands out one cached analyzer per
 * app key and setting. asyncAnalyseFrame runs on an IO thread: it checks the fingerprint option,
 * the host list and the request headers, downscales and JPEG-encodes the image, builds a JSON
 * body, then posts it to each host in turn. handleResult maps the service's retCode to a document
 * or an MLException. After the loop, the last HTTP code and error body choose the failure
 * exception.
 */
package com.huawei.hms.mlsdk.document;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.hms.ml.common.utils.ImageConvertUtils;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.mlsdk.cloud.RemoteRequestService;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.document.internal.client.bo.Document;
import com.huawei.hms.mlsdk.document.internal.client.bo.RemoteOcrDocumentResponse;
import com.huawei.hms.mlsdk.internal.client.rest.RequestHeaders;
import com.huawei.hms.mlsdk.internal.client.rest.RestClientFactory;
import com.huawei.hms.mlsdk.internal.client.rest.RestErrorResponse;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Document analyzer used to analyze a bitmap and obtain document detection results.
 */
public class MLDocumentAnalyzer implements Closeable {

    private static final String TAG = "MLCloudDocumentAnalyzer";

    /**
     * Cache of analyzers keyed by app key plus setting. It is touched only inside the synchronized
     * create, and no entry is ever removed in this class.
     */
    private static Map<AppSettingHolder<MLDocumentSetting>, MLDocumentAnalyzer> appSettingAnalyzerMap = new HashMap<>();

    /**
     * Assigned before each execute() and read by stop(). Volatile so that a cancel issued from
     * another thread sees the latest call.
     */
    private volatile Call<String> currentCall;

    private MLApplication app;

    private MLDocumentSetting setting;

    private MLDocumentAnalyzer(MLApplication app, MLDocumentSetting setting) {
        this.app = app;
        this.setting = setting;
    }

    /**
     * Divides the shorter side by 1080 and never goes below 1. For example, 2160x3000 gives 2.0,
     * while 720x1280 gives 0.67, which is clamped to 1.0 so small images are not upscaled.
     */
    private float calculateScale(Bitmap bitmap) {
        float scale = 1.0f * Math.min(bitmap.getWidth(), bitmap.getHeight()) / 1080;
        if (scale < 1) {
            scale = 1.0f;
        }
        return scale;
    }

    /**
     * An equal holder, meaning the same app key and an equal setting, returns the already cached
     * instance. A null setting is replaced by the factory defaults before the lookup, so it shares
     * the default analyzer.
     */
    public static synchronized MLDocumentAnalyzer create(MLApplication app, MLDocumentSetting setting) {
        if (setting == null) {
            setting = new MLDocumentSetting.Factory().create();
        }
        AppSettingHolder<MLDocumentSetting> holder = AppSettingHolder.create(app.getUniqueKey(), setting);
        MLDocumentAnalyzer analyzer = appSettingAnalyzerMap.get(holder);
        if (analyzer == null) {
            analyzer = new MLDocumentAnalyzer(app, setting);
            appSettingAnalyzerMap.put(holder, analyzer);
        }
        return analyzer;
    }

    /**
     * Every path except a successful retCode "0" with at least one doc throws. The scale is handed
     * on to MLDocument.createDocument along with the docs.
     */
    private MLDocument handleResult(Response<String> response, float scale) throws Exception {
        MLDocument document = new MLDocument("", new ArrayList<>());
        if (response.isSuccessful()) {
            String jsonResult = response.body();
            Gson gson = new Gson();
            RemoteOcrDocumentResponse remoteOcrDocumentResponse =
                gson.fromJson(jsonResult, RemoteOcrDocumentResponse.class);
            if (remoteOcrDocumentResponse == null) {
                throw new MLException("Cloud service return the empty result.", 2);
            }
            // Each listed retCode raises its own message and MLException code. Any retCode not
            // listed falls through to "Internal error." with code 2.
            if ("0".equals(remoteOcrDocumentResponse.getRetCode())) {
                List<Document> docs = remoteOcrDocumentResponse.getDocs();
                if (docs != null && docs.size() != 0) {
                    document = MLDocument.createDocument(docs, scale);
                } else {
                    throw new MLException("Cloud service return the empty result.", 2);
                }
            } else if ("2001".equals(remoteOcrDocumentResponse.getRetCode())) {
                throw new MLException("Identity authentication required.", 15);
            } else if ("2002".equals(remoteOcrDocumentResponse.getRetCode())) {
                throw new MLException("Incorrect parameter. This exception is irrelevant to services.", 5);
            } else if ("2005".equals(remoteOcrDocumentResponse.getRetCode())) {
                throw new MLException("Picture is not recognized.", 2);
            } else if ("4005".equals(remoteOcrDocumentResponse.getRetCode())) {
                throw new MLException("The project has been out of credit and grace period is over.", 9);
            } else if ("4006".equals(remoteOcrDocumentResponse.getRetCode())) {
                throw new MLException("Please subscribe package first on https://developer.huawei.com.", 9);
            } else if ("4007".equals(remoteOcrDocumentResponse.getRetCode())) {
                throw new MLException("The free quota has been used up,please upgrade package on https://developer.huawei.com.", 9);
            } else {
                throw new MLException("Internal error.", 2);
            }
        } else {
            throw new MLException("Get cloud response failed.", 2);
        }
        return document;
    }

    /**
     * Returns true and logs the missing field when appId is null or empty, when the Authorization
     * value is empty after stripping "Bearer ", or when X-Package-Name is null or empty.
     */
    private boolean isHeaderInvalidate(Map<String, String> header) {
        String appId = header.get("appId");
        if (appId == null || appId.isEmpty()) {
            SmartLog.e(TAG, "header app_id is empty");
            return true;
        }
        if (header.get("Authorization").replace("Bearer ", "").isEmpty()) {
            SmartLog.e(TAG, "header file api_key is empty");
            return true;
        }
        String packageName = header.get("X-Package-Name");
        if (packageName == null || packageName.isEmpty()) {
            SmartLog.e(TAG, "header file package_name is empty");
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the error body parses as a RestErrorResponse whose retCode is
     * "001001". A null body, a read failure, an empty body or malformed JSON all give false.
     */
    private boolean isTokenInvalid(ResponseBody response) {
        if (response == null) {
            return false;
        }
        String result;
        try {
            // string() consumes the body stream, so the error body can be read only once.
            result = response.string();
        } catch (IOException e) {
            return false;
        }
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            RestErrorResponse restErrorResponse = new Gson().fromJson(result, RestErrorResponse.class);
            if ("001001".equals(restErrorResponse.getRetCode())) {
                return true;
            }
        } catch (JsonSyntaxException ignored) {
            // this is not special response of token
        }
        return false;
    }

    /**
     * With the default setting and languages ["en"] this yields
     * {"imgBase64":"<b64>","coordsType":"NGON","languages":["en"]}. An empty list serialises as
     * [].
     */
    private String packageParams(String base64img, MLDocumentSetting setting) {
        List<String> list = setting.getLanguageList();
        return String.format(Locale.ENGLISH, "{\"imgBase64\":\"%s\",\"coordsType\":\"%s\",\"languages\":%s}",
            base64img, setting.getBorderType(), new Gson().toJson(list));
    }

    /**
     * A scale of 2.0 turns 2160x3000 into 1080x1500. With a scale of 1.0 the size is unchanged but
     * a new scaled bitmap is still requested.
     */
    private Bitmap resizeImage(Bitmap bitmap, float scale) {
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scale),
            (int) (bitmap.getHeight() / scale), true);
    }

    /**
     * Perform document detection on the input image in asynchronous mode.
     *
     * @param mlFrame Indicates {@link MLFrame} object to be analyzed.
     * @return {@link Task} Processing result returned as a callback.
     */
    public Task<MLDocument> asyncAnalyseFrame(final MLFrame mlFrame) {
        return TaskUtils.runIoAsync(new Callable<MLDocument>() {
            @Override
            public MLDocument call() throws Exception {
                // When verification is enabled, a request without a certificate fingerprint in the
                // app settings fails before any network work.
                if (setting.isEnableFingerprintVerification()) {
                    String certFingerprint = app.getAppSetting().getCertFingerprint();
                    if (certFingerprint == null || certFingerprint.isEmpty()) {
                        throw new MLException("Failed to detect document.", 2);
                    }
                }

                // GRS
                List<String> urlList = GrsUtils
                    .getUrls(MLApplication.getInstance().getAppContext(), false);
                // The host list comes from GRS with https prefixes added. An empty or null list
                // aborts before the image is encoded.
                List<String> httpsHeadUrlList = GrsUtils.addHttpsHeaders(urlList);
                if (httpsHeadUrlList == null || httpsHeadUrlList.isEmpty()) {
                    throw new MLException("UrlList is empty, failed to detect document.",
                        2);
                }

                Map<String, String> header = new RequestHeaders.Builder().build().getHeaders();
                if (isHeaderInvalidate(header)) {
                    throw new MLException("Header param error, fail to detect document.",
                        2);
                }

                // The scale is taken from the original bitmap and then used to shrink it. The
                // result is encoded as JPEG at quality 90 and as Base64 with NO_WRAP, because line
                // breaks would otherwise end up inside the JSON string.
                float scale = calculateScale(mlFrame.readBitmap());
                String base64Image = Base64.encodeToString(ImageConvertUtils
                    .bitmap2Jpeg(resizeImage(mlFrame.readBitmap(), scale), 90), Base64.NO_WRAP);
                String base64Params = packageParams(base64Image, setting);

                MLDocument md = null;
                Response<String> response = null;
                // The response is declared outside the loop so the failure branch can inspect the
                // last HTTP reply that was actually received, even if a later host threw.
                boolean isDetectSucceed = false;

                // Hosts are tried in order until one answers HTTP 200. An IOException or a non-200
                // code moves on to the next host, unless stop() cancelled the call. An exception
                // from handleResult leaves the loop and reaches the caller without trying other
                // hosts.
                for (String httpsUrl : httpsHeadUrlList) {
                    Call<String> call = null;
                    try {
                        SmartLog.i(TAG, "request start, url = " + httpsUrl);
                        RemoteRequestService requestService =
                            RestClientFactory.getInstance().createRestClient(httpsUrl).create(RemoteRequestService.class);
                        call = requestService.detect("v1/image/recognition/ocr/document",
                            header, base64Params);
                        // Published before execute() so that stop() can cancel this call while it
                        // blocks.
                        currentCall = call;
                        response = call.execute();
                        if (response != null && response.code() == 200) {
                            isDetectSucceed = true;
                        } else {
                            isDetectSucceed = false;
                        }
                        if (isDetectSucceed) {
                            md = handleResult(response, scale);
                            break;
                        }
                    } catch (IOException e) {
                        SmartLog.e(TAG, "Error===>" + e.getMessage());
                        // A cancelled call surfaces as an IOException. Breaking here stops stop()
                        // from being followed by attempts on the remaining hosts.
                        if (call != null && call.isCanceled()) {
                            break;
                        }
                    }
                }

                if (!isDetectSucceed) {
                    // With no reply, or any code other than 401, the result is code 3. A 401 whose
                    // error body carries the token retCode gives 19, and any other 401 gives 15.
                    if (response == null || response.code() != 401) {
                        throw new MLException("Cloud document detection failed.",
                            3);
                    }
                    if (isTokenInvalid(response.errorBody())) {
                        throw new MLException("Token is invalid or expired.", 19);
                    } else {
                        throw new MLException("Cloud document detection failed.",
                            15);
                    }
                }
                return md;
            }
        });
    }

    /**
     * Closing only cancels an ongoing request. The analyzer stays in the cache and can be used
     * again.
     */
    @Override
    public void close() throws IOException {
        stop();
    }

    /**
     * Cancel the ongoing cloud request, if any.
     *
     * @throws IOException an IO exception.
     */
    public void stop() throws IOException {
        Call<String> call = currentCall;
        // Copies the field to a local first so a concurrent reassignment cannot change which call
        // is checked and cancelled. Only a call that has started executing and is not already
        // cancelled is cancelled and cleared.
        if (call != null && !call.isCanceled() && call.isExecuted()) {
            call.cancel();
            currentCall = null;
        }
    }
}
