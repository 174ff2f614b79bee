package com.huawei.phoneservice.feedbackcommon.entity;

import com.huawei.appgallery.quicknotekit.MemberAlias;

public class AttachIdResult {
    @MemberAlias("attachId")
    public String attachId;

    public String getAttachId() {
        return attachId;
    }
}
