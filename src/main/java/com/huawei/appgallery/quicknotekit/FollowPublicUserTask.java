/*
 * Follows a public user and reports the outcome to an optional Handler as message codes.
 * followPublicUser checks the network, logs in with the token, then runs doTask on TaskDispatcher.
 * doTask calls the follow service, sets the user state to 1, updates the stored user, and posts
 * the caller's messageId plus a local broadcast. Failures go to handleFollowResponse, which sorts
 * the code, reports an event and posts message 256 with the code, except that code 1018 is handled
 * as a success. With no Handler the messages and the broadcast are skipped, but state changes
 * still happen.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.os.Handler;

import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.followpublicuser.FollowPublicUserService;
import com.huawei.sns.os.usermanager.getusersettings.FrdSettings;
import com.huawei.sns.os.usermanager.getusersettings.FrdSettingsLoader;

public class FollowPublicUserTask {
    private static final String TAG = "FollowPublicUserTask";

    /**
     * Stays null when the no-argument constructor is used; every send method checks it first.
     */
    private Handler handler = null;

    public FollowPublicUserTask() {
    }

    public FollowPublicUserTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns Void so it can serve as the task lambda; the result is always null.
     */
    private Void doTask(final long userId, final boolean isReturnFollowBack, final int messageId) {
        try {
            FollowPublicUserService.followPublicUser(String.valueOf(userId), isReturnFollowBack);
            UserManager2.getInstance().setUserState(userId, 1);
            updateAssistantFlag(userId);
            sendResultMessage(messageId);
        } catch (SNSException e) {
            // The failure code goes on with userId and messageId, so a code handled as a success
            // can still post messageId.
            handleFollowResponse(e.getErrorCode(), userId, messageId);
        }
        return null;
    }

    private void notifyFollowFailed() {
        if (handler == null) {
            return;
        }
        // Posted only on the offline path, with no result code attached.
        handler.sendMessage(handler.obtainMessage(259));
    }

    private void sendResultMessage(int msgId) {
        if (handler == null) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(msgId));
        // The broadcast sits behind the Handler check, so without a Handler no follow-change
        // broadcast is sent.
        broadcastFollowChange();
    }

    private void broadcastFollowChange() {
        Intent intent = new Intent("action_follow_state_change");
        BroadcastManager.sendLocalBroadcast(intent);
    }

    private void sendErrorMessage(final int resultCode) {
        if (handler == null) {
            return;
        }
        // The code travels boxed as msg.obj under message 256.
        handler.sendMessage(handler.obtainMessage(256, Integer.valueOf(resultCode)));
    }

    /**
     * 处理获取好友设置标识请求的响应
     *
     * @param userId 好友pid
     */
    private void refreshUserSettings(final long userId) {
        // A failure to fetch settings is only logged; the caller still reports success.
        try {
            FrdSettings frdSettings =
                    FrdSettingsLoader.fetchFrdSettings(String.valueOf(userId));
            UserFriendSettingsTask task = new UserFriendSettingsTask();
            task.applySettings(frdSettings);
        } catch (SNSException e) {
            HwsnsLogger.error(TAG, "processGetFrdSetFlagsReponse exception resultCode = " + e.getErrorCode());
        }
    }

    /**
     * handleFollowResponse
     *
     * @param exceptionCode exceptionCode
     * @param messageId     messageId
     * @param userId        user id
     */
    public void handleFollowResponse(final int exceptionCode, final long userId, final int messageId) {
        // errorCode is derived from exceptionCode and is the value reported and posted, while the
        // type checks test the full exceptionCode.
        int errorCode = ExceptionCodeUtil.extractCode(exceptionCode);
        if (ExceptionCodeUtil.matchesType(exceptionCode, ExceptionCodeUtil.ExceptionType.HTTP)) {
            OperationBiReporter.getInstance().reportEvent("671400009",
                    "FollowPublicUserTask_responseCode",
                    "followPublicUser failed responseCode:" + errorCode);
            sendErrorMessage(errorCode);
            HwsnsLogger.info(TAG, "followPublicUser failed responseCode:" + errorCode);
        } else if (ExceptionCodeUtil.matchesType(exceptionCode, ExceptionCodeUtil.ExceptionType.SNS)) {
            // SNS failures first get a chance to be handled as a success before being reported as
            // errors.
            if (validateResultCode(errorCode, userId, messageId)) {
                return;
            }
            OperationBiReporter.getInstance().reportEvent("671400009",
                    "FollowPublicUserTask_resultCode",
                    "followPublicUser failed resultCode:" + errorCode);
            sendErrorMessage(errorCode);
            HwsnsLogger.info(TAG, "followPublicUser failed resultCode:" + errorCode);
        } else {
            OperationBiReporter.getInstance().reportEvent("671400009",
                    "FollowPublicUserTask_null",
                    "followPublicUser failed, response is null");
            // A code that is neither HTTP nor SNS posts the fixed code 86001.
            sendErrorMessage(86001);
            HwsnsLogger.info(TAG, "followPublicUser failed, response is null");
        }
    }

    private boolean validateResultCode(final int errorCode, final long userId, final int messageId) {
        // Handled like a success, but it reloads the friend settings where doTask updates the
        // assistant flag; it still posts messageId and broadcasts.
        if (errorCode == 1018) {
            UserManager2.getInstance().setUserState(userId, 1);
            refreshUserSettings(userId);
            sendResultMessage(messageId);
            return true;
        }
        return false;
    }

    public void followPublicUser(final int messageId, long selfPid, final long userId,
            final boolean isReturnFollowBack, final String token) {
        // When offline, message 259 is posted and no login is tried.
        if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
            notifyFollowFailed();
            return;
        }
        ServerCallbackDispatcher.loginWithAccount(token, new LoginCallback() {
            @Override
            public void onSuccess() {
                // The follow runs on TaskDispatcher rather than in the login callback; the input
                // is ignored.
                TaskDispatcher.getInstance().submit(input -> doTask(userId, isReturnFollowBack, messageId));
            }

            @Override
            public void onError(int authError, int businessError) {
                // When authError is 0, businessError is posted instead. For example, (0, 7) posts
                // 7 and (3, 7) posts 3.
                if (authError == 0) {
                    authError = businessError;
                }
                sendErrorMessage(authError);
                OperationBiReporter.getInstance().reportEvent("671400007",
                        "FollowPublicUserTask_followPublicUser_onLoginError",
                        "followPublicUser onLoginError,code = " + authError);
                HwsnsLogger.error(TAG, "followPublicUser onLoginError");
            }
        });
    }

    /**
     * 更新标识
     */
    public void updateAssistantFlag(long pid) {
        User user = UserManager2.getInstance().getUserWithDetails(pid);
        if (user == null) {
            HwsnsLogger.warn(TAG, "updateAssistantFlagData user is null");
            return;
        }

        // The record is fetched with details and written back whole, with only the id number
        // changed to "00".
        user.setIdNumber("00");
        UserManager2.getInstance().updateUserRecord(user);
    }
}
