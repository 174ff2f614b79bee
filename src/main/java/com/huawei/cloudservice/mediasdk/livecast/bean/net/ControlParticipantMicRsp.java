package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

/**
 * ControlParticipantMicRsp
 */
public class ControlParticipantMicRsp extends BaseCtrlRsp {

}
