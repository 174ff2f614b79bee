/*
 * Single-chat variant of the upload-URL request. buildData runs the parent's filling first, then
 * copies the params' target id into uid_.
 */
package com.huawei.sns.logic.chat.media.upload;

/**
 * 单聊文件上传MCODE请求转为上传URL
 * 
 */
public class SingleUploadUrlRequest extends UploadUrlRequest
{
    // 用户UID
    public String uid_;

    /**
     * SingleUploadUrlRequest
     */
    public SingleUploadUrlRequest()
    {

    }

    @Override
    void buildData(MediaUploadParams params) {
        super.buildData(params);
        uid_ = params.getTargetId();
    }

    @Override
    public String getLog()
    {
        StringBuffer sbf = new StringBuffer();
        sbf.append("SingleUploadUrlRequest, ").append(super.getLog());
        return sbf.toString();
    }
}
