/*
 * Extends the base control response with the joined PK's id, state and participant list, each
 * behind a plain getter and setter.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.List;

/**
 * A PK has been joined: its id, its state and its participants.
 */
public class JoinPkResultNotice extends BaseCtrlRsp {
    private String pkId;

    /**
     * Primitive, so an unset state reads as 0.
     */
    private int pkState;

    /**
     * The setter stores the given list itself, and a null list is kept as null.
     */
    private List<LiveParticipant> pkParticipants;

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public int getPkState() {
        return pkState;
    }

    public void setPkState(int pkState) {
        this.pkState = pkState;
    }

    public List<LiveParticipant> getPkParticipants() {
        return pkParticipants;
    }

    public void setPkParticipants(List<LiveParticipant> pkParticipants) {
        this.pkParticipants = pkParticipants;
    }
}
