package com.huawei.cloudservice.mediasdk.conference.bean.manage;

/**
 * 修改会议的回复体
 */
public class UpdateConferenceRsp extends ScheduleConferenceRsp {
}
