// Stand-in for the HRTC (SparkRTC) media engine SDK source room of a media relay.
package com.huawei.sparkrtc.models;

public class HRTCSrcMultiRoomMediaInfo {
    private String roomId;
    private String authorization;
    private String userId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
