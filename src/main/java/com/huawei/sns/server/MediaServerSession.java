/*
 * Logs one media-server session in and collapses concurrent attempts into one request. The first
 * doLogin sets requesting and sends LoginMediaServerRequest asynchronously, and calls that arrive
 * while it is out only queue their callbacks. When the reply comes, the sender's callback is
 * handled first. The queued callbacks are then drained under lock, the flag is cleared, and each
 * of them gets the same reply. A success stores the expiry and marks the session active through
 * SiteSession, whose isValid later checks both.
 */
package com.huawei.sns.server;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.SessionInfo2;
import com.huawei.sns.logic.chat.media.LoginMediaServerRequest;
import com.huawei.sns.logic.chat.media.LoginMediaServerResponse;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.logic.login.server.LoginRequestQueue;
import com.huawei.sns.logic.login.server.MediaServerLoginRequest;
import com.huawei.sns.util.protocol.snskit.SNSRequestHelper;
import com.huawei.sns.util.protocol.snskit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaServerSession extends SiteSession {
    /**
     * True only while a login request is out; doLogin and notifyPendingCallbacks change it under
     * lock.
     */
    AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * SessionCache builds each session with a region code and finds it again by this value.
     */
    private String sessionKey;
    /**
     * Callbacks from doLogin calls made while a request was out; guarded by lock.
     */
    private List<LoginCallback> pendingCallbacks = new ArrayList<>();
    private Object lock = new Object();

    public MediaServerSession(String countryCode) {
        super();
        this.sessionKey = countryCode;
    }

    private void addPendingCallback(LoginCallback cb) {
        synchronized (lock) {
            pendingCallbacks.add(cb);
        }
    }

    /**
     * Routes one callback by error code. Code 0 stores the expiry and activates the session before
     * onSuccess. Codes 1003 and 1008 are reported and handed to LoginRequestQueue with the same
     * callback and rcy. Any other code is reported and passed to onError along with
     * result.responseCode. A null reply or a reply of another type returns without calling the
     * callback at all.
     */
    private void handleLoginResponse(LoginCallback callback,
                                     ResponseBean result, String rcy) {
        String tag = "MediaServerSpecificSiteSession";

        if (result == null || !(result instanceof LoginMediaServerResponse)) {
            return;
        }

        LoginMediaServerResponse response = (LoginMediaServerResponse) result;
        if (response.getErrCode() == 0) {
            HwsnsLogger.debug(tag, "login MTS server success");
            this.setExpirySeconds(response.getSessionExpire());
            this.setActive(true);
            callback.onSuccess();
        } else if (response.getErrCode() == 1003) {
            HwsnsLogger.error(tag, "login MTS server st error.");
            OperationBiReporter.getInstance().reportEvent("671400014",
                    "" + response.getErrCode(), "login MTS server st error.");
            LoginRequestQueue.login(MediaServerLoginRequest.getInstance(), callback, rcy);
        } else if (response.getErrCode() == 1008) {
            HwsnsLogger.error(tag, "login MTS server at error.");
            OperationBiReporter.getInstance().reportEvent("671400014",
                    "" + response.getErrCode(), "login MTS server at error.");
            LoginRequestQueue.login(MediaServerLoginRequest.getInstance(), callback, rcy);
        } else {
            OperationBiReporter.getInstance().reportEvent("671400014",
                    "" + response.getErrCode(), "login MTS server error errcode_:" + response.getErrCode()
                            + " response.responseCode : " + result.responseCode);
            HwsnsLogger.error(tag, "login MTS server error errcode_:" + response.getErrCode()
                    + " response.responseCode : " + result.responseCode);
            callback.onError(result.responseCode, response.getErrCode());
        }
    }

    private void notifyPendingCallbacks(ResponseBean result, String rcy) {
        // Handlers run on a copy outside the lock, so a callback can call doLogin, which may add
        // to the list, while this loop runs.
        List<LoginCallback> callbacks = new ArrayList<>();
        synchronized (lock) {
            callbacks.addAll(pendingCallbacks);
            pendingCallbacks.clear();
            // The flag is cleared together with the list, so a later doLogin starts a new request.
            requesting.set(false);
        }

        for (LoginCallback cb : callbacks) {
            handleLoginResponse(cb, result, rcy);
        }
    }

    /**
     * A null account returns without calling the callback. An empty account id fails at once with
     * onError(1008, 86001) and sends nothing.
     */
    public void doLogin(final LoginCallback callback, final String rcy) {
        AccountManager mgr = AccountManager.getInstance();
        String tag = "MediaServerSpecificSiteSession";
        SessionInfo2 sessionInfo = mgr.getAccountForAuth();

        if (sessionInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(sessionInfo.getId())) {
            callback.onError(1008, 86001);
            HwsnsLogger.warn(tag, "doLogin at invalid");
            return;
        }

        // The check and the set share one lock, so of two concurrent callers only one sends, and
        // the other is answered from the same reply.
        synchronized (lock) {
            if (requesting.get()) {
                this.addPendingCallback(callback);
                return;
            }

            requesting.set(true);
        }
        RequestBean request = new LoginMediaServerRequest(
                sessionInfo);
        // rcy is attached only when non-empty; the reply handler reads it back from the request,
        // so handlers get whatever the request carries.
        if (!TextUtils.isEmpty(rcy)) {
            request.setrCY(rcy);
        }

        SNSRequestHelper.requestAsync(request, new ISNSCallBack() {
            @Override
            public void notifyResult(RequestBean request, ResponseBean result) {
                // This runs while requesting is still true, so a doLogin made from this callback
                // is queued and then answered with this same reply on the next line.
                handleLoginResponse(callback, result, request.getrCY());
                notifyPendingCallbacks(result, request.getrCY());
                if (!result.ok()) {
                    OperationBiReporter.getInstance().reportEvent("671400014",
                            "MediaServerSpecificSiteSession_"+result.responseCode,
                            " response.responseCode : " + result.responseCode);
                }
            }
        });
    }

    public String getSessionKey() {
        return sessionKey;
    }

}
