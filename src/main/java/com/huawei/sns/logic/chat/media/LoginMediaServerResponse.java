package com.huawei.sns.logic.chat.media;

import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Answer to the login on the media server: the server's error code (0 success, 1003 and 1008
 * for a rejected token) and how many seconds the session stays valid.
 */
public class LoginMediaServerResponse extends ResponseBean {
    public int errcode_;

    public int session_expire_;

    public int getErrCode() {
        return errcode_;
    }

    public int getSessionExpire() {
        return session_expire_;
    }

    @Override
    public String getRespLog() {
        return "LoginMediaServerResponse errcode_:" + errcode_;
    }
}
