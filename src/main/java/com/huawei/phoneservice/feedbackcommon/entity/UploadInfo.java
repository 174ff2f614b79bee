package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.appgallery.quicknotekit.MemberAlias;

import java.util.Map;

/**
 * Only headers, method and uploadUrl have getters. objectId can be read only through toString.
 */
public class UploadInfo {
    // 上传地址
    @MemberAlias("uploadUrl")
    private String uploadUrl;

    // 调用上传地址的方式
    @MemberAlias("method")
    private String method;

    // 上传需要的Header参数
    @MemberAlias("headers")
    private Map<String, Object> headers;

    // 上传需要的objectId
    @MemberAlias("objectId")
    private String objectId;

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
     * The label "UploadInfoList" differs from the class name. Header values are printed as well.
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
