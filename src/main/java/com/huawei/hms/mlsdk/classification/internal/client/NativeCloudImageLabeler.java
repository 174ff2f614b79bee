/*
 * Classifies a bitmap through a cloud REST service and turns the JSON reply into
 * MLImageClassification objects. getClassifications resolves candidate endpoints from the
 * setting's region, checks the request headers, scales the image to a fixed square, encodes it as
 * a base64 JPEG inside a JSON body, then posts it to each endpoint in turn until one answers with
 * HTTP 200. handleResult maps the service's retCode to MLException codes and keeps only labels
 * whose score reaches the setting's minimum possibility. analyseFrame runs this on the calling
 * thread and turns any failure into an empty result, while asyncAnalyseFrame runs it as an IO task
 * so failures fail the task.
 */
package com.huawei.hms.mlsdk.classification.internal.client;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.hms.ml.common.utils.ImageConvertUtils;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.mlsdk.classification.MLImageClassification;
import com.huawei.hms.mlsdk.classification.MLRemoteClassificationAnalyzerSetting;
import com.huawei.hms.mlsdk.classification.internal.client.bo.CloudImageLabelRequest;
import com.huawei.hms.mlsdk.classification.internal.client.bo.CloudImageLabelResponse;
import com.huawei.hms.mlsdk.classification.internal.client.bo.LabelResult;
import com.huawei.hms.mlsdk.cloud.RemoteRequestService;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.internal.client.rest.RequestHeaders;
import com.huawei.hms.mlsdk.internal.client.rest.RestClientFactory;
import com.huawei.hms.mlsdk.internal.client.rest.RestErrorResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class NativeCloudImageLabeler {

    private static final String FAILED_MASSAGE = "Failed to detect cloud classification.";

    /**
     * Minimum score a label needs to be returned, copied from the setting once at construction;
     * later changes to the setting do not affect it.
     */
    private final float possibility;

    private MLRemoteClassificationAnalyzerSetting setting;

    /**
     * Overwritten with a new Retrofit client for every endpoint tried, so it only ever holds the
     * client for the most recent URL.
     */
    private RemoteRequestService mService;

    /**
     * Used as both width and height, so every input is scaled to a 300x300 square whatever its
     * aspect ratio.
     */
    private static final int BITMAP_WIDTH = 300;

    private static final int RESIZE_QUALITY = 100;

    private static final int CODE_SUCCESS = 200;

    private static final String TAG = "NativeCloudImageLabeler";

    private MLApplication mlApplication;

    public NativeCloudImageLabeler(MLApplication mlApplication, MLRemoteClassificationAnalyzerSetting setting) {
        this.possibility = setting.getMinAcceptablePossibility();
        this.mlApplication = mlApplication;
        this.setting = setting;
    }

    /**
     * Convert a bitmap to base64.
     *
     * @param bitmap the bitmap to be converted
     * @return base64 image
     */
    private String base64Img(Bitmap bitmap) {
        byte[] byteImage = ImageConvertUtils.bitmap2Jpeg(bitmap, RESIZE_QUALITY);
        return Base64.encodeToString(byteImage, Base64.NO_WRAP);
    }

    /**
     * Throws MLException code 2 before any network call if no endpoint is found or a header is
     * missing. After the loop, a 401 from the last endpoint tried yields code 19 when the error
     * body marks the token invalid and code 15 otherwise; every other failure, including all
     * endpoints throwing IOException, yields code 3.
     */
    private List<MLImageClassification> getClassifications(Bitmap in) throws Exception {
        // A non-null region selects the country-specific vision search endpoints; otherwise the
        // default endpoint list is used.
        List<String> urlList = GrsUtils.addHttpsHeaders(setting.getRegion() != null
            ? GrsUtils.getVisionSearchUrls(
                GrsUtils.initGrsVisionSearchClientWithCountry(MLApplication.getInstance().getAppContext(), setting.getRegion()))
            : GrsUtils.getUrls(MLApplication.getInstance().getAppContext(), false));
        if (urlList == null || urlList.isEmpty()) {
            throw new MLException("UrlList is empty, failed to detect classification.", 2);
        }

        Map<String, String> headerMap =
            new RequestHeaders.Builder().build().getHeaders();
        if (isHeaderInvalidate(headerMap)) {
            throw new MLException("Header param error, failed to detect classification.", 2);
        }

        // The body is built once and reused unchanged for every endpoint in the loop.
        Bitmap newBitmap = resizeImage(in);
        String image = base64Img(newBitmap);

        String bodyText = packageParamJson(image);
        Response<String> result = null;
        boolean isRequestSuccess = false;

        // Endpoints are tried in list order; a non-200 reply or an IOException moves on to the
        // next one, and the first 200 reply is parsed and returned.
        for (String url : urlList) {
            try {
                SmartLog.i(TAG, "request start, url = " + url);
                mService = RestClientFactory.getInstance().createRestClient(url).create(RemoteRequestService.class);
                result = mService.detect("/v1/image/recognition/label", headerMap, bodyText).execute();
                // Only an exact 200 counts as success; for example, a 204 also moves on to the
                // next endpoint.
                isRequestSuccess = result != null && result.code() == CODE_SUCCESS;

                if (!isRequestSuccess) {
                    continue;
                }

                // Exceptions thrown by handleResult other than IOException are not caught here, so
                // a 200 reply with a bad retCode ends the whole call without trying further
                // endpoints.
                return handleResult(result);
            } catch (IOException e) {
                SmartLog.e(TAG, "Error===>" + e.getMessage());
            }
        }

        // result holds the reply from the last endpoint that answered, so the 401 check reflects
        // that endpoint only; if every attempt threw IOException, result is null and code 3 is
        // thrown.
        if (!isRequestSuccess && result != null && result.code() == javax.net.ssl.HttpsURLConnection.HTTP_UNAUTHORIZED) {
            if (isTokenInvalid(result.errorBody())) {
                throw new MLException("Token is invalid or expired.", 19);
            } else {
                throw new MLException("Cloud image classification failed.", 15);
            }
        } else {
            throw new MLException("Cloud image classification failed.", 3);
        }
    }

    /**
     * Detect the input image, return the detected classifications.
     *
     * @param img The input image.
     * @return the detected classifications
     */
    public SparseArray<MLImageClassification> analyseFrame(Bitmap img) {
        SparseArray<MLImageClassification> sparseArray = new SparseArray<>();
        List<MLImageClassification> classifications = new ArrayList<>();
        try {
            // Any exception from the request is logged and the empty list is kept, so callers
            // cannot tell a failure from an image with no labels.
            classifications = getClassifications(img);
        } catch (IOException e) {
            SmartLog.e(TAG, FAILED_MASSAGE + e.getMessage());
        } catch (Exception e) {
            SmartLog.e(TAG, FAILED_MASSAGE + e.getMessage());
        }

        // Keys are the list positions 0 to size minus 1, keeping the order from handleResult.
        for (int i = 0; i < classifications.size(); i++) {
            sparseArray.put(i, classifications.get(i));
        }
        return sparseArray;
    }

    /**
     * Detect the input image, return the detected classifications.
     *
     * @param img The input image.
     * @return return the detected task
     */
    public Task<List<MLImageClassification>> asyncAnalyseFrame(final Bitmap img) {
        SmartLog.i(TAG, "analyzePic");
        // Runs on the IO executor, so the blocking network calls stay off the caller's thread.
        return TaskUtils.runIoAsync(new Callable<List<MLImageClassification>>() {
            @Override
            public List<MLImageClassification> call() throws Exception {
                try {
                    // When fingerprint verification is enabled, an empty or null certificate
                    // fingerprint fails the task with code 2 before any request is sent.
                    if (setting.isEnableFingerprintVerification()) {
                        final String fingerprintMt = mlApplication.getAppSetting().getCertFingerprint();
                        if (fingerprintMt != null && !fingerprintMt.isEmpty()) {
                            return getClassifications(img);
                        } else {
                            throw new MLException(FAILED_MASSAGE, 2);
                        }
                    }
                    return getClassifications(img);
                } catch (IOException e) {
                    // IOException is rewrapped as MLException code 2; other exceptions from
                    // getClassifications pass through unchanged.
                    throw new MLException(FAILED_MASSAGE, 2);
                }
            }
        });
    }

    /**
     * JSON parsing for image classification output data.
     *
     * @param result the output data of image classification
     * @return classification results
     */
    private List<MLImageClassification> handleResult(Response<String> result) throws Exception {
        List<MLImageClassification> labelList = new ArrayList<>();
        if (!result.isSuccessful()) {
            throw new MLException("Get cloud response failed.", 2);
        }

        String body = result.body();
        // Parsed once as a tree only to read retCode; a missing retCode field makes get return
        // null and the call throw.
        JsonObject responsesObject = new JsonParser().parse(body).getAsJsonObject();
        int retCode = responsesObject.get("retCode").getAsInt();

        // Each known non-zero retCode maps to its own message and MLException code, and any
        // unknown non-zero value falls into the default code 2.
        if (retCode != 0) {
            switch (retCode) {
                case 4005:
                    throw new MLException("The project has been out of credit and grace period is over.", 9);
                case 4006:
                    throw new MLException("Please subscribe package first on https://developer.example.", 9);
                case 4007:
                    throw new MLException("The free quota has been used up,please upgrade package on https://developer.example.",
                        9);
                case 2005:
                    throw new MLException("Picture is not recognized.", 2);
                case 2002:
                    throw new MLException("Incorrect parameter. This exception is irrelevant to services.", 5);
                case 2001:
                    throw new MLException("Identity authentication required.", 15);
                default:
                    throw new MLException("Internal error.", 2);
            }
        }
        Gson gson = new Gson();
        // Parsed a second time into the typed response object to read the label list.
        CloudImageLabelResponse cloudImageLabelResponse = gson.fromJson(body, CloudImageLabelResponse.class);
        List<LabelResult> labelResults = cloudImageLabelResponse.getResponses();
        // A successful retCode with no labels is still treated as an error rather than an empty
        // result.
        if (labelResults == null || labelResults.isEmpty()) {
            throw new MLException("Cloud service return the empty result.", 2);
        }

        for (LabelResult label : labelResults) {
            String text = label.getDescription();
            // The score is converted through its string form into a float.
            float confidence = Float.parseFloat(String.valueOf(label.getScore()));
            // Labels scoring at or above the threshold are kept: with possibility 0.5, scores 0.5
            // and 0.7 are kept and 0.3 is dropped.
            if (possibility <= confidence) {
                labelList.add(new MLImageClassification(text, confidence, ""));
            }
        }

        return labelList;
    }

    /**
     * Check the invalidate for HeaderMap
     *
     * @param headerMap the param to be checked
     * @return true if the headMap param is invalidate, otherwise return false
     */
    private boolean isHeaderInvalidate(Map<String, String> headerMap) {
        // All three headers must be present and non-empty; the first one that fails is logged and
        // stops the check.
        String appId = headerMap.get("appId");
        if (appId == null || appId.isEmpty()) {
            SmartLog.e(TAG, "header app_id is empty");
            return true;
        }
        String apiKey = headerMap.get("Authorization");
        // The Bearer prefix is stripped so that a header holding only the prefix counts as empty.
        apiKey = apiKey.replace("Bearer ", "");
        if (apiKey.isEmpty()) {
            SmartLog.e(TAG, "header file api_key is empty");
            return true;
        }
        String packageName = headerMap.get("X-Package-Name");
        if (packageName == null || packageName.isEmpty()) {
            SmartLog.e(TAG, "header file package_name is empty");
            return true;
        }
        return false;
    }

    /**
     * Check if the token is invalid
     *
     * @param responseBody the response body of REST request
     * @return true if the token is invalid, otherwise return false.
     */
    private boolean isTokenInvalid(ResponseBody responseBody) {
        // Any problem reading or parsing the error body answers false, so the caller falls back to
        // exception code 15.
        if (responseBody == null) {
            return false;
        }
        String responseErrorBody;
        try {
            // Reading the OkHttp body consumes it, so it can be read only once.
            responseErrorBody = responseBody.string();
            if (TextUtils.isEmpty(responseErrorBody)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        try {
            RestErrorResponse response = new Gson().fromJson(responseErrorBody, RestErrorResponse.class);
            // Only an error body whose retCode equals this exact string marks the token as
            // invalid.
            return "001001".equals(response.getRetCode());
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    /**
     * Package the request parameters as JSON
     *
     * @param image base64 image
     * @return cloud image classification request body
     */
    private String packageParamJson(String image) {
        // The maximum number of results requested from the service comes from the setting; the
        // threshold filter may then return fewer.
        int maxNum = setting.getLargestNumOfReturns();
        return new Gson().toJson(new CloudImageLabelRequest(image, maxNum));
    }

    /**
     * Zooms an image
     *
     * @param bitmap Bitmap to be scaled
     * @return the image is scaled
     */
    private Bitmap resizeImage(Bitmap bitmap) {
        // Filtering is enabled for smoother scaling; the JPEG encoding in base64Img then uses
        // maximum quality.
        return Bitmap.createScaledBitmap(bitmap, BITMAP_WIDTH, BITMAP_WIDTH, true);
    }

    /**
     * Holds no resources: each request builds its own client, so there is nothing to release.
     */
    public void close() {
    }
}
