/*
 * Mutable pair of a room id and a role, both null until their setters run.
 */
package com.huawei.sparkrtc.models;

public class HRTCConnectInfo {
    private String roomId;
    /**
     * Typed as HRTCUserInfo.HRTCRoleType, which is a different enum type from
     * HRTCJoinParam.HRTCRoleType.
     */
    private HRTCUserInfo.HRTCRoleType role;

    public HRTCUserInfo.HRTCRoleType getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }
    public void setRole(HRTCUserInfo.HRTCRoleType role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
