/*
 * Static entry points that turn an HttpRequestSpec, or a bare URL, into a Request, run it on a new
 * HttpConnection and return the Response. Spec-based calls go through executeAndLog, which adds a
 * random trace header and the spec's extra headers before executing, then reports any non-200
 * status. The bare-URL get builds its connection with defaults and adds neither. postJson and the
 * multipart get overload share executePost, which also adds fixed client headers and, when the
 * spec asks for them, account token headers.
 */
package com.huawei.sns.util.protocol.http;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.ReleaseConfig;
import com.huawei.appgallery.quicknotekit.ReportHelper;
import com.huawei.appgallery.quicknotekit.StringUtil2;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.Map.Entry;

public final class HttpUtils {
    /**
     * Returns null when the path or field name is null or the file does not exist;
     * buildMultipartBody then sends the form without a file part.
     */
    private static MultipartBody.Part createFilePart(String filePath, String fieldName, String mediaType) {
        MultipartBody.Part filePart = null;

        if (filePath != null && fieldName != null) {
            File file = new File(filePath);
            if (file.exists()) {
                RequestBody requestBody = RequestBody.create(mediaType, file);
                filePart = MultipartBody.Part.create(fieldName, file.getName(), requestBody);
            }
        }
        return filePart;
    }

    /**
     * Copies the spec's timeouts and retry flag into the connection and issues a GET, adding the
     * Cookie header only for a non-empty cookie.
     */
    public static Response get(HttpRequestSpec request) throws IOException {
        final String url = request.getRequestUrl();
        final int readTimeout = request.getReadTimeout();
        final int connTimeout = request.getConnTimeout();
        final boolean retryRequest = request.isRetryRequest();

        if (!ReleaseConfig.isReleaseBuild()) {
            HwsnsLogger.info("HttpUtils", "get->" + url);
        }
        HttpConnection.Builder2 httpConnBuilder = new HttpConnection.Builder2();
        httpConnBuilder.setConnectTimeout(connTimeout);
        httpConnBuilder.setReadTimeout(readTimeout);
        httpConnBuilder.setRetryOnConnectionFailure(retryRequest);
        HttpConnection conn = httpConnBuilder.build();

        Request.RequestBuilder builder = new Request.RequestBuilder();
        builder.get();
        builder.url(url);
        String cookie = request.getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            builder.addHeader("Cookie", cookie);
        }
        return executeAndLog(request, builder, conn, url);
    }

    /**
     * Builds a multipart form body from the spec and sends it through executePost; the listener is
     * registered for upload progress, and no download listener is set.
     */
    public static Response get(HttpRequestSpec request, ProgressListener progressListener) throws IOException {
        RequestBody httpBody = buildMultipartBody(request);
        return executePost(request, httpBody, null, progressListener);
    }

    private static Response executeAndLog(HttpRequestSpec request, Request.RequestBuilder builder,
        HttpConnection conn, final String url) throws IOException {
        // The trace id is added first, and then the spec's extra headers after it and after any
        // headers the caller already added.
        addTraceId(builder);
        Map<String, String> headerParams = request.getHeaderParams();
        if (headerParams != null && headerParams.size() > 0) {
            for (Entry<String, String> entry : headerParams.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Response response = conn.execute(builder.build());

        if (!ReleaseConfig.isReleaseBuild()) {
            HwsnsLogger.info("HttpUtils", "response->" + response.toString());
        }
        logStatus(url, response);
        return response;
    }

    private static Response executePost(HttpRequestSpec request, RequestBody httpBody,
        ProgressListener downloadListener, ProgressListener uploadListener) throws IOException {
        final String url = request.getRequestUrl();
        final int readTimeout = request.getReadTimeout();
        final int connTimeout = request.getConnTimeout();
        final boolean retryRequest = request.isRetryRequest();

        if (!ReleaseConfig.isReleaseBuild()) {
            HwsnsLogger.info("HttpUtils", "post->" + url);
        }
        HttpConnection.Builder2 httpConnBuilder = new HttpConnection.Builder2();
        httpConnBuilder.setConnectTimeout(connTimeout);
        httpConnBuilder.setReadTimeout(readTimeout);
        httpConnBuilder.setRetryOnConnectionFailure(retryRequest);
        httpConnBuilder.setDownloadListener(downloadListener);
        httpConnBuilder.setUploadListener(uploadListener);
        HttpConnection conn = httpConnBuilder.build();

        String method = request.getRequestMethod();

        Request.RequestBuilder builder = new Request.RequestBuilder();
        // methodOrPost receives the spec's method, which the HttpRequest base class leaves as
        // null.
        builder.methodOrPost(method, httpBody);
        builder.url(url);
        String cookie = request.getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            builder.addHeader("Cookie", cookie);
        }
        // Fixed identification headers are sent on every executePost call, including the current
        // session's user id.
        builder.addHeader("x-interface", "getGrpBots");
        String interfaceUserId = UserSession.getInstance().getUserId();
        builder.addHeader("x-uid", interfaceUserId);
        builder.addHeader("x-package", "com.huawei.sns");
        builder.addHeader("x-clientversion", "");
        builder.addHeader("x-phonetype", "");

        // Added only when the spec asks for them; the access token is taken from the id of the
        // account used for authorization.
        if (request.needAddAtHeader()) {
            String mAccessToken = AccountManager.getInstance().getAccountForAuth().getId();
            builder.addHeader("x-appID", "YOUR_APP_ID");
            builder.addHeader("x-accessToken", mAccessToken);
        }

        return executeAndLog(request, builder, conn, url);
    }

    public static Response postJson(HttpRequestSpec request, String body) throws IOException {
        RequestBody httpBody = RequestBody.create("application/json", body);
        return executePost(request, httpBody, null, null);
    }

    /**
     * Uses HttpConnection defaults (10-second timeouts, retry on) and sends no trace id, cookie or
     * extra headers.
     */
    public static Response get(String url) throws IOException {
        if (!ReleaseConfig.isReleaseBuild()) {
            HwsnsLogger.info("HttpUtils", "get->" + url);
        }
        Request.RequestBuilder builder = new Request.RequestBuilder();
        builder.get();
        builder.url(url);
        Request request = builder.build();

        HttpConnection.Builder2 httpConnBuilder = new HttpConnection.Builder2();
        HttpConnection conn = httpConnBuilder.build();

        Response response = conn.execute(request);

        if (!ReleaseConfig.isReleaseBuild()) {
            HwsnsLogger.info("HttpUtils", "get->" + response.toString());
        }

        logStatus(url, response);

        return response;
    }

    /**
     * random trace id to use
     *
     */
    private static void addTraceId(Request.RequestBuilder requestBuilder) {
        // Concatenates StringUtil2.randomString(32) with the current epoch milliseconds, which are
        // 13 digits for present-day clocks. The same id is logged, reported as an event and sent
        // as x-traceid, so these records can be matched to the request.
        String traceId = StringUtil2.randomString(32) + String.valueOf(System.currentTimeMillis());

        HwsnsLogger.info("HttpUtils", "random traceid:" + traceId);
        OperationBiReporter.getInstance().reportEvent("671400017", traceId,
            traceId);
        requestBuilder.addHeader("x-traceid", traceId);
    }

    private static void logStatus(String url, Response response) {
        int statusCode = response.code();
        // Any status other than 200, including other 2xx codes and the synthetic 86009 for a
        // missing URL, is reported and logged as a failure; the response is still returned to the
        // caller.
        if (statusCode != HttpURLConnection.HTTP_OK) {
            ReportHelper.reportGeneral("request [" + url + "] failed, code=" + statusCode + ", msg="
                + response.getMessage());
            HwsnsLogger.warn("HttpUtils", "request failed. statusCode:" + statusCode + ", msg="
                + response.getMessage());
        }
    }

    /**
     * Form params are added before the optional file part, which is added only when createFilePart
     * found the file.
     */
    private static RequestBody buildMultipartBody(HttpRequestSpec request) {
        String path = request.getFilePath();
        String key = request.getFileKey();
        String midType = request.getContentType();
        Map<String, String> keyValues = request.getFormParams();

        MultipartBody.Builder2 bodyBuilder = new MultipartBody.Builder2();
        bodyBuilder.setType("multipart/form-data");
        bodyBuilder.addFormParams(keyValues);
        MultipartBody.Part filePart = createFilePart(path, key, midType);
        if (filePart != null) {
            bodyBuilder.addPart(filePart);
        }
        return bodyBuilder.build();
    }
}
