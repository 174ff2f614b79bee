/*
 * Turns HttpRequestParams into a GET or a multipart POST. Each call builds a fresh HttpEngine from
 * the params' timeouts and retry flag. It then assembles an HttpRequest with the cookie and custom
 * headers, and for POST a trace id and an optional auth header, and runs it through execute.
 * postMultipart builds the form body and file part before delegating to the private post.
 */
package com.huawei.hms.im.util.login.http;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.huawei.appgallery.quicknotekit.MediaStreamOpener;
import com.huawei.appgallery.quicknotekit.HttpRequest;
import com.huawei.appgallery.quicknotekit.HttpResponse;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ReleaseConfig;
import com.huawei.appgallery.quicknotekit.RequestBody;
import com.huawei.appgallery.quicknotekit.StringUtil2;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public final class HttpUtils {
    /**
     * Adds the Cookie header when one is supplied and leaves custom headers and execution to
     * executeRequest; GET gets no trace id or auth header.
     */
    public static HttpResponse get(HttpRequestParams requestParams) throws IOException {
        String requestUrl = requestParams.getRequestUrl();
        int readTimeOut = requestParams.getReadTimeout();
        int connTimeOut = requestParams.getConnTimeout();
        boolean isRetry = requestParams.isRetryRequest();
        if (!ReleaseConfig.isReleaseBuild()) {
            HwsnsLogger.info("HttpUtils", "get->" + requestUrl);
        }
        HttpEngine.Builder builder = new HttpEngine.Builder();
        builder.setConnectTimeout(connTimeOut);
        builder.setReadTimeout(readTimeOut);
        builder.setRetryOnFailure(isRetry);
        HttpEngine httpEngine = builder.build();
        HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
        requestBuilder.get();
        requestBuilder.url(requestUrl);
        String cookie = requestParams.getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            requestBuilder.addHeader("Cookie", cookie);
        }
        return executeRequest(requestParams, requestBuilder, httpEngine, requestUrl);
    }

    /**
     * Appends every header param after anything already on the builder; a null or empty map adds
     * nothing. Exceptions from execute propagate unchanged.
     */
    private static HttpResponse executeRequest(HttpRequestParams requestParams, HttpRequest.Builder requestBuilder, HttpEngine httpEngine, String requestUrl) throws IOException {
        Map<String, String> headParams = requestParams.getHeaderParams();
        if (headParams != null && headParams.size() > 0) {
            for (Map.Entry<String, String> entry : headParams.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        HttpRequest httpRequest = requestBuilder.build();
        HttpResponse response = httpEngine.execute(httpRequest);
        if (!ReleaseConfig.isReleaseBuild()) {
            HwsnsLogger.info("HttpUtils", "response->" + response.toString());
        }
        return response;
    }

    /**
     * Unlike get, this attaches both progress listeners to the engine and adds headers in a fixed
     * order: header params, then a generated trace id, then the cookie, then the auth header from
     * the params' own callback.
     */
    private static HttpResponse post(HttpRequestParams requestParams, RequestBody requestBody, ProgressCallback responseListener, ProgressCallback requestListener) throws IOException {
        String requestUrl = requestParams.getRequestUrl();
        int readTimeOut = requestParams.getReadTimeout();
        int connTimeOut = requestParams.getConnTimeout();
        boolean isRetry = requestParams.isRetryRequest();
        if (!ReleaseConfig.isReleaseBuild()) {
            HwsnsLogger.info("HttpUtils", "post->" + requestUrl);
        }
        HttpEngine.Builder builder = new HttpEngine.Builder();
        builder.setConnectTimeout(connTimeOut);
        builder.setReadTimeout(readTimeOut);
        builder.setRetryOnFailure(isRetry);
        builder.setResponseListener(responseListener);
        builder.setRequestListener(requestListener);
        HttpEngine httpEngine = builder.build();
        HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
        requestBuilder.post(requestBody);
        requestBuilder.url(requestUrl);
        Map<String, String> headerParams = requestParams.getHeaderParams();
        if (headerParams != null && headerParams.size() > 0) {
            for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
                HwsnsLogger.info("HttpUtils", entry.getKey() + " : " + entry.getValue());
            }
        }
        // A fresh x-traceid is generated only when the params report an empty trace id; this
        // method does not send a non-empty one.
        if (TextUtils.isEmpty(requestParams.getTraceId())) {
            addTraceId(requestBuilder);
        }
        String cookie = requestParams.getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            requestBuilder.addHeader("Cookie", cookie);
        }
        // addAuthHeader receives the builder itself and runs after the cookie, so whatever it adds
        // comes last.
        if (requestParams.needAddAtHeader()) {
            requestParams.addAuthHeader(requestBuilder);
        }
        HttpResponse response = httpEngine.execute(requestBuilder.build());
        if (!ReleaseConfig.isReleaseBuild()) {
            HwsnsLogger.info("HttpUtils", "post->" + response.toString());
        }
        return response;
    }

    /**
     * getFileSize goes through Long.parseLong, so a null or non-numeric size throws
     * NumberFormatException before any request is made. Form params go in first, then the file
     * part; when createFilePart returns null, the form is still posted without a file. Only upload
     * progress is reported, because the response listener is null.
     */
    public static HttpResponse postMultipart(HttpRequestParams requestParams, ProgressCallback requestListener) throws IOException {
        String filePath = requestParams.getFilePath();
        String key = requestParams.getFileKey();
        String contentType = requestParams.getContentType();
        long fileSize = Long.parseLong(requestParams.getFileSize());
        Map<String, String> mapParams = requestParams.getFormParams();
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType("multipart/form-data");
        multipartBody.addFormParams(mapParams);
        MultipartBody.Part part = createFilePart(filePath, key, contentType, fileSize);
        if (part != null) {
            multipartBody.addPart(part);
        }
        return post(requestParams, multipartBody.build(), (ProgressCallback) null, requestListener);
    }

    /**
     * A valid URL is read through MediaStreamOpener with the given size. Anything else is treated as a
     * local path that must exist. Returns null when the path or key is null or the file is
     * missing.
     */
    private static MultipartBody.Part createFilePart(String filePath, String fileKey, String fileContentType, long fileSize) {
        String fileName;
        if (filePath == null || fileKey == null) {
            return null;
        }
        RequestBody fileBody = null;
        // fileSize only matters in this branch; for a local file, RequestBody works from the File
        // itself.
        if (URLUtil.isValidUrl(filePath)) {
            MediaStreamOpener cm = MediaStreamOpener.getInstance();
            fileBody = RequestBody.createFromStream(fileContentType, fileSize, cm.openStream(filePath));
            fileName = cm.getFileName(filePath);
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            }
            fileBody = RequestBody.createFromFile(fileContentType, file);
            fileName = file.getName();
        }
        return MultipartBody.Part.createFormData(fileKey, fileName, fileBody);
    }

    /**
     * The id is StringUtil2.randomString(32) followed by the decimal millisecond clock; it is
     * logged and sent as the x-traceid header.
     */
    private static void addTraceId(HttpRequest.Builder builder) {
        String traceId = StringUtil2.randomString(32) + String.valueOf(System.currentTimeMillis());
        HwsnsLogger.info("HttpUtils", "random traceid:" + traceId);
        builder.addHeader("x-traceid", traceId);
    }
}
