/*
 * Fetches a user's profile and assistant details from the server and reports each stage to a UI
 * Handler through numbered messages. fetchOtherUserInfo logs in, fetches the user on a dispatcher
 * task, then sends message 44291 and calls requestAssistantInfo. That path connects to the server
 * through AssistantInfoLoginCallback, whose AssistantInfoRequestAction sends the request and calls
 * back into handleAssistantInfoResponse. handleAssistantInfoResponse saves the user on every
 * branch, stores the assistant on success and ends with 44294 or 44293. The only shared state is
 * the Handler; each send is skipped when it is null.
 */
package com.huawei.sns.logic.chat.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.FriendListSyncManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.logic.chat.manager.AssistantManager;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.chat.Assistant;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.data.UserRemark;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.getotheruserinfo.OtherUserInfoFetcher;
import com.huawei.sns.server.assistant.GetAssistantInfoResponse;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * assistant detail task
 *
 */
public class AssistantDetailTask {
    /**
     * Target for every progress and result message; null turns all sends into no-ops.
     */
    private Handler handler = null;

    /**
     * assistant detail task
     *
     * @param handler handler
     */
    public AssistantDetailTask(Handler handler) {
        setHandler(handler);
    }

    /**
     * Final success signal, sent only after the user and assistant have both been stored.
     */
    private void sendCompleteMessage() {
        if (handler != null) {
            Message message = handler.obtainMessage(44294);
            message.sendToTarget();
        }
    }

    /**
     * send message
     *
     * @param what int
     * @param rc rc
     * @param rtc rtc
     */
    final void sendMessage(int what, int rc, int rtc) {
        // Also called by AssistantInfoLoginCallback; rc and rtc travel as arg1 and arg2, so
        // receivers tell apart the sources by the what code and which argument is set.
        if (handler != null) {
            Message message = handler.obtainMessage(what, rc, rtc);
            message.sendToTarget();
        }
    }

    private void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The login outcome is handled asynchronously by AssistantInfoLoginCallback, which keeps this
     * task and the user for the later request or save.
     */
    private void requestAssistantInfo(User user) {
        ServerCallbackDispatcher.connectServer(new AssistantInfoLoginCallback(this, user));
    }

    /**
     * The old and new names go in a Bundle rather than in the message arguments, because arg1 and
     * arg2 only carry ints.
     */
    private void sendNicknameChange(String oldName, String newName) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = 44295;

            Bundle bundle = new Bundle();
            bundle.putString("bundleKeyOldNickname", oldName);
            bundle.putString("bundleKeyNewNickname", newName);

            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    private void sendStartMessage() {
        if (handler != null) {
            Message message = handler.obtainMessage(44291);
            message.sendToTarget();
        }
    }

    /**
     * 负责保存用户信息
     */
    final void saveUser(final User user) {
        // A null user can arrive when the profile fetch returned no UserRemark; it is skipped here
        // rather than stored.
        if (user!=null){
            UserManager2.getInstance().updateUserAndNotify(user);
        }

    }

    /**
     * fetch other user info
     *
     * @param userId user id
     */
    public void fetchOtherUserInfo(long userId) {
        final long userId1 = userId;
        // On success the profile fetch runs on a dispatcher thread, since the fetcher call is
        // synchronous and can throw SNSException.
        LoginCallback loginCallback = new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().execute((Transformer<Boolean>) cancellable -> {
                    try {

                        OtherUserInfoFetcher fetcher = new OtherUserInfoFetcher();
                        UserRemark r = fetcher.fetchSingleUser(userId1, 0, 0, "");
                        // The start message is sent only once the fetch has returned without
                        // throwing, so a failed fetch yields 44290 instead of 44291.
                        sendStartMessage();
                        requestAssistantInfo(r == null ? null : r.getUser());
                    } catch (SNSException e) {
                        HwsnsLogger.error("AssistantDetailTask", "getOtherUserInfo meet error, errorCode: " +
                                e.getErrorCode());
                        // For code -2 the error message is tried as an int, e.g. "403" gives
                        // sendMessage(44290, 403, 0); a non-numeric or null message falls back to
                        // arg1 = -2.
                        if (e.getErrorCode() == -2) {
                            try {
                                sendMessage(44290,
                                        Integer.parseInt(e.getErrorMsg()), 0);
                            } catch (NumberFormatException nfe1) {
                                sendMessage(44290, e.getErrorCode(), 0);
                            }
                        } else {
                            // Code 1005 for a system user also starts a friend-list sync. Other
                            // codes, including 1005, are sent as arg2 with arg1 = 0.
                            if (e.getErrorCode() == 1005 && UserManager2.getInstance().isSystemUser(userId1)) {
                                FriendListSyncManager.getInstance().
                                        syncGetSameSiteFrdList(null, false, false);
                            }
                            sendMessage(44290, 0, e.getErrorCode());
                        }
                    }
                    return true;
                });
            }

            @Override
            public void onError(int rc, int rtc) {
                // Login failure is reported as 44289 with the login codes, and no fetch is
                // attempted.
                sendMessage(44289, rc, rtc);
                HwsnsLogger.error("AssistantDetailTask",
                        "GetOtherUserInfo onLoginError , rc=" + rc + ", rtc=" + rtc);
            }
        };
        ServerCallbackDispatcher.loginWithAccount(null, loginCallback);
    }

    /**
     * handle assistant info response
     *
     * @param response response
     * @param user user
     */
    protected void handleAssistantInfoResponse(ResponseBean response, User user) {
        // responseCode 0 only means the transport succeeded; the body must still be a
        // GetAssistantInfoResponse with errcode_ 0.
        if (response.responseCode == 0) {
            GetAssistantInfoResponse resp = null;
            if (response instanceof GetAssistantInfoResponse) {
                resp = (GetAssistantInfoResponse) response;
            }
            // On a bad body the user is still saved. The message carries (0, errcode_) when
            // errcode_ is set, or (0, resultCode_) when the type is wrong, since responseCode is 0
            // here.
            if (resp == null || resp.errcode_ != 0) {
                saveUser(user);
                String errorMessage;
                if (resp != null) {
                    errorMessage = "GetAssistantInfo error! errcode_ == " + resp.
                            errcode_;
                    sendMessage(44293, 0,
                            resp.errcode_);
                } else {
                    errorMessage = "GetAssistantInfo error! getAssistantInfoResponse null.";
                    sendMessage(44293,
                            response.responseCode, response.resultCode_);
                }
                HwsnsLogger.error("AssistantDetailTask", errorMessage);
                return;
            }

            Assistant assistant = new Assistant();
            assistant.setUserId(user.getUserId());
            assistant.setEntryInfo(resp.getChannel(), resp.getDefaultMsg(),
                    resp.getCompany(), resp.getIntroduction(), resp.getMenu());
            assistant.setNickName(resp.getAccountName());
            assistant.parseAppInfo(resp.getAppInfo());
            // The stored user is read before saveUser below, so the comparison uses the nickname
            // held before this update; a change is reported only when both names are non-empty and
            // differ.
            User temp = UserManager2.getInstance().getUserWithDetails(user.getUserId());
            if (temp != null && !TextUtils.isEmpty(assistant.getNickName())
                    && !TextUtils.isEmpty(temp.getNickName())
                    && !temp.getNickName()
                    .equals(assistant.getNickName())) {
                sendNicknameChange(temp.getNickName(), assistant.getNickName());
            }
            // An empty but non-null server name still replaces the user's nickname; only null
            // keeps the old one.
            if (assistant.getNickName() != null) {
                user.setNickName(assistant.getNickName());
            }
            // The user is saved before the assistant is stored, and only then is 44294 sent, so
            // receivers of that message can read both.
            saveUser(user);
            AssistantManager.getInstance().insertOrUpdateAssistant(assistant);
            sendCompleteMessage();
        } else {
            // A non-zero transport code is reported to analytics and still saves the user; it
            // sends 44293 with the code as arg1.
            OperationBiReporter.getInstance().reportEvent("671400010",
                    "AssistantDetailTask_errcode",
                    "GetAssistantInfo error, response.responseCode != SNSHttpCode.OK errcode_ == "
                            + response.responseCode);
            saveUser(user);
            sendMessage(44293, response.responseCode, 0);
            HwsnsLogger.error("AssistantDetailTask",
                    "GetAssistantInfo error, response.responseCode != SNSHttpCode.OK errcode_ == "
                            + +response.responseCode);
        }
    }
}
