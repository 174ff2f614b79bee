/*
 * Plain mutable record of one live room session's stats, holding timestamps as longs plus the room
 * id, a stuck flag and a type. It is neither Serializable nor JSON-marked. Every field stays at 0
 * or null until a setter fills it. Nothing ties the timestamps to one another or checks their
 * order.
 */
package com.huawei.appgallery.liveservice.bean;

public class LiveRoomStats {
    /**
     * Any timing derived from these fields is up to the caller; for example, leave time minus join
     * time, and it is only meaningful once both have been set.
     */
    private long joinLiveRoomTime;
    private long leaveTime;
    private String roomId;
    private long startClickLinkMicTime;
    private long startEndLinkTime;
    private long startLinkMicTime;
    /**
     * Kept as a String, not a boolean; the class places no rule on its values.
     */
    private String stuckFlag;
    private String type;

    public long getJoinLiveRoomTime() {
        return this.joinLiveRoomTime;
    }

    public long getLeaveTime() {
        return this.leaveTime;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public long getStartClickLinkMicTime() {
        return this.startClickLinkMicTime;
    }

    public long getStartEndLinkTime() {
        return this.startEndLinkTime;
    }

    public long getStartLinkMicTime() {
        return this.startLinkMicTime;
    }

    public String getStuckFlag() {
        return this.stuckFlag;
    }

    public String getType() {
        return this.type;
    }

    public void setJoinLiveRoomTime(long joinLiveRoomTime) {
        this.joinLiveRoomTime = joinLiveRoomTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStartClickLinkMicTime(long startClickLinkMicTime) {
        this.startClickLinkMicTime = startClickLinkMicTime;
    }

    public void setStartEndLinkTime(long startEndLinkTime) {
        this.startEndLinkTime = startEndLinkTime;
    }

    public void setStartLinkMicTime(long startLinkMicTime) {
        this.startLinkMicTime = startLinkMicTime;
    }

    /**
     * Setters store values as given, with no checks.
     */
    public void setStuckFlag(String stuckFlag) {
        this.stuckFlag = stuckFlag;
    }

    public void setType(String type) {
        this.type = type;
    }
}
