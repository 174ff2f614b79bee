/*
 * Mutable request in which each field is set and read through a plain setter and getter, with no
 * checks and no defaults beyond Java's own. A caller fills in the room, join code, site, country,
 * terminal type, token, media uid and extensions that it needs before the request is used.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import java.util.Map;

/**
 * The request to join a live: the room, the join code, who joins from where, and the business
 * token.
 */
public class JoinLiveBaseReq {
    private String liveRoomId;

    private String joinCode;

    private String siteId;

    private String countryCode;

    /**
     * Boxed, so it stays null when no terminal type is set.
     */
    private Integer terminalType;

    private String businessToken;

    /**
     * Primitive, so an unset media uid reads as 0 rather than null.
     */
    private int mediaUid;

    /**
     * Free-form string pairs; the setter stores the caller's map itself, so later changes to that
     * map show through getExtensions.
     */
    private Map<String, String> extensions;

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getJoinCode() {
        return joinCode;
    }

    public void setJoinCode(String joinCode) {
        this.joinCode = joinCode;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Integer getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(Integer terminalType) {
        this.terminalType = terminalType;
    }

    public String getBusinessToken() {
        return businessToken;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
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
}
