/*
 * Single-chat variant of the media upload. buildData fills the parent's fields first, then stores
 * the params' target id as uID_. buildRequestWithMode returns it when singleUpload is true.
 */
package com.huawei.sns.logic.chat.media.upload;

/**
 * 一对一文件上传
 * 
 */
public class SingleUploadMediaRequest extends UploadMediaRequest
{
    //对象UID
    public String uID_;

    /**
     *
     * @param encrypt encrypt
     */
    public SingleUploadMediaRequest(boolean encrypt)
    {
        super(encrypt);
    }

    @Override
    void buildData(MediaUploadParams params) {
        super.buildData(params);
        uID_ = params.getTargetId();
    }

    @Override
    public String getLog()
    {
        StringBuffer sbf = new StringBuffer();
        sbf.append("SingleUploadMediaRequest, ").append(super.getLog());
        return sbf.toString();
    }
}
