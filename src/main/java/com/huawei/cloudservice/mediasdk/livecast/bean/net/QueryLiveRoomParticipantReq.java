/*
 * Write-only request: the business role and page size can be set, but this class has no getters to
 * read them back.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * Query of the live room participants.
 */
public class QueryLiveRoomParticipantReq {
    private int businessRole;
    private int pageSize;

    public void setBusinessRole(int businessRole) {
        this.businessRole = businessRole;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
