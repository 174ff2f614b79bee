/*
 * Contract for one outgoing call, which HttpUtils reads to set up the connection's timeouts and
 * retry flag and the request's URL, method, cookie, form fields, file upload and extra headers.
 * Timeouts are in milliseconds, because they go straight to the connection's timeout setters.
 */
package com.huawei.sns.util.protocol.http;

import java.util.Map;

public interface HttpRequestSpec {
    String getCookie();

    int getConnTimeout();

    int getReadTimeout();

    String getRequestMethod();

    boolean isRetryRequest();

    String getRequestUrl();

    Map<String, String> getFormParams();

    String getFileKey();

    String getFilePath();

    String getContentType();

    public Map<String, String> getHeaderParams();
    
    /**
     * whether the app id and access token headers are added
     */
    public boolean needAddAtHeader();
}
