/*
 * Mutable bean describing the destination room of a media relay: room id, user id, user role, an
 * authorization string and ctime. No constructor sets values, so strings start null and ctime and
 * userRole start at 0 until their setters run. An instance is paired with a source description in
 * HRTCMultiRoomMediaRelayConfiguration.
 */
package com.huawei.sparkrtc.models;

public class HRTCDestMultiRoomMediaInfo {
    private String roomId;
    private long ctime;
    private String authorization;
    private String userId;
    /**
     * A plain int, not one of the role enums used by HRTCJoinParam or HRTCConnectInfo, so any int
     * value is accepted here.
     */
    private int userRole;

    public String getAuthorization() {
        return authorization;
    }

    public long getCtime() {
        return ctime;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }
}
