/*
 * Holds the conference id and password used to join a conference; both stay null until their
 * setters are called.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean;

/**
 * 加入会议所需的参数
 *
 */
public class JoinUConfParam {
    /**
     * conferenceId
     */
    private String conferenceId;

    /**
     * conferencePwd
     */
    private String conferencePwd;

    public String getConferenceId() {
        return conferenceId;
    }

    public String getConferencePwd() {
        return conferencePwd;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setConferencePwd(String conferencePwd) {
        this.conferencePwd = conferencePwd;
    }
}
