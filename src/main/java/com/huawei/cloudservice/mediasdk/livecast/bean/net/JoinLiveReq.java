/*
 * Request to join a live. It adds a business role, a media role, a request id and a cancel tag to
 * JoinLiveBaseReq, filling the IRequestId and ICancelRequest interfaces.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

/**
 * JoinLiveReq
 */
public class JoinLiveReq extends JoinLiveBaseReq implements IRequestId, ICancelRequest {

    /**
     * 业务角色
     */
    private int businessRole;

    /**
     * 媒体流角色
     */
    private int mediaRole;

    private String requestId;

    private String cancelRequestTag;

    public int getBusinessRole() {
        return businessRole;
    }

    public int getMediaRole() {
        return mediaRole;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    /**
     * Returns the cancel tag, which only setCancelRequestTag writes; it is independent of
     * requestId.
     */
    @Override
    public String getRequestTag() {
        return cancelRequestTag;
    }

    public void setBusinessRole(int businessRole) {
        this.businessRole = businessRole;
    }

    @Override
    public void setCancelRequestTag(String cancelRequestTag) {
        this.cancelRequestTag = cancelRequestTag;
    }

    public void setMediaRole(int mediaRole) {
        this.mediaRole = mediaRole;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
