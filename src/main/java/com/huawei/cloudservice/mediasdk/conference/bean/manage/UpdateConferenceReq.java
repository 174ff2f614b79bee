/*
 * Adds the identifier of the conference to change to every scheduling field inherited from
 * ScheduleConferenceReq.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

/**
 * 修改会议的请求类
 */
public class UpdateConferenceReq extends ScheduleConferenceReq {
    private String conferenceId;

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(final String conferenceId) {
        this.conferenceId = conferenceId;
    }
}
