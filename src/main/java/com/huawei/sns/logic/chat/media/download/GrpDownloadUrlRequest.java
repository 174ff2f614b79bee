/*
 * Group variant of the download-url request: once the base fields are filled, it adds the group id
 * from the params.
 */
package com.huawei.sns.logic.chat.media.download;

public class GrpDownloadUrlRequest extends DownloadUrlRequest {

    public String groupID_;

    @Override
    public void buildData(MediaDownloadParams params) {
        super.buildData(params);
        groupID_ = params.getGroupId();
    }
}
