package com.huawei.cloudservice.mediasdk.conference.bean.manage;

/**
 * 通过接入码查询会议的响应体
 */
public class QueryConferenceByCodeRsp extends QueryConferenceRsp {
}
