/*
 * Notice that a new user joined a PK, giving the PK id, a nullable state code and the list of PK
 * participants' media details.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.List;

/**
 * 有新用户表示加入PK的通知响应结构体
 *
 */
public class PKUserJoinNotice extends BaseCtrlRsp {

    private List<DstLiveRtcMediaNotice> pkParticipants;

    private String livePKId;

    private Integer pkState;

    /**
     * Returns the pkParticipants field; the accessor pair is named DstPKInvitees, so trace uses by
     * that name rather than the field's.
     */
    public List<DstLiveRtcMediaNotice> getDstPKInvitees() {
        return pkParticipants;
    }

    public void setDstPKInvitees(List<DstLiveRtcMediaNotice> pkParticipants) {
        this.pkParticipants = pkParticipants;
    }

    public String getLivePKId() {
        return livePKId;
    }

    public void setLivePKId(String livePKId) {
        this.livePKId = livePKId;
    }

    public Integer getPkState() {
        return pkState;
    }

    public void setPkState(Integer pkState) {
        this.pkState = pkState;
    }
}
