/*
 * Sends a frame to a cloud product search service and turns the reply into detected objects, each
 * with a border, a category and a list of matched products. create caches one analyzer per
 * application key and setting, and each analyzer gets its service urls from a GRS client built
 * from the setting's region code. analyseFrame and asyncAnalyseFrame both run detectProducts. It
 * checks preconditions, shrinks and JPEG-encodes the image, posts it to each url in turn and hands
 * the first HTTP 200 reply to handleResult. The in-flight call is kept in a volatile field so that
 * stop can cancel it from another thread.
 */
package com.huawei.hms.mlsdk.productvisionsearch.cloud;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.hms.framework.network.grs.GrsClient;
import com.huawei.hms.ml.common.utils.ImageConvertUtils;
import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.mlkit.common.internal.client.SmartLog;
import com.huawei.hms.mlsdk.cloud.RemoteRequestService;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dynamic.CollectionUtils;
import com.huawei.hms.mlsdk.internal.client.rest.RequestHeaders;
import com.huawei.hms.mlsdk.internal.client.rest.RestClientFactory;
import com.huawei.hms.mlsdk.internal.client.rest.RestErrorResponse;
import com.huawei.hms.mlsdk.productvisionsearch.MLProductVisionSearch;
import com.huawei.hms.mlsdk.productvisionsearch.MLVisionSearchProduct;
import com.huawei.hms.mlsdk.productvisionsearch.MLVisionSearchProductImage;
import com.huawei.hms.mlsdk.productvisionsearch.cloud.bo.BoxResult;
import com.huawei.hms.mlsdk.productvisionsearch.cloud.bo.ImageResult;
import com.huawei.hms.mlsdk.productvisionsearch.cloud.bo.ProductResult;
import com.huawei.hms.mlsdk.productvisionsearch.cloud.bo.SnapShopResponse;
import com.huawei.hms.mlsdk.productvisionsearch.cloud.bo.SnapShopResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 爆款必搜检测类
 */
public class MLRemoteProductVisionSearchAnalyzer {
    /**
     * Service return code for an invalid or expired token. It is checked both in the error body of
     * a final 401 and in the retCode of a 200 reply, and both paths raise MLException code 19.
     */
    private static final String CHANGE_TOKEN_ERROR_CODE = "001001";

    /**
     * Path of the product vision search API
     */
    private static final String VISION_SEARCH_API = "v1/image/recognition/snapshop";

    // Analyzers cached per application and setting
    private static Map<AppSettingHolder<MLRemoteProductVisionSearchAnalyzerSetting>, MLRemoteProductVisionSearchAnalyzer> analyzerCache = new HashMap<AppSettingHolder<MLRemoteProductVisionSearchAnalyzerSetting>, MLRemoteProductVisionSearchAnalyzer>();

    /**
     * In a 200 reply, only this retCode counts as success. Every other code becomes an MLException
     * in handleResult.
     */
    private static final String RET_CODE_SUCCESS = "0";

    private static final String ERROR_PICTURE_SUBMITTED = "2005";

    private static final String ERROR_CLASS_TYPE_INVALID = "2034";

    private static final String ERROR_DEBT = "4005";

    private static final String ERROR_HAS_NO_PACKAGE = "4006";

    private static final String ERROR_NO_REST_TIME = "4007";

    private final MLRemoteProductVisionSearchAnalyzerSetting setting;

    /**
     * Written before each execute and read by stop(), possibly from another thread, hence
     * volatile.
     */
    private volatile Call<String> pendingCall;

    private String TAG = "RProductVisionSearch";

    private MLApplication application;
    private GrsClient grsClient;

    private MLRemoteProductVisionSearchAnalyzer(MLApplication application,
        MLRemoteProductVisionSearchAnalyzerSetting setting) {
        this.application = application;
        this.setting = setting;
        // The GRS client is built from the setting's region code. detectProducts refuses to run
        // while this client is null.
        this.grsClient = GrsUtils.initGrsVisionSearchClientWithCountry(application.getAppContext(),
            setting.getRegionCode());
    }

    private List<MLProductVisionSearch> detectProducts(MLFrame mlFrame) throws Exception {
        // With fingerprint verification switched on, an empty certificate fingerprint in the app
        // settings fails the call before any image or network work happens.
        if (setting.isEnableFingerprintVerification() && TextUtils
            .isEmpty(application.getAppSetting().getCertFingerprint())) {
            throw new MLException("Failed to detect cloud product vision search.", 2);
        }
        if (grsClient == null) {
            throw new MLException("region is required.", 5);
        }
        // The url list goes through GrsUtils.addHttpsHeaders before use. If the resulting list is
        // empty, the call fails with code 2.
        List<String> urlList = GrsUtils.getVisionSearchUrls(this.grsClient);
        urlList = GrsUtils.addHttpsHeaders(urlList);
        if (CollectionUtils.isEmpty(urlList)) {
            throw new MLException("UrlList is empty, fail to detect cloud product vision search.", 2);
        }
        Map<String, String> header = new RequestHeaders.Builder().build().getHeaders();
        boolean error = false;
        String headerApiKey = header.get("Authorization"),
            headerAppId = header.get("appId"),
            headerPackageName = header.get("X-Package-Name");
        // Headers are checked in this order: appId, then the api key with its "Bearer " prefix
        // removed, then the package name. Only the first missing one is logged, and any missing
        // one fails the call with code 2.
        if (headerAppId == null || headerAppId.isEmpty()) {
            SmartLog.e(TAG, "header app_id is empty");
            error = true;
        } else if (headerApiKey.replace("Bearer ", "").isEmpty()) {
            SmartLog.e(TAG, "header file api_key is empty");
            error = true;
        } else if (headerPackageName == null || headerPackageName.isEmpty()) {
            SmartLog.e(TAG, "header file package_name is empty");
            error = true;
        }
        if (error) {
            throw new MLException("Header param error, fail to detect cloud product vision search.", 2);
        }

        // A missing productSetId is only logged at debug level; the request still goes out.
        if (TextUtils.isEmpty(setting.getProductSetId())) {
            SmartLog.d(TAG, "productSetId is required.5");
        }

        // 对图片进行缩放，压缩
        Bitmap bitmap = mlFrame.readBitmap();
        // The shorter side sets the scale so that it shrinks to 640 pixels. Images whose shorter
        // side is already 640 or less keep scale 1. Example: 1280x960 gives a scale of 960/640 =
        // 1.5 and a scaled size of 853x640.
        float minSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float scaleFactor = minSize * 1.0f / 640.0f;
        if (scaleFactor < 1.0f) {
            scaleFactor = 1.0f;
        }
        SmartLog.i(TAG, "calcByLongSize = " + false + ", scaleFactor = " + scaleFactor);
        // The same scale is later passed to handleResult, which uses it to map the server's box
        // coordinates back onto the original image.
        double scale = scaleFactor;

        // 获取当前图片
        Bitmap currentBitmap = mlFrame.readBitmap();
        // 创建缩放后的图片对象
        Bitmap newBitmap = Bitmap
            .createScaledBitmap(currentBitmap, (int) (currentBitmap.getWidth() / scale),
                (int) (currentBitmap.getHeight() / scale), true);
        // This quality-100 encoding only feeds the log line below. The quality-90 bytes are what
        // the request carries.
        byte[] bytes = ImageConvertUtils.bitmap2Jpeg(newBitmap, 100);
        SmartLog.i(TAG,
            "width = " + newBitmap.getWidth() + ", height = " + newBitmap.getHeight() + ", expected kb = " + 100
                + ", expected quality = " + 90 + ", conditionalCompression = " + false + ", original kb = "
                + bytes.length / 1024);

        byte[] bytes1 = ImageConvertUtils.bitmap2Jpeg(newBitmap, 90);
        SmartLog.i(TAG, "width = " + newBitmap.getWidth() + ", height = " + newBitmap.getHeight() + ", resized kb = "
            + bytes1.length / 1024);

        // 缩放后bitmap -> base64
        String encode = Base64.encodeToString(bytes1, Base64.NO_WRAP);
        MLRemoteProductVisionSearchAnalyzerSetting analyzerSetting = this.setting;

        // 请求参数
        JsonObject jsonObject = new JsonObject();
        // imgBase64 carries the quality-90 JPEG as single-line Base64, because NO_WRAP adds no
        // line breaks.
        jsonObject.addProperty("imgBase64", encode);
        jsonObject.addProperty("topNum", analyzerSetting.getLargestNumOfReturns());
        // Gson writes a null productSetId or classType as a JSON null rather than leaving the key
        // out.
        jsonObject.addProperty("productSetId", analyzerSetting.getProductSetId());
        // The setting's border-extract flag is sent under the key globalRegion.
        jsonObject.addProperty("globalRegion", analyzerSetting.isEnableBorderExtract());
        jsonObject.addProperty("classType", analyzerSetting.getClassType());

        // 转换为字符串
        String requestJson = jsonObject.toString();

        // Urls are tried in order, and the first HTTP 200 ends the loop. An IOException or a
        // non-200 status moves on to the next url, unless stop() cancelled the call. An
        // MLException or JsonSyntaxException from handleResult is not caught, so it stops the loop
        // and propagates.
        boolean success = false;
        // Holds the last response received. After the loop it can belong to an earlier url if a
        // later url failed with an IOException.
        Response<String> response = null;
        // Starts empty and is replaced only when handleResult processes a 200 reply.
        List<MLProductVisionSearch> resultDatas = new ArrayList<MLProductVisionSearch>();
        for (String url : urlList) {
            Call<String> call = null;
            try {
                SmartLog.i(TAG, "request start, url = " + url);
                call = RestClientFactory.getInstance().createRestClient(url)
                    .create(RemoteRequestService.class).detect(VISION_SEARCH_API, header, requestJson);
                // Published before execute so that stop() can cancel this call while it blocks.
                pendingCall = call;
                response = call.execute();
                // 执行成功
                if (response != null && response.code() == 200) {
                    success = true;
                } else {
                    success = false;
                }
                SmartLog.i(TAG, "request end, success = " + success);
                if (success) {
                    // 成功后，获取结果进行处理
                    resultDatas = handleResult(response, scale);
                    SmartLog.i(TAG, "request handleResult OK, size = " + resultDatas.size());
                    break;
                }
            } catch (IOException e) {
                // 由于网络问题导致抛出异常
                SmartLog.e(TAG, "IOException e: " + e.getMessage());
                // Once stop() has cancelled the call, the loop ends instead of trying the
                // remaining urls.
                if (call != null && call.isCanceled()) {
                    break;
                }
            }
        }
        if (success) {
            return resultDatas;
        } else {
            // Only a final 401 gets a closer look: its error body is parsed as RestErrorResponse.
            // retCode 001001 yields code 19, while any other content or an unreadable or malformed
            // body yields 15. Any other failure, including having no response at all, yields code
            // 3.
            if (response != null && response.code() == 401) {
                SmartLog.i(TAG, "failed message = " + response.message() + ", code = " + response.code());
                boolean isTokenExpired = false;
                ResponseBody responseBody = response.errorBody();
                if (responseBody != null) {
                    try {
                        String errorInfo = responseBody.string();
                        if (!TextUtils.isEmpty(errorInfo)) {
                            RestErrorResponse errorResponse =
                                new Gson().fromJson(errorInfo, RestErrorResponse.class);
                            if (errorResponse.getRetCode() != null) {
                                isTokenExpired = CHANGE_TOKEN_ERROR_CODE.equals(errorResponse.getRetCode());
                            }
                        }
                    } catch (IOException e) {
                        // ignore
                    } catch (JsonSyntaxException e) {
                        // ignore
                    }
                }
                if (isTokenExpired) {
                    throw new MLException("Token is invalid or expired.", 19);
                } else {
                    throw new MLException("Cloud product vision search failed.", 15);
                }
            }
            throw new MLException("Cloud product vision search failed.", 3);
        }
    }

    /**
     * result的封装类，json->result
     */
    private List<MLProductVisionSearch> handleResult(Response<String> response, double scaleFactor) throws Exception {
        // The 200 body is parsed with Gson into SnapShopResponse. A null parse result fails with
        // code 2 before the retCode is read.
        List<MLProductVisionSearch> resultArrayList = new ArrayList<MLProductVisionSearch>();
        String visionSearchResultObject = response.body();

        /* SDK解析json字符串为java类 */
        SnapShopResponse cloudProductVisionSearchResponse =
            new Gson().fromJson(visionSearchResultObject, SnapShopResponse.class);
        // if null
        if (cloudProductVisionSearchResponse == null) {
            throw new MLException("Cloud service return the empty result.", 2);
        }

        SmartLog.i(TAG, "handleResult message = " + cloudProductVisionSearchResponse.getRetMsg() + ", code = "
            + cloudProductVisionSearchResponse.getRetCode());

        String retCode = cloudProductVisionSearchResponse.getRetCode();
        // if retCode == 0
        if (RET_CODE_SUCCESS.equals(retCode)) {
            // retCode 0 with no results is a success that returns an empty list, not an error.
            List<SnapShopResult> resultList = cloudProductVisionSearchResponse.getResults();
            // 结果为空时返回空列表
            if (CollectionUtils.isEmpty(resultList)) {
                return resultArrayList;
            }
            // 不为空，封装结果
            for (SnapShopResult result : resultList) {
                MLProductVisionSearch product = new MLProductVisionSearch();
                String classType = result.getClassType();
                // An empty or null class type is reported as "UNKNOWN", so every object built here
                // has a non-empty type.
                product.setType(TextUtils.isEmpty(classType) ? "UNKNOWN" : classType);
                BoxResult boxResult = result.getBoxResult();
                if (boxResult != null) {
                    // Box coordinates refer to the scaled image that was sent, so multiplying by
                    // the scale maps them back to the original. With scale 1.5, a left of 100
                    // becomes 150. The int cast truncates toward zero.
                    int left = (int) (boxResult.getLeft() * scaleFactor);
                    int top = (int) (boxResult.getTop() * scaleFactor);
                    int right = (int) (boxResult.getRight() * scaleFactor);
                    int bottom = (int) (boxResult.getBottom() * scaleFactor);
                    product.setBorder(new Rect(left, top, right, bottom));
                } else {
                    // Without a box, the border is an empty Rect, so getBorder never returns null
                    // for results built here.
                    product.setBorder(new Rect());
                }

                List<MLVisionSearchProduct> productList = new ArrayList<MLVisionSearchProduct>();
                // Results without products, and products without images, still get empty rather
                // than null lists. getPossibility on such a product returns 0.
                if (!CollectionUtils.isEmpty(result.getProductResults())) {
                    for (ProductResult productResult : result.getProductResults()) {
                        MLVisionSearchProduct product1 = new MLVisionSearchProduct();
                        product1.setProductId(productResult.getProductId());
                        List<MLVisionSearchProductImage> imageList = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(productResult.getImageList())) {
                            for (ImageResult imageResult : productResult.getImageList()) {
                                MLVisionSearchProductImage mlVisionSearchProductImage =
                                    new MLVisionSearchProductImage();
                                // Each image takes its product id from the enclosing product
                                // result, not from the image entry.
                                mlVisionSearchProductImage.setProductId(productResult.getProductId());
                                mlVisionSearchProductImage.setImageId(imageResult.getImageId());
                                mlVisionSearchProductImage.setPossibility(imageResult.getPossibility());
                                mlVisionSearchProductImage.setInnerUrl(imageResult.getInnerUrl());
                                imageList.add(mlVisionSearchProductImage);
                            }
                        }
                        product1.setImageList(imageList);
                        product1.setProductUrl(productResult.getProductUrl());
                        product1.setCustomContent(productResult.getCustomContent());
                        productList.add(product1);
                    }
                }
                product.setProductList(productList);
                resultArrayList.add(product);
            }
            return resultArrayList;
        } else {
            // Each listed non-zero retCode maps to a fixed MLException message and code. An
            // unlisted code fails with code 2 and includes the code in its message.
            if ("2001".equals(cloudProductVisionSearchResponse.getRetCode())) {
                throw new MLException("Identity authentication required.", 15);
            } else if ("2002".equals(cloudProductVisionSearchResponse.getRetCode())) {
                throw new MLException("Incorrect parameter. This exception is irrelevant to services.", 5);
            } else if (ERROR_PICTURE_SUBMITTED.equals(cloudProductVisionSearchResponse.getRetCode())) {
                throw new MLException("Picture is not recognized.", 2);
            } else if (ERROR_CLASS_TYPE_INVALID.equals(cloudProductVisionSearchResponse.getRetCode())) {
                throw new MLException("productSetId does not exist in the project", 5);
            } else if (ERROR_DEBT.equals(cloudProductVisionSearchResponse.getRetCode())) {
                throw new MLException("The project has been out of credit and grace period is over.", 9);
            } else if (ERROR_HAS_NO_PACKAGE.equals(cloudProductVisionSearchResponse.getRetCode())) {
                throw new MLException("Please subscribe package first on https://developer.huawei.com.", 9);
            } else if (ERROR_NO_REST_TIME.equals(cloudProductVisionSearchResponse.getRetCode())) {
                throw new MLException(
                    "The free quota has been used up,"
                        + "please upgrade package on https://developer.huawei.com.", 9);
            } else if (CHANGE_TOKEN_ERROR_CODE.equals(cloudProductVisionSearchResponse.getRetCode())) {
                throw new MLException("Token is invalid or expired.", 19);
            } else {
                throw new MLException("Internal error, code = " + cloudProductVisionSearchResponse.getRetCode() + "",
                    2);
            }
        }
    }

    /**
     * 获取或创建与应用及配置对应的分析器
     *
     * @param application 应用
     * @param setting 分析器配置
     * @return 分析器
     */
    public static synchronized MLRemoteProductVisionSearchAnalyzer create(MLApplication application,
        MLRemoteProductVisionSearchAnalyzerSetting setting) {
        // The key is the application's unique key plus the setting, whose equals and hashCode
        // cover all seven fields. Equal settings for the same app therefore reuse one analyzer and
        // its GRS client. The method is synchronized to guard the shared HashMap, and entries are
        // only ever added.
        AppSettingHolder<MLRemoteProductVisionSearchAnalyzerSetting> key =
            AppSettingHolder.create(application.getUniqueKey(), setting);
        MLRemoteProductVisionSearchAnalyzer analyzer = analyzerCache.get(key);
        if (analyzer == null) {
            analyzer = new MLRemoteProductVisionSearchAnalyzer(application, setting);
            analyzerCache.put(key, analyzer);
        }
        return analyzer;
    }


    /**
     * Analyzes the objects in a frame to obtain their borders, the categories they belong to and the matching
     * products.
     *
     * @param mlFrame Frame object to analyze.
     * @return All objects found in an image frame.
     * @throws Exception when analyser fails
     */
    public List<MLProductVisionSearch> analyseFrame(MLFrame mlFrame) throws Exception {
        SmartLog.i(TAG, "analyseFrame");
        // Runs on the caller's thread and blocks for the whole network round trip, including any
        // retries across urls.
        return detectProducts(mlFrame);
    }

    public Task<List<MLProductVisionSearch>> asyncAnalyseFrame(final MLFrame frame) {
        SmartLog.i(TAG, "asyncAnalyseFrame");
        // Hands the same detection work to TaskUtils.runIoAsync and returns the Task it creates.
        return TaskUtils.runIoAsync(new Callable<List<MLProductVisionSearch>>() {
            @Override
            public List<MLProductVisionSearch> call() throws Exception {
                return detectProducts(frame);
            }
        });
    }


    /**
     * Cancels only a call that has started executing and is not already canceled; a created but
     * not yet executed call is left alone. A canceled execute throws IOException, which ends the
     * url loop.
     */
    public void stop() {
        // Reads the volatile field once, so the checks and the cancel act on the same call even if
        // detectProducts replaces it in the meantime.
        Call<String> call = pendingCall;
        if (call != null && !call.isCanceled()) {
            if (call.isExecuted()) {
                call.cancel();
                pendingCall = null;
            }
        }
    }
}
