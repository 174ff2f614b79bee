/*
 * Carries an access code and a conference identifier, plus an int returnWsToken, for a conference
 * query; this class requires neither string.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

/**
 * 通过接入码查询会议的请求体
 */
public class QueryConferenceByCodeReq extends BaseReq {

    private String accessCode;
    private String conferenceId;
    /**
     * A primitive, so it is 0 when never set; this class gives no meaning to any value.
     */
    private int returnWsToken;

    public String getAccessCode() {
        return accessCode;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public int getReturnWsToken() {
        return returnWsToken;
    }

    public void setAccessCode(final String accessCode) {
        this.accessCode = accessCode;
    }

    public void setConferenceId(final String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setReturnWsToken(final int returnWsToken) {
        this.returnWsToken = returnWsToken;
    }
}
