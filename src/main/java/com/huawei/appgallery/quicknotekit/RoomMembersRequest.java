/*
 * Request holding a list of member ids and a room name, exposed through getters only.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;

public class RoomMembersRequest extends ImRequest {
    private ArrayList<Long> memberIds;
    private String roomName;

    public ArrayList<Long> getMemberIds() {
        return memberIds;
    }
    public String getRoomName() {
        return roomName;
    }
    /**
     * Passes null for all three ImRequest constructor arguments.
     */
    protected RoomMembersRequest() {
        super(null, null, null);
    }
}
