package com.huawei.cloudservice.mediasdk.capability.whiteboard.bean;

/**
 * Where a file of a whiteboard page (such as its background picture) is downloaded from.
 */
public class FileDownloadInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
