// Stand-in for the cloud base SDK's HttpHeaders: the headers of an HTTP response.
package com.huawei.cloud.base.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpHeaders set(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public String getFirstHeaderStringValue(String name) {
        return headers.get(name);
    }
}
