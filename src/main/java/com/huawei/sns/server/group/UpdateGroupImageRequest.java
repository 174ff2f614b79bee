package com.huawei.sns.server.group;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Request for "/updateGroupImage" in "IGroup": uploads the image file set through setFilePath as
 * the group's new head image.
 */
public class UpdateGroupImageRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/updateGroupImage";

    public long grpID_;

    public UpdateGroupImageRequest() {
        method = APIMETHOD;
        module = "IGroup";
        fileKey = "file";
        setContentType("image/jpeg");
    }

    @Override
    public ResponseBean createResponse() {
        return new UpdateGroupImageResponse();
    }

    @Override
    public String getLog() {
        return "UpdateGroupImageRequest";
    }
}
