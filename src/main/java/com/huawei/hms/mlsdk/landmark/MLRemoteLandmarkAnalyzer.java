/*
 * Sends an image to a cloud landmark-recognition REST service and turns the JSON reply into
 * MLRemoteLandmark objects. create keeps one analyzer per pair of application key and setting.
 * asyncAnalyseFrame runs on an IO task and does the following in order: it checks the fingerprint
 * setting, gets the service URLs, validates the request headers, shrinks the bitmap so its shorter
 * side is near 640 pixels, JPEG- and Base64-encodes it, then posts the same body to each URL in
 * turn. handleResult maps the reply's retCode either to landmarks, with boxes scaled back to the
 * original image size, or to an MLException. The volatile currentCall holds the request in flight,
 * so that stop or close on another thread can cancel it.
 */
package com.huawei.hms.mlsdk.landmark;

import android.graphics.Bitmap;
import android.graphics.Rect;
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
import com.huawei.hms.mlsdk.common.MLCoordinate;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.internal.client.rest.RequestHeaders;
import com.huawei.hms.mlsdk.internal.client.rest.RestClientFactory;
import com.huawei.hms.mlsdk.internal.client.rest.RestErrorResponse;
import com.huawei.hms.mlsdk.landmark.bo.LandMarkResponse;
import com.huawei.hms.mlsdk.landmark.bo.LandMarkResult;
import com.huawei.hms.mlsdk.landmark.bo.Location;
import com.huawei.hms.mlsdk.landmark.bo.Vertex;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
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
 * Use the method provided by this class to obtain a landmark recognition result from the cloud.
 * <p>
 * You can create an asynchronous call to obtain a landmark description,
 * geographical coordinates and confidence score from an input image.
 */
public class MLRemoteLandmarkAnalyzer implements Closeable {
    private static final String TAG = MLRemoteLandmarkAnalyzer.class
        .getSimpleName();

    /**
     * Static cache of analyzers, keyed by application key and setting. Entries are added only in
     * create, and create is synchronized, so the plain HashMap is only touched while the class
     * lock is held.
     */
    private static Map<AppSettingHolder<MLRemoteLandmarkAnalyzerSetting>, MLRemoteLandmarkAnalyzer>
        appSettingAnalyzerMap
        = new HashMap<AppSettingHolder<MLRemoteLandmarkAnalyzerSetting>, MLRemoteLandmarkAnalyzer>();

    private MLApplication app;

    private MLRemoteLandmarkAnalyzerSetting setting;

    /**
     * Volatile so that stop, running on a caller's thread, sees the call most recently stored by
     * the IO worker thread.
     */
    private volatile Call<String> currentCall;

    private MLRemoteLandmarkAnalyzer(MLApplication app, MLRemoteLandmarkAnalyzerSetting setting) {
        this.app = app;
        this.setting = setting;
    }

    /**
     * Encodes at JPEG quality 100. NO_WRAP keeps the Base64 text on one line, so it can be placed
     * directly inside the JSON string literal.
     */
    private String base64Img(Bitmap bitmap) {
        byte[] data = ImageConvertUtils.bitmap2Jpeg(bitmap, 100);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Gives the factor that brings the shorter side down to 640, and never goes below 1, so small
     * images are not enlarged. For example, 1920x1080 gives 1080/640 = 1.6875, while 480x320 gives
     * 0.5, which is raised to 1.
     */
    private double calculateScale(Bitmap bitmap) {
        double scale = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 1F / 640.0F;
        if (scale < 1) {
            return 1;
        }
        return scale;
    }

    /**
     * Obtains a remote landmark analyzer instance for the given application and setting.
     * <p>
     * Instances are cached, so the same application and setting return the same analyzer.
     *
     * @param app Instance of the {@link MLApplication} class.
     * @param setting Configuration of the analyzer.
     * @return Remote landmark analyzer instance.
     */
    public static synchronized MLRemoteLandmarkAnalyzer create(MLApplication app,
        MLRemoteLandmarkAnalyzerSetting setting) {
        // The lookup only finds an existing analyzer if AppSettingHolder treats equal key and
        // setting pairs as equal map keys.
        AppSettingHolder<MLRemoteLandmarkAnalyzerSetting> holder = AppSettingHolder.create(app.getUniqueKey(),
            setting);
        MLRemoteLandmarkAnalyzer helper = appSettingAnalyzerMap.get(holder);
        if (helper == null) {
            helper = new MLRemoteLandmarkAnalyzer(app, setting);
            appSettingAnalyzerMap.put(holder, helper);
        }
        return helper;
    }

    /**
     * Only called after an HTTP 200 reply. It builds one MLRemoteLandmark per result when retCode
     * is "0", and throws an MLException for any other code.
     */
    private List<MLRemoteLandmark> handleResult(Response<String> response, double scale)
        throws Exception {
        List<MLRemoteLandmark> remoteLandmarkList = new ArrayList<>();
        if (!response.isSuccessful()) {
            throw new MLException("Get cloud response failed.", 2);
        }
        String mlImgRsp = response.body();
        // Gson returns null for an empty body, which the next check handles. A malformed body
        // throws JsonSyntaxException, which ends the task.
        LandMarkResponse landMarkResponse = new Gson().fromJson(mlImgRsp, LandMarkResponse.class);
        if (landMarkResponse == null) {
            throw new MLException("Cloud service return the empty result.", 2);
        }
        if ("0".equals(landMarkResponse.getRetCode())) {
            for (LandMarkResult landMarkResult : landMarkResponse.getLandMarkResults()) {
                MLRemoteLandmark remoteLandmark = new MLRemoteLandmark();
                // The service reply gives no identifier, so the ID is always set to an empty
                // string.
                remoteLandmark.setLandmarkId("");
                remoteLandmark.setLandmark(landMarkResult.getDescription() == null ? "Unknown" :
                    String.valueOf(landMarkResult.getDescription()));
                // The score is stored as received. setPossibility does not clamp it to the range 0
                // to 1.
                remoteLandmark.setPossibility(Float.parseFloat(String.valueOf(landMarkResult.getScore())));
                List<Vertex> vertexList = landMarkResult.getVertices();
                if (vertexList != null) {
                    // Vertex 0 is read as the top-left corner and vertex 1 as the bottom-right,
                    // both in the coordinates of the resized image. Multiplying by scale maps them
                    // back to the original image. For example, x = 100 with scale 1.6875 becomes
                    // 168 after truncation. This step needs at least two vertices.
                    int leftUpX = (int) (vertexList.get(0).getX() * scale);
                    int leftUpY = (int) (vertexList.get(0).getY() * scale);
                    int rightDownX = (int) (vertexList.get(1).getX() * scale);
                    int rightDownY = (int) (vertexList.get(1).getY() * scale);
                    Rect rect = new Rect(leftUpX, leftUpY, rightDownX, rightDownY);
                    remoteLandmark.setBorder(rect);
                } else {
                    // When no vertices are returned, the border is an empty rectangle at the
                    // origin rather than null.
                    Rect rect = new Rect(0, 0, 0, 0);
                    remoteLandmark.setBorder(rect);
                }
                List<Location> locations = landMarkResult.getLocations();
                List<MLCoordinate> mlCoordinates = new ArrayList<>();
                if (locations != null) {
                    for (Location location : locations) {
                        MLCoordinate mlCoordinate = new MLCoordinate(location.getLatitude(),
                            location.getLongitude());
                        mlCoordinates.add(mlCoordinate);
                    }
                } else {
                    // When no locations are returned, a single placeholder coordinate (0, 0) is
                    // stored, so the list is never empty.
                    MLCoordinate mlCoordinate = new MLCoordinate(0.0, 0.0);
                    mlCoordinates.add(mlCoordinate);
                }
                remoteLandmark.setPositionInfos(mlCoordinates);
                remoteLandmarkList.add(remoteLandmark);
            }
        } else if ("2001".equals(landMarkResponse.getRetCode())) {
            // Service codes map to MLException codes as follows: 2001 gives 15, 2002 gives 5, 2005
            // gives 2, 4005 through 4007 give 9, and any other code gives 2.
            throw new MLException("Identity authentication required.", 15);
        } else if ("2002".equals(landMarkResponse.getRetCode())) {
            throw new MLException("Incorrect parameter. This exception is irrelevant to services.",
                5);
        } else if ("2005".equals(landMarkResponse.getRetCode())) {
            throw new MLException("Picture is not recognized.", 2);
        } else if ("4005".equals(landMarkResponse.getRetCode())) {
            throw new MLException("The project has been out of credit and grace period is over.",
                9);
        } else if ("4006".equals(landMarkResponse.getRetCode())) {
            throw new MLException("Please subscribe package first on https://developer.example.",
                9);
        } else if ("4007".equals(landMarkResponse.getRetCode())) {
            throw new MLException("The free quota has been used up,please upgrade package on " +
                "https://developer.example.", 9);
        } else {
            throw new MLException("Internal error.", 2);
        }
        return remoteLandmarkList;
    }

    /**
     * Returns true, and logs which field is at fault, when the appId, the API key or the package
     * name header is empty.
     */
    private boolean isHeaderInvalidate(Map<String, String> headers) {
        String appId = headers.get("appId");
        if (appId == null || appId.isEmpty()) {
            SmartLog.e(TAG, "header app_id is empty");
            return true;
        }

        // Removing the "Bearer " prefix means a header holding only that prefix counts as an empty
        // key.
        String key = headers.get("Authorization").replace("Bearer ", "");
        if (key.isEmpty()) {
            SmartLog.e(TAG, "header file api_key is empty");
            return true;
        }

        String packageName = headers.get("X-Package-Name");
        if (packageName == null || packageName.isEmpty()) {
            SmartLog.e(TAG, "header file package_name is empty");
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the error body parses to retCode "001001". A null body, a read
     * failure, empty text or malformed JSON all give false. string() reads the body through, so it
     * can be read only once.
     */
    private boolean isTokenInvalid(ResponseBody responseBody) {
        boolean result = false;
        if (null == responseBody) {
            return result;
        }

        String mlImgRsp;
        try {
            mlImgRsp = responseBody.string();
        } catch (IOException e) {
            return result;
        }

        if (TextUtils.isEmpty(mlImgRsp)) {
            return result;
        }

        try {
            RestErrorResponse errorResponse = new Gson().fromJson(mlImgRsp, RestErrorResponse.class);
            if ("001001".equals(errorResponse.getRetCode())) {
                result = true;
            }
        } catch (JsonSyntaxException e) {
            return result;
        }

        return result;
    }

    /**
     * The JSON is built with format and no escaping. This works because Base64 text has no quotes
     * or backslashes. topNum is sent as a JSON string, not a number.
     */
    private String packageParamJson(String base64Img, int topNum) {
        return String.format(Locale.ENGLISH, "{\"imgBase64\":\"%s\",\"topNum\":\"%s\"}",
            base64Img, String.valueOf(topNum));
    }

    /**
     * Divides each side by scale and truncates. For example, 1920x1080 with scale 1.6875 becomes
     * 1137x640.
     */
    private Bitmap resizeImage(Bitmap bitmap, double scale) {
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / scale),
            (int) (bitmap.getHeight() / scale), true);
    }

    /**
     * Asynchronously obtains a landmark recognition result from the cloud.
     * <p>
     * The request is tried against each service URL in turn until one succeeds.
     *
     * @param mlFrame Frame carrying data of the image
     * @return a {@link Task} whose result is the list of recognized landmarks.
     */
    public Task<List<MLRemoteLandmark>> asyncAnalyseFrame(final MLFrame mlFrame) {
        return TaskUtils.runIoAsync(new Callable<List<MLRemoteLandmark>>() {
            @Override
            public List<MLRemoteLandmark> call() throws Exception {

                // When fingerprint verification is enabled, an empty certificate fingerprint fails
                // the task before any network work is done.
                if (setting.isEnableFingerprintVerification()) {
                    String cert256 = app.getAppSetting().getCertFingerprint();
                    if (null == cert256 || cert256.isEmpty()) {
                        throw new MLException("Failed to detect cloud landmark.", 2);
                    }
                }

                List<String> urlList = GrsUtils.getUrls(MLApplication.getInstance().getAppContext(), false);
                urlList = GrsUtils.addHttpsHeaders(urlList);
                if (urlList == null || urlList.isEmpty()) {
                    throw new MLException("UrlList is empty, fail to detect cloud landmark.", 2);
                }

                // The headers are built once and reused for every URL attempt.
                RequestHeaders.Builder headerFactory = new RequestHeaders.Builder();
                Map<String, String> headers = headerFactory.build().getHeaders();
                if (isHeaderInvalidate(headers)) {
                    throw new MLException("Header param error, fail to detect cloud landmark.", 2);
                }

                // The scale is computed from the original bitmap. The same value is later used in
                // handleResult to map boxes back to it.
                double scale = calculateScale(mlFrame.readBitmap());
                Bitmap bitmap = resizeImage(mlFrame.readBitmap(), scale);
                String base64Img = base64Img(bitmap);
                String paramJson = packageParamJson(base64Img, setting.getLargestNumOfReturns());

                // b records whether the latest attempt returned 200. response keeps the last reply
                // received, so the 401 check below can inspect it.
                boolean b = false;
                List<MLRemoteLandmark> landmarks = null;
                Response<String> response = null;
                // A non-200 status or an IOException moves on to the next URL, unless stop()
                // cancelled the call. Any other exception, including the MLException from
                // handleResult, ends the loop and the task at once.
                for (String url : urlList) {
                    Call<String> call = null;
                    try {
                        SmartLog.i(TAG, "request start, url = " + url);
                        RemoteRequestService landMarkRequestService = RestClientFactory.getInstance()
                            .createRestClient(url).create(RemoteRequestService.class);
                        call = landMarkRequestService.detect("v1/image/recognition/landmark", headers,
                            paramJson);
                        // The call is stored before execute, so stop can cancel it while it
                        // blocks.
                        currentCall = call;
                        response = call.execute();
                        b = response != null && response.code() == 200;
                        if (!b) {
                            continue;
                        }
                        landmarks = handleResult(response, scale);
                        break;
                    } catch (IOException e) {
                        SmartLog.e(TAG, "Error===>" + e.getMessage());
                        // A cancelled call usually ends in an IOException. Breaking here stops
                        // stop() from causing a retry on the next URL.
                        if (call != null && call.isCanceled()) {
                            break;
                        }
                    }
                }

                // With no 200 reply, a 401 is reported as code 19 if the token is invalid and as
                // code 15 otherwise. Anything else, including a cancelled request, is reported as
                // code 3. The 401 check may see a response from an earlier URL if a later attempt
                // threw.
                if (!b) {
                    if ((null != response) && response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        if (isTokenInvalid(response.errorBody())) {
                            throw new MLException("Token is invalid or expired.", 19);
                        } else {
                            throw new MLException("Cloud landmark detection failed.", 15);
                        }
                    }
                    throw new MLException("Cloud landmark detection failed.", 3);
                }

                return landmarks;
            }
        });
    }

    @Override
    public void close() throws IOException {
        // Closing only cancels a request in flight. The analyzer stays in the cache.
        stop();
    }

    /**
     * Stops landmark recognition by cancelling the ongoing cloud request, if any.
     */
    public void stop() throws IOException {
        // Reads the volatile field once, so the checks and the cancel all use the same call.
        Call<String> call = currentCall;
        if (null != call) {
            // Only a call that has started and is not yet cancelled is cancelled and cleared. A
            // call stored but not yet executed is left in place.
            if (!call.isCanceled() && call.isExecuted()) {
                call.cancel();
                currentCall = null;
            }
        }
    }
}
