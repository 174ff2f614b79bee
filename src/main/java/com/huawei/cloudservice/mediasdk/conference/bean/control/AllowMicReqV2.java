package com.huawei.cloudservice.mediasdk.conference.bean.control;

/**
 * Allows or forbids participants to open their microphones.
 */
public class AllowMicReqV2 {
    private boolean allowed;

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }
}
