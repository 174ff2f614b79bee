package com.huawei.cloudservice.mediasdk.mediacall.bean;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseRsp;

/**
 * 挂断响应体
 *
 */
public class EndChannelRsp extends BaseRsp {
}
