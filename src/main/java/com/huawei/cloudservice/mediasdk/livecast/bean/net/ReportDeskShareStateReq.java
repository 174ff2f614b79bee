package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

/**
 * 通知桌面共享开始或者结束的请求消息
 *
 */
public class ReportDeskShareStateReq extends BaseReq {
}
