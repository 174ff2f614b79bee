/*
 * Response listing the participants linked in a PK as a List of LiveParticipant, stored and
 * returned by reference without copying, unlike JoinLiveRoomRsp's participant array.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.List;

/**
 * 查询PK链麦人员列表的结构体实体类
 *
 */
public class QueryPKerRsp extends BaseCtrlRsp {
    private List<LiveParticipant> participants;

    public List<LiveParticipant> getParticipants() {
        return participants;
    }

    public void setParticipants(List<LiveParticipant> participants) {
        this.participants = participants;
    }
}
