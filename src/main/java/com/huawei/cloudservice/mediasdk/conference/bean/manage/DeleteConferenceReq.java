/*
 * Carries the identifier of the conference to cancel on top of whatever BaseReq holds; it is null
 * until setConferenceId is called.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

/**
 * 取消预约的请求类
 */
public class DeleteConferenceReq extends BaseReq {
    private String conferenceId;

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(final String conferenceId) {
        this.conferenceId = conferenceId;
    }
}
