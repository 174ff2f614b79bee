/*
 * Extends SNSTask for SNS-server requests with session recovery and login bookkeeping. When a
 * non-login reply has responseCode 0 and resultCode_ 1002, preProcess marks SnsSession inactive.
 * One thread under the static LOCK then sends a SocialLoginServerRequest built from the stored
 * account data and applies the login reply to the session and account state, and the task repeats
 * its request once. For login requests run through execute, onPostProcess records the new session
 * and asks FriendListSyncManager for the friend list.
 */
package com.huawei.sns.util.protocol.snskit;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.FriendListSyncManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.appgallery.quicknotekit.SessionInfo2;
import com.huawei.appgallery.quicknotekit.TaskCallback;
import com.huawei.sns.logic.login.server.BaseLoginServerResponse;
import com.huawei.sns.logic.login.server.SocialLoginServerRequest;
import com.huawei.sns.logic.login.server.SocialLoginServerResponse;
import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.server.SnsSession;
import com.huawei.sns.util.protocol.snskit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.HashMap;
import java.util.Map;

public class SNSTaskEx extends SNSTask {
    private static final Object LOCK = new Object();

    /**
     * Per-task counter that limits each task to one retry after a re-login.
     */
    private int retryCount = 0;

    public SNSTaskEx(RequestBean request, ISNSCallBack callBack) {
        super(request, callBack);
    }

    /**
     * Applies a successful login reply: session expiry and timeout, group limit and user id, and
     * marks the session active. A non-zero resultCode_ is only logged and reported, which leaves
     * the session inactive so preProcess does not retry.
     */
    private void postProcess(ResponseBean responseBean) {
        if (responseBean == null) {
            HwsnsLogger.warn("SNSTaskEx", "dealResultCode responseBean is null");
            return;
        }
        if (responseBean.resultCode_ == 0) {
            BaseLoginServerResponse snsLoginRspJson = new SocialLoginServerResponse();
            if (responseBean instanceof SocialLoginServerResponse) {
                snsLoginRspJson = (SocialLoginServerResponse) responseBean;
            }
            if (snsLoginRspJson.getLoginSNSRsp() == null) {
                return;
            }
            SnsSession.getInstance().setExpirySeconds(snsLoginRspJson.getLoginSNSRsp().getSessionValidTime());
            SnsSession.getInstance().setActive(true);
            SnsSession.getInstance().setTimeoutSeconds(snsLoginRspJson.getLoginSNSRsp().getFullSyncPeriod());
            ParamManager.getInstance().setLimit(snsLoginRspJson.getLoginSNSRsp().getGrpLimit());
            AccountManager.getInstance().setUserId(snsLoginRspJson.getLoginSNSRsp().getUserID());
            HwsnsLogger.warn("SNSTaskEx", "session invalid, reLogin success.");
        } else {
            if (responseBean.resultCode_ == 1004 || responseBean.resultCode_ == 1039) {
                HwsnsLogger.error("SNSTaskEx", "reLogin ST or AT ERROR, error desc = " + responseBean.getResponseErrorMsg());
            }
            OperationBiReporter.getInstance().reportEvent("671400015", "" + responseBean.resultCode_, "session invalid, reLogin failed, resultCode:" + responseBean
                    .resultCode_);
            HwsnsLogger.warn("SNSTaskEx", "session invalid, reLogin failed, resultCode:" + responseBean
                    .resultCode_);

        }
    }

    /**
     * Returns true in the session-expired case and marks SnsSession inactive as a side effect.
     * Login replies are excluded so the nested re-login request cannot start another re-login.
     */
    private boolean notifyResult(ResponseBean response) {
        if (response != null && !(response instanceof SocialLoginServerResponse) && response.responseCode == 0 && response.resultCode_ == 1002) {
            SnsSession.getInstance().setActive(false);
            return true;
        }
        return false;
    }

    @Override
    public void onResult(ResponseBean response) {
    }

    /**
     * Only login requests get onPostProcess, and only when they run through execute.
     */
    @Override
    protected boolean needsPostProcess(RequestBean request) {
        return request instanceof SocialLoginServerRequest;
    }

    @Override
    public ResponseBean preProcess(ResponseBean result) {
        if (this.notifyResult(result)) {
            synchronized (LOCK) {
                // Re-checked under the lock: a thread that waited while another thread re-logged
                // in finds the session active and skips straight to its retry.
                if (!SnsSession.getInstance().isActive()) {
                    HwsnsLogger.error("SNSTaskEx", "session invalid, begin reLogin:" + this.request.getMethod());
                    SessionInfo2 sessionInfo2 = AccountManager.getInstance().getAccountInfoExtended();
                    if (TextUtils.isEmpty(sessionInfo2.getId())) {
                        HwsnsLogger.error("SNSTaskEx", "at invalid");
                        return result;
                    }
                    // The map is passed as HashMap.toString text, not as JSON.
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("type", 1);
                    param.put("token", "NONE");

                    SocialLoginServerRequest reLogin = new SocialLoginServerRequest(sessionInfo2.getFlag(), sessionInfo2.getNote(), sessionInfo2.getId(), param.toString(), null);
                    // Runs on this thread. This nested execute already runs onPostProcess for the
                    // login reply, so on success the session fields are set there and then again
                    // by postProcess below.
                    ResponseBean response = SNSAgent.runSNSRequestSimple(reLogin);

                    // A transport failure is only reported; the session stays inactive and the
                    // retry below is skipped.
                    if (response.responseCode == 0) {

                        if (response instanceof SocialLoginServerResponse) {
                            postProcess(response);
                        }
                    } else {
                        OperationBiReporter.getInstance().reportEvent("671400015", "SNSTaskEx_" + response.responseCode, "session invalid, reLogin failed.");
                        HwsnsLogger.warn("SNSTaskEx", "session invalid, reLogin failed.");
                    }
                }
            }
            // retry the original request once after a successful re-login
            if (this.retryCount++ < 1) {
                if (SnsSession.getInstance().isActive()) {
                    HwsnsLogger.error("SNSTaskEx", "retry request.current retry time:" + this.retryCount);
                    // A request built before login may carry userID_ 0. It is filled from the id
                    // that the re-login stored, and a non-zero id is kept.
                    if (this.request instanceof SNSRequestBean) {
                        SNSRequestBean snsRequest = (SNSRequestBean) this.request;
                        if (snsRequest.userID_ == 0) {
                            snsRequest.userID_ = AccountManager.getInstance().getUserId();
                        }
                    }
                    return this.doRequest();
                }
            }

            return result;
        }

        return result;
    }


    /**
     * Checks the transport responseCode first and then the server resultCode_, reporting each
     * failure under its own code. A success without login data changes nothing.
     */
    @Override
    protected void onPostProcess(ResponseBean response) {
        if (response instanceof SocialLoginServerResponse) {
            if (response.responseCode == 0) {
                if (response.resultCode_ == 0) {
                    SocialLoginServerResponse snsLoginRspJson = (SocialLoginServerResponse) response;
                    if (snsLoginRspJson.getLoginSNSRsp() != null) {
                        SnsSession.getInstance().setExpirySeconds(snsLoginRspJson.getLoginSNSRsp().getSessionValidTime());
                        AccountManager.getInstance().setUserId(snsLoginRspJson.getLoginSNSRsp().getUserID());
                        SnsSession.getInstance().setActive(true);
                        SnsSession.getInstance().setTimeoutSeconds(snsLoginRspJson.getLoginSNSRsp().getFullSyncPeriod());
                        ParamManager.getInstance().setLimit(snsLoginRspJson.getLoginSNSRsp().getGrpLimit());
                        HwsnsLogger.info("SNSTaskEx", "Login sns success.");
                        FriendListSyncManager.getInstance().getAllSiteFrdListAsync((TaskCallback) null, false, true);
                    }
                } else {
                    OperationBiReporter.getInstance().reportEvent("671400015", "" + response.resultCode_, "setLoginSucc failed, resultCode_:" + response
                            .resultCode_);

                }
            } else {
                OperationBiReporter.getInstance().reportEvent("671400015", "" + response.responseCode, "setLoginSucc failed, responseCode:" + response
                        .responseCode);

            }
        }
    }

}
