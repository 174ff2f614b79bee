/*
 * Group variant of the media upload. buildData fills the parent's fields first, then stores the
 * params' target id as the group id. buildRequestWithMode returns it when singleUpload is false.
 */
package com.huawei.sns.logic.chat.media.upload;

/**
 * 群组文件上传
 * 
 */
public class GroupUploadMediaRequest extends UploadMediaRequest
{
    //群ID
    public String groupID_;

    /**
     *
     * @param encrypt encrypt
     */
    public GroupUploadMediaRequest(boolean encrypt)
    {
        super(encrypt);
    }

    @Override
    void buildData(MediaUploadParams params) {
        super.buildData(params);
        groupID_ = params.getTargetId();
    }

    @Override
    public String getLog()
    {
        StringBuffer sbf = new StringBuffer();
        sbf.append("GroupUploadMediaRequest, ").append(super.getLog());
        return sbf.toString();
    }
}
