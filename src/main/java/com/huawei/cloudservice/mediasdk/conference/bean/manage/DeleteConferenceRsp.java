package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseRsp;

/**
 * 取消会议的响应
 */
public class DeleteConferenceRsp extends BaseRsp {
}
