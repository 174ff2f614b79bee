/*
 * Requests one conference by identifier, with an int returnWsToken that is 0 until set; both
 * fields are stored as given without checks.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseReq;

/**
 * 查询会议信息的请求类
 */
public class QueryConferenceReq extends BaseReq {
    private String conferenceId;

    private int returnWsToken;

    public String getConferenceId() {
        return conferenceId;
    }

    public int getReturnWsToken() {
        return returnWsToken;
    }

    public void setConferenceId(final String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setReturnWsToken(final int returnWsToken) {
        this.returnWsToken = returnWsToken;
    }
}
