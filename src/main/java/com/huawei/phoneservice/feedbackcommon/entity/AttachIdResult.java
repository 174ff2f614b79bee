/*
 * Gson-mapped response holding one attachId string, exposed read-only through its getter.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

public class AttachIdResult {
    @SerializedName("attachId")
    public String attachId;

    public String getAttachId() {
        return attachId;
    }
}
