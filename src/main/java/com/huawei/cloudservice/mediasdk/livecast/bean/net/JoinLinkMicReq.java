/*
 * Request to join link-mic. It carries the business token, device public parameters, live and room
 * ids, media user id, site id, terminal type and extensions, plus a request id and a cancel tag
 * from its two interfaces. The two tags live in separate fields and are read and written
 * independently.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.Map;

public class JoinLinkMicReq implements ICancelRequest, IRequestId {
    /**
     * 入会业务鉴权token
     */
    private String businessToken;
    /**
     * 设备端公参
     */
    private String devicePublicKey;

    /**
     * extension信息，用于扩展额外字段
     */
    private Map<String, String> extensions;

    /**
     * 直播ID
     */
    private String liveId;

    /**
     * 直播间ID
     */
    private String liveRoomId;

    /**
     * 媒体用户ID
     */
    private int mediaUid;

    /**
     * 本端id
     */
    private String siteId;

    /**
     * 终端类型
     */
    private Integer terminalType;

    /**
     * 取消请求的标识
     */
    private String cancelRequestTag;

    /**
     * 该请求的消息标识
     */
    private String requestTag;

    public String getBusinessToken() {
        return businessToken;
    }

    public String getDevicePublicKey() {
        return devicePublicKey;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    /**
     * Holds 0 until setMediaUid runs, since the field is a primitive int.
     */
    public int getMediaUid() {
        return mediaUid;
    }

    /**
     * Reads the field named requestTag, which only setRequestId writes.
     */
    @Override
    public String getRequestId() {
        return requestTag;
    }

    /**
     * Despite its name, this returns cancelRequestTag, which only setCancelRequestTag writes.
     * Setting the request id does not fill this value.
     */
    @Override
    public String getRequestTag() {
        return cancelRequestTag;
    }

    public String getSiteId() {
        return siteId;
    }

    /**
     * An Integer that stays null until set, so unboxing an unset value throws
     * NullPointerException.
     */
    public Integer getTerminalType() {
        return terminalType;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }

    /**
     * The parameter is called requestTag, but the value goes into cancelRequestTag, not the
     * requestTag field.
     */
    @Override
    public void setCancelRequestTag(String requestTag) {
        this.cancelRequestTag = requestTag;
    }

    public void setDevicePublicKey(String devicePublicKey) {
        this.devicePublicKey = devicePublicKey;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setMediaUid(int mediaUid) {
        this.mediaUid = mediaUid;
    }

    /**
     * Writes the requestTag field, which getRequestId returns.
     */
    @Override
    public void setRequestId(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTerminalType(Integer terminalType) {
        this.terminalType = terminalType;
    }

}
