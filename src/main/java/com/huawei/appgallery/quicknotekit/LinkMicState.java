/*
 * Mutable holder for a link-mic session: the LiveSessionInfo member and the linkMicTime value,
 * with getters, setters and a reset.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.onlinecourse.impl.liveservice.view.member.StudentGroupMember;

import java.util.List;

public class LinkMicState {
    private LiveSessionInfo member;
    private long linkMicTime;

    public LinkMicState() {
    }

    /**
     * Restores the state of a new instance: a null member and a time of 0.
     */
    public void reset() {
        this.member = null;
        this.linkMicTime = 0L;
    }

    public void updateGroupMembers(List<StudentGroupMember> groupMembers) {
    }

    public void setMember(LiveSessionInfo member) {
        this.member = member;
    }

    public LiveSessionInfo getMember() {
        return this.member;
    }

    public void setLinkMicTime(long linkMicTime) {
        this.linkMicTime = linkMicTime;
    }

    public long getLinkMicTime() {
        return this.linkMicTime;
    }
}
