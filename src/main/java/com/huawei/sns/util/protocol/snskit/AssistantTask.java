/*
 * Runs assistant-server requests through SNSTask and recovers from an expired session. When a
 * reply carries errcode_ 1002, preProcess marks the shared ServerSession inactive, logs in again
 * with the stored account data and repeats the original request once. The re-login goes through
 * SNSAgent.sendAssistantRequest, which builds another AssistantTask, so its reply passes through
 * this same preProcess. Excluding LoginAssistantServerResponse there keeps that nested call from
 * starting another re-login.
 */
package com.huawei.sns.util.protocol.snskit;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SessionInfo2;
import com.huawei.sns.logic.login.server.LoginAssistantServerRequest;
import com.huawei.sns.logic.login.server.LoginAssistantServerResponse;
import com.huawei.sns.server.ServerSession;
import com.huawei.sns.util.protocol.snskit.bean.AssistResponseBean;
import com.huawei.sns.util.protocol.snskit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class AssistantTask extends SNSTask {
    /**
     * Static, so every AssistantTask instance waits on the same lock. With the isActive re-check
     * inside it, only the first waiting thread logs in; later ones find the session active and go
     * straight to their retry.
     */
    private static final Object LOCK = new Object();

    /**
     * Per-task counter that passes the check in preProcess only while it is 0, so each task
     * retries at most once.
     */
    private int retryCount = 0;

    public AssistantTask(RequestBean request, ISNSCallBack callBack) {
        super(request, callBack);
    }

    /**
     * Returns true only for a non-login AssistResponseBean whose errcode_ is 1002. As a side
     * effect it marks ServerSession inactive, which tells the locked block in preProcess that a
     * re-login is due.
     */
    private boolean isSessionInvalid(ResponseBean response) {
        if (response == null) {
            return false;
        }
        if (response instanceof LoginAssistantServerResponse) {
            return false;
        }
        if (response instanceof AssistResponseBean) {
            int errorCode = ((AssistResponseBean) response).errcode_;
            if (1002 == errorCode) {
                ServerSession.getInstance().setActive(false);
                return true;
            }
        }
        return false;
    }

    @Override
    public ResponseBean preProcess(ResponseBean result) {
        if (this.isSessionInvalid(result)) {
            synchronized (LOCK) {
                if (!ServerSession.getInstance().isActive()) {
                    HwsnsLogger.error("AssistantTaskEx", "session invalid, begin reLogin:" + this.request.getMethod());
                    SessionInfo2 sessionInfo2 = AccountManager.getInstance().getAccountInfoExtended();
                    // Without a stored id there is nothing to log in with, so the failed original
                    // reply is returned and no retry happens.
                    if (TextUtils.isEmpty(sessionInfo2.getId())) {
                        HwsnsLogger.error("AssistantTaskEx", "at invalid");
                        return result;
                    }
                    LoginAssistantServerRequest reLogin = new LoginAssistantServerRequest(sessionInfo2.getFlag(), sessionInfo2.getNote(), sessionInfo2.getId());
                    ResponseBean response = SNSAgent.sendAssistantRequest(reLogin);
                    // Any other reply type leaves the session inactive, so the retry check below
                    // falls through and the original reply is returned.
                    if (response instanceof LoginAssistantServerResponse) {
                        LoginAssistantServerResponse loginAssistantJsonRsp = (LoginAssistantServerResponse) response;
                        if (loginAssistantJsonRsp.errcode_ == 0) {
                            // Only an errcode_ of 0 stores the new expiry and reactivates the
                            // session, and the retry below depends on that flag.
                            ServerSession.getInstance().setExpirySeconds(loginAssistantJsonRsp.session_expire_);
                            ServerSession.getInstance().setActive(true);
                            HwsnsLogger.error("AssistantTaskEx", "session invalid, reLogin success.");
                        } else {
                            if (response.resultCode_ == 1003) {
                                HwsnsLogger.error("AssistantTaskEx", "reLogin ST ERROR.");
                            }
                            HwsnsLogger.error("AssistantTaskEx", "session invalid, reLogin failed, errcode_:" + loginAssistantJsonRsp.errcode_);
                        }
                    }
                }
            }
            // retry the original request once after a successful re-login
            if (this.retryCount++ < 1) {
                if (ServerSession.getInstance().isActive()) {
                    HwsnsLogger.error("AssistantTaskEx", "retry request.current retry time:" + this.retryCount);
                    // doRequest runs the whole pipeline again, including this preProcess. If that
                    // attempt also fails with 1002, retryCount is already 1, so its reply is
                    // returned as is.
                    return this.doRequest();
                }
            }

            return result;
        }

        return result;
    }

}
