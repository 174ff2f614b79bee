package com.huawei.cloudservice.mediasdk.mediacall.bean;

import com.huawei.cloudservice.mediasdk.mediacall.bean.model.P2PChannel;

/**
 * 发起呼叫请求体
 *
 */
public class ApplyChannelReq extends P2PChannel {
}
