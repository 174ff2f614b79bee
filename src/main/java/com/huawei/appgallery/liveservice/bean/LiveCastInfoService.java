/*
 * Holds one live cast's details as read from and written to JSON. It is also handed to
 * `LiveCastCreateCallback.onCreateSuccess`. Each field carries `@JsonFieldMarker` so the JSON kit
 * maps it. The identifiers `livecastId` and `ownerId` are also tagged `SecurityLevel.PRIVACY`.
 * Accessors store and return values as given.
 */
package com.huawei.appgallery.liveservice.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

import java.io.Serializable;

public class LiveCastInfoService extends JsonBean implements Serializable {
    /**
     * Its value is the same text as its name.
     */
    public static final String LIVECASTINFO_KYE = "LIVECASTINFO_KYE";

    /**
     * Fixed so that Java serialization stays compatible while the field set does not change.
     */
    private static final long serialVersionUID = -5923055604611760153L;

    @JsonFieldMarker
    private String countryCode;

    /**
     * Kept as a String, while `startTime` and `endTime` are longs.
     */
    @JsonFieldMarker
    private String createTime;

    @JsonFieldMarker
    private long endTime;

    @JsonFieldMarker
    private int linkMic;

    /**
     * Tagged at privacy level for the JSON kit, as is `ownerId`.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String livecastId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String ownerId;

    @JsonFieldMarker
    private String ownerNickname;

    /**
     * Numeric fields stay 0 when they are never filled.
     */
    @JsonFieldMarker
    private int participantsCount;

    @JsonFieldMarker
    private int siteId;

    @JsonFieldMarker
    private long startTime;

    @JsonFieldMarker
    private int state;

    @JsonFieldMarker
    private String topic;

    @JsonFieldMarker
    private int viewerNum;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getLinkMic() {
        return linkMic;
    }

    public String getLivecastId() {
        return this.livecastId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public int getParticipantsCount() {
        return this.participantsCount;
    }

    public int getSiteId() {
        return this.siteId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getState() {
        return state;
    }

    public String getTopic() {
        return topic;
    }

    public int getViewerNum() {
        return viewerNum;
    }

    /**
     * Setters store the value as given, with no null or range checks.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLinkMic(int linkMic) {
        this.linkMic = linkMic;
    }

    public void setLivecastId(String livecastId) {
        this.livecastId = livecastId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    public void setParticipantsCount(int participantsCount) {
        this.participantsCount = participantsCount;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Stores the viewer number as given; it is kept separate from `participantsCount` and never
     * derived from it.
     */
    public void setViewerNum(int viewerNum) {
        this.viewerNum = viewerNum;
    }
}
