/*
 * Gson-mapped description of where and how to upload a file: the target URL, the HTTP method
 * string and a header map to send with it. The objectId is readable only through toString.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class UploadInfo {
    // 上传地址
    @SerializedName("uploadUrl")
    private String uploadUrl;

    // 调用上传地址的方式
    @SerializedName("method")
    private String method;

    // 上传需要的Header参数
    @SerializedName("headers")
    private Map<String, Object> headers;

    // 上传需要的objectId
    @SerializedName("objectId")
    private String objectId;

    /**
     * Values are Objects, so a caller building HTTP headers has to convert each one to a string;
     * the map is returned as is and is null when the JSON has no headers.
     */
    public Map<String, Object> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    /**
     * Labels itself UploadInfoList and prints the headers map through the map's own toString.
     */
    @Override
    public String toString() {
        return "UploadInfoList{"
                + "uploadUrl='"
                + uploadUrl
                + '\''
                + ", method='"
                + method
                + '\''
                + ", headers="
                + headers
                + ", objectId='"
                + objectId
                + '\''
                + '}';
    }
}
