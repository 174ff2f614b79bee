/*
 * Holds the result of a conference query: one ConferenceInformation, a list of them, a current
 * time, and a web socket token with its expiry. QueryConferenceByCodeRsp extends it without
 * changes, so both query responses share these fields.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseRsp;

import java.util.List;

/**
 * 查询会议信息的响应类
 */
public class QueryConferenceRsp extends BaseRsp {
    private ConferenceInformation conferenceInfo;

    /**
     * Kept separate from the single conferenceInfo; nothing here keeps the two in step, so a
     * response can fill either, both or neither.
     */
    private List<ConferenceInformation> conferenceInfos;

    private Long currentTime;

    private String webSocketToken;

    /**
     * Boxed, so it is null when absent; unbox it only after a null check.
     */
    private Integer wsTokenExpireTime;

    public ConferenceInformation getConferenceInfo() {
        return conferenceInfo;
    }

    public List<ConferenceInformation> getConferenceInfos() {
        return conferenceInfos;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public String getWebSocketToken() {
        return webSocketToken;
    }

    public Integer getWsTokenExpireTime() {
        return wsTokenExpireTime;
    }

    public void setConferenceInfo(final ConferenceInformation conferenceInfo) {
        this.conferenceInfo = conferenceInfo;
    }

    public void setConferenceInfos(final List<ConferenceInformation> conferenceInfos) {
        this.conferenceInfos = conferenceInfos;
    }

    public void setCurrentTime(final Long currentTime) {
        this.currentTime = currentTime;
    }

    public void setWebSocketToken(final String webSocketToken) {
        this.webSocketToken = webSocketToken;
    }

    public void setWsTokenExpireTime(final Integer wstokenExpireTime) {
        this.wsTokenExpireTime = wstokenExpireTime;
    }
}
