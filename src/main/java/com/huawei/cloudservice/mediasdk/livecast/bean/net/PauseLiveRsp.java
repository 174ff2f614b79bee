package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

/**
 * 暂停直播的响应
 *
 */
public class PauseLiveRsp extends BaseCtrlRsp {
}
