/*
 * Carries per-request inputs: the URL, timeouts, retry flag, cookie, headers, form fields and file
 * details, plus trace-id and auth hooks. getFileSize must hold a decimal long for multipart
 * uploads.
 */
package com.huawei.hms.im.util.login.http;

import com.huawei.appgallery.quicknotekit.HttpRequest;

import java.util.Map;

/**
 * Supplies everything HttpUtils needs for one request. Timeouts are in milliseconds.
 */
public interface HttpRequestParams {
    void addAuthHeader(HttpRequest.Builder builder);

    int getConnTimeout();

    String getContentType();

    String getCookie();

    String getFileKey();

    String getFilePath();

    String getFileSize();

    Map<String, String> getFormParams();

    Map<String, String> getHeaderParams();

    int getReadTimeout();

    String getRequestUrl();

    String getTraceId();

    boolean isRetryRequest();

    boolean needAddAtHeader();
}
