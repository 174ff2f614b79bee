/*
 * Request on BaseReq holding a waiting room state as a primitive int, 0 until set, and a list of
 * Integer roles that is stored and returned by reference.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import java.util.List;

public class SwitchWaitingRoomStateReq extends BaseReq {
    private int waitRoomState;

    private List<Integer> waitingRoomRoles;

    public int getWaitRoomState() {
        return this.waitRoomState;
    }

    public List<Integer> getWaitingRoomRoles() {
        return this.waitingRoomRoles;
    }

    public void setWaitRoomState(int waitRoomState) {
        this.waitRoomState = waitRoomState;
    }

    public void setWaitingRoomRoles(List<Integer> waitingRoomRoles) {
        this.waitingRoomRoles = waitingRoomRoles;
    }
}
