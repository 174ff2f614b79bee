package com.huawei.sns.logic.login.server;

import com.huawei.sns.util.protocol.snskit.bean.AssistResponseBean;

/**
 * Answer to the login on the assistant server: the error code and how many seconds the session
 * stays valid.
 */
public class LoginAssistantServerResponse extends AssistResponseBean {
    public int session_expire_;

    @Override
    public String getRespLog() {
        return "LoginAssistantServerResponse errcode_:" + errcode_;
    }
}
