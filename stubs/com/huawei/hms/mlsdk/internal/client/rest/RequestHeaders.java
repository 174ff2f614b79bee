// Stand-in for the HMS ML kit's RequestHeaders of the vision services: the headers of a cloud recognition request, from the default ML application's settings.
package com.huawei.hms.mlsdk.internal.client.rest;

import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.model.download.okhttp.HttpUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class RequestHeaders {
    private final Map<String, String> headers;

    private RequestHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static final class Builder {
        public RequestHeaders build() {
            return new RequestHeaders(
                    HttpUtils.getHttpHeaders(new WeakReference<>(MLApplication.getInstance().getAppContext())));
        }
    }
}
