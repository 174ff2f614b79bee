package com.huawei.cloudservice.mediasdk.capability.bean;

/**
 * One room of a cross-room media relay: the room, the user in it and the authorization to join.
 */
public class MediaItem {
    public String roomId;

    public int userId;

    public String authorization;

    public String getRoomId() {
        return roomId;
    }

    public int getUserId() {
        return userId;
    }
}
