package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Heartbeat of a live participant.
 */
public class ParticipantHeartbeatReq {
    private int businessRole;

    public void setBusinessRole(int businessRole) {
        this.businessRole = businessRole;
    }
}
