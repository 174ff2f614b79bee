package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One attachment (image or video) of a feedback conversation as the server returns it: its id,
 * where to download it, and its size in bytes as decimal text.
 */
public class FeedMedia {
    @SerializedName("attachId")
    private String attachId;

    @SerializedName("downloadURL")
    private String downloadURL;

    @SerializedName("size")
    private String size;

    public String getAttachId() {
        return attachId;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getSize() {
        return size;
    }
}
