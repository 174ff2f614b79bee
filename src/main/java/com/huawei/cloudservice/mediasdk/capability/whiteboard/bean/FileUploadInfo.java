package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

import java.util.Map;

/**
 * Where a whiteboard file is uploaded to: the URL and the HTTP headers the upload must carry.
 */
public class FileUploadInfo {
    private String url;

    private Map<String, String> headers;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
