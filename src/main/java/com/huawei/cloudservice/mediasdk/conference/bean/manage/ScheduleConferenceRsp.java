/*
 * Returns the ConferenceInformation of a scheduled conference; UpdateConferenceRsp reuses it
 * unchanged.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseRsp;

/**
 * 预约会议的响应类
 */
public class ScheduleConferenceRsp extends BaseRsp {
    /**
     * Package-private, so other classes in this package can read and write it directly.
     */
    ConferenceInformation conferenceInfo;

    public ConferenceInformation getConferenceInfo() {
        return conferenceInfo;
    }

    public void setConferenceInfo(final ConferenceInformation conferenceInfo) {
        this.conferenceInfo = conferenceInfo;
    }
}
