package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

/**
 * 登录配置的请求
 *
 */
public class LiveProfileReq extends BaseReq {

}
