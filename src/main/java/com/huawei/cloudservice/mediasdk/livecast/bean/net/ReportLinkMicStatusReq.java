/*
 * Plain mutable request holding a link-mic result, the sender's mic and camera states, the live,
 * room and site ids, the terminal type, the media uid, extensions, a business token, and the
 * request id and cancel tag that its two interfaces require. Setters and getters only store and
 * return values, with no checks, so unset int fields read 0 and object fields read null.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.Map;

/**
 * Reports the result of linking the microphone, with this participant's media states.
 */
public class ReportLinkMicStatusReq implements IRequestId, ICancelRequest {
    private int linkMicResult;

    private int micState;

    private int cameraState;

    private String liveId;

    private String liveRoomId;

    private String siteId;

    /**
     * Boxed so it can stay null when never set, unlike the int fields, which cannot tell an unset
     * value from 0.
     */
    private Integer terminalType;

    private int mediaUid;

    /**
     * The setter keeps the caller's map reference, so later changes to that map show through
     * getExtensions.
     */
    private Map<String, String> extensions;

    private String businessToken;

    private String requestId;

    /**
     * Written by setCancelRequestTag and read back by getRequestTag; both interface methods use
     * this one field, not requestId.
     */
    private String cancelRequestTag;

    public int getLinkMicResult() {
        return linkMicResult;
    }

    public void setLinkMicResult(int linkMicResult) {
        this.linkMicResult = linkMicResult;
    }

    public int getMicState() {
        return micState;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    public int getCameraState() {
        return cameraState;
    }

    public void setCameraState(int cameraState) {
        this.cameraState = cameraState;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public Integer getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(Integer terminalType) {
        this.terminalType = terminalType;
    }

    public int getMediaUid() {
        return mediaUid;
    }

    public void setMediaUid(int mediaUid) {
        this.mediaUid = mediaUid;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    public String getBusinessToken() {
        return businessToken;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String getRequestTag() {
        return cancelRequestTag;
    }

    @Override
    public void setCancelRequestTag(String cancelRequestTag) {
        this.cancelRequestTag = cancelRequestTag;
    }
}
