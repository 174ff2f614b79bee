/*
 * Logs in to the social service in the background and, once that succeeds, sends a caller's team
 * request; it also converts group members into team beans and shows error toasts. loginSNS starts
 * a thread that runs LoginTask. LoginTask fills a login request with either an access token from
 * the account service or the session's service token, adds the device id, app id and channel, and
 * sends it. LoginCallback checks the response and only then sends the caller's bean with the
 * caller's listener. On failure it only writes a log, and that listener is never called.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.accountservice.api.IToken;
import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.bean.sns.LoginSNSRequestBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamBaseSNSRequestBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamBaseSNSResponseBean;
import com.huawei.appgallery.teamservice.bean.sns.team.TeamGroupMemberBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;
import com.huawei.sns.welink.group.entry.GroupMemberEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SnsManager2 {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static SnsManager2 instance = new SnsManager2();

    private SnsManager2() {}

    public static SnsManager2 getInstance() {
        return instance;
    }

    public static void loginSNS(final TeamBaseSNSRequestBean bean, final ServerResultListener callback) {
        // Each call starts a new plain thread, with no pool and no limit on concurrent logins.
        new Thread(new LoginTask(bean, callback)).start();
    }

    /**
     * Waits at most five seconds for the account service token. A timeout propagates as
     * TimeoutException, while execution, interrupt and illegal-state failures are logged and
     * turned into an empty string.
     */
    public static String getToken() throws TimeoutException {
        Task<IToken> tokenAGCTask =
                ServiceManager.getManager()
                        .lookup("AccountService")
                        .create(ITokenProvider.class)
                        .getToken(false);
        String token;
        try {
            token = TaskUtils.awaitResultTimed(tokenAGCTask, 5, TimeUnit.SECONDS).getTokenString();
        } catch (ExecutionException e) {
            token = "";
            AppLogger.error("SNSManager", "ExecutionException");
        } catch (InterruptedException e) {
            token = "";
            AppLogger.error("SNSManager", "InterruptedException");
        } catch (IllegalStateException e) {
            token = "";
            AppLogger.error("SNSManager", "IllegalStateException");
        }
        return token;
    }

    /**
     * Sends the caller's request once login has succeeded, and the response goes straight to the
     * caller's listener.
     */
    static void loginSNSInternal(TeamBaseSNSRequestBean bean, ServerResultListener callback) {
        ServerRequestHelper2.getInstance().sendRequest(bean, callback);
    }

    /**
     * Returns a new list with one bean per entry, in input order. A null input yields an empty
     * list rather than null.
     */
    public List<TeamGroupMemberBean> convertMembers(List<GroupMemberEntry> members) {
        List<TeamGroupMemberBean> groupMemberBeanList = new ArrayList<>();
        if (members != null) {
            for (GroupMemberEntry groupMemberEntry : members) {
                TeamGroupMemberBean memberBean = new TeamGroupMemberBean();
                memberBean.setUserNickname(groupMemberEntry.getUserNickName());
                memberBean.setMbNickName(groupMemberEntry.getUserGroupNickname());
                memberBean.setUserRemarkName(groupMemberEntry.getUserRemarkName());
                memberBean.setContactName(groupMemberEntry.getContactName());
                memberBean.setImageURL(groupMemberEntry.getUserImageUrl());
                memberBean.setMbUID(groupMemberEntry.getUserId());
                // Managers get role 0; other members keep whatever role a new bean has by default.
                if (groupMemberEntry.isManager()) {
                    memberBean.setRole(0);
                }
                groupMemberBeanList.add(memberBean);
            }
        }
        return groupMemberBeanList;
    }

    // 显示错误 Toast
    public void showError(Context context, int httpType, int errorCode) {
        int stringId;
        // Codes 1029 and 1046 share one limit message, 1016 shows nothing, and every other code is
        // looked up from the HTTP type and code pair.
        if (errorCode == 1029
                || errorCode == 1046) {
            stringId = TeamServiceStrings.teamservice_contain_limited_text;
        } else if (errorCode == 1016) {
            return;
        } else {
            stringId = SNSHttpCode.getErrResId(httpType, errorCode);
        }
        ToastHelper.showResToast(context, stringId);
    }

    /**
     * Runs off the main thread, because getToken may block for seconds.
     */
    static final class LoginTask implements Runnable {
        /**
         * Kept so the callback can send this original request and listener after login.
         */
        final TeamBaseSNSRequestBean bean;
        final ServerResultListener callback;

        LoginTask(TeamBaseSNSRequestBean bean, ServerResultListener callback) {
            this.bean = bean;
            this.callback = callback;
        }

        @Override
        public void run() {
            LoginSNSRequestBean loginRequest = new LoginSNSRequestBean();
            try {
                // The access-token path is taken only when the token provider interface can be
                // loaded at runtime; otherwise the session's service token is used.
                boolean needToken =
                        PackageUtils.isClassAvailable(
                                "com.huawei.appgallery.accountservice.api.ITokenProvider");
                if (needToken) {
                    loginRequest.getRequestJsonBean().setAccessToken(getToken());
                } else {
                    loginRequest
                            .getRequestJsonBean()
                            .setServiceToken(
                                    UserSession.getInstance().getServiceToken());
                }
            } catch (TimeoutException e) {
                // On timeout no token is set, but the login request below is still sent.
                AppLogger.error("SNSManager", "loginSNSWithRequest TimeoutException");
            }
            loginRequest.getRequestJsonBean().appID = "com.huawei.welinknow";
            loginRequest
                    .getRequestJsonBean()
                    .setDeviceID(UserSession.getInstance().getDeviceId());
            loginRequest.getRequestJsonBean().setChannel("4000600");
            ServerRequestHelper2.getInstance()
                    .sendRequest(loginRequest, new LoginCallback(this));
        }

        class LoginCallback implements ServerResultListener {
            final LoginTask loginTask;

            LoginCallback(LoginTask loginTask) {
                this.loginTask = loginTask;
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {}

            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                // Login counts as successful only if the response is a team SNS response with code
                // 0 and no recorded exception; any other response type fails.
                if (responseBean instanceof TeamBaseSNSResponseBean
                        && responseBean.getResponseCode() == 0
                        && ((TeamBaseSNSResponseBean) responseBean).getCException() == null) {
                    SnsManager2.loginSNSInternal(this.loginTask.bean, this.loginTask.callback);
                } else {
                    AppLogger.error("SNSManager", "Login SNS failed!");
                }
            }
        }
    }
}
