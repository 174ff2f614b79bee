/*
 * Group variant of the upload-URL request. buildData runs the parent's filling first, then copies
 * the params' target id into groupID_.
 */
package com.huawei.sns.logic.chat.media.upload;

/**
 * 群组文件MCODE请求转为上传URL
 */
public class GroupUploadUrlRequest extends UploadUrlRequest {
    // 群ID
    public String groupID_;

    /**
     * GroupUploadUrlRequest
     */
    public GroupUploadUrlRequest() {
    }

    @Override
    void buildData(MediaUploadParams params) {
        super.buildData(params);
        groupID_ = params.getTargetId();
    }

    @Override
    public String getLog() {
        StringBuffer sbf = new StringBuffer();
        sbf.append("GroupUploadUrlRequest, ").append(super.getLog());
        return sbf.toString();
    }
}
