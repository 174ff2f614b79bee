/*
 * Result of a PK invitation: the source side's RTC media and a list of destination live RTC media
 * entries.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.List;

public class InvitePKResultRsp extends BaseCtrlRsp {

    /**
     * 待连麦业务域信息
     */
    private List<DstLiveRtcMedia> dstLiveRtcMedias;

    /**
     * 发起连麦业务域信息
     */
    private RtcMedia srcRtcMedia;

    /**
     * Returns the list as stored, or null if it was never set.
     */
    public List<DstLiveRtcMedia> getDstLiveRtcMedias() {
        return dstLiveRtcMedias;
    }

    public RtcMedia getSrcRtcMedia() {
        return srcRtcMedia;
    }

    public void setDstLiveRtcMedias(List<DstLiveRtcMedia> dstLiveRtcMedias) {
        this.dstLiveRtcMedias = dstLiveRtcMedias;
    }

    public void setSrcRtcMedia(RtcMedia srcRtcMedia) {
        this.srcRtcMedia = srcRtcMedia;
    }
}
