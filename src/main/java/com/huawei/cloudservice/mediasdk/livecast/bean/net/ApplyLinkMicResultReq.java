/*
 * A request body filled through setters. The applicant is named by participant id together with
 * device id, and applyLinkMicResult carries the anchor's yes or no, the only field that can be
 * read back.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * The anchor answers an application to link the microphone.
 */
public class ApplyLinkMicResultReq {
    private String applyParticipantId;

    private String applyParticipantDeviceId;

    private boolean applyLinkMicResult;

    public void setApplyParticipantId(String applyParticipantId) {
        this.applyParticipantId = applyParticipantId;
    }

    public void setApplyParticipantDeviceId(String applyParticipantDeviceId) {
        this.applyParticipantDeviceId = applyParticipantDeviceId;
    }

    public boolean isApplyLinkMicResult() {
        return applyLinkMicResult;
    }

    public void setApplyLinkMicResult(boolean applyLinkMicResult) {
        this.applyLinkMicResult = applyLinkMicResult;
    }
}
