/*
 * Response to a live-room participant query, pairing a participant list with a cursor string, the
 * same shape QueryBlockParticipantsRsp uses for blocked participants.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.List;

/**
 * 查询直播间参会人列表响应
 *
 */
public class QueryUserListRsp extends BaseCtrlRsp {

    private String cursor;

    private List<LiveParticipant> participants;

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this response.
     */
    public List<LiveParticipant> getParticipants() {
        return participants;
    }

    public void setParticipants(List<LiveParticipant> participants) {
        this.participants = participants;
    }

    /**
     * Delegates to BaseCtrlRsp; cursor and participants are not compared by this override, and
     * hashCode mirrors it.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
