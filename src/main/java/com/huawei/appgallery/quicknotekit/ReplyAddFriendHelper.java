/*
 * Sends a reply to a friend request and turns the outcome into ReplyListener callbacks, toasts and
 * report events. replyAddFriend builds the request through the listener, connects to the server,
 * then sends it in a TaskExecutor2 task. A result object goes to handleAgreeResponse and an
 * SNSException goes to handleReplyError, with hideLoading called afterwards either way. When an
 * accepted friend has a remark name, loginUser and updateFriendRemark push that remark to the
 * server's settings in a further task.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.usermanager.getusersettings.FrdSettings;
import com.huawei.sns.os.usermanager.replyaddfriend.ReplyAddFriendParams;
import com.huawei.sns.os.usermanager.replyaddfriend.ReplyAddFriendResult;
import com.huawei.sns.os.usermanager.replyaddfriend.ReplyAddFriendSender;
import com.huawei.sns.os.usermanager.updateusersettings.UserSettingsUpdater;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

public class ReplyAddFriendHelper {
    private static final String TAG = "hb3";

    static String getTag() {
        return TAG;
    }

    /**
     * 响应好友请求接口
     *
     */
    public static void replyAddFriend(final Context context,
                                      final FunctionBaseCardBean functionBaseCardBean,
                                      final ReplyListener listener,
                                      final ReplyCallback callback, final String extra) {
        // Returns silently when there is no listener or when createRequest returns null; nothing
        // is shown or sent.
        if (listener == null) {
            return;
        }

        final ReplyAddFriendParams params = listener.createRequest(functionBaseCardBean, extra);
        if (params == null) {
            return;
        }
        ServerCallbackDispatcher.connectServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                listener.showLoading();
                // hideLoading sits in finally, so it runs after both a result and an SNSException.
                TaskExecutor2.getInstance().execute(cancellable -> {
                    try {
                        final ReplyAddFriendResult response = ReplyAddFriendSender.sendReply(params);
                        handleAgreeResponse(listener, callback, params, response);
                    } catch (SNSException e) {
                        handleReplyError(e.getErrorCode(), context, listener, params);
                    } finally {
                        listener.hideLoading();
                    }
                    return null;
                });
            }

            @Override
            public void onError(int responseCode, int rtnCode) {
                // A connection failure hides loading and shows a toast resolved from the response
                // and return codes.
                listener.hideLoading();
                ToastUtils2.showToastRes(context, SNSHttpCode.getErrResId(responseCode, rtnCode));
            }
        });
    }

    public interface ReplyListener {

        ReplyAddFriendParams createRequest(final FunctionBaseCardBean card, final String reply);

        void showLoading();

        void hideLoading();

        void onReplySuccess(ReplyAddFriendParams params);

        void onAgreeSuccess(ReplyAddFriendParams params, String sendTime);

        void onError(int responseCode, int resultCode);

        void onAlreadyFriend();

        void onFriendLimit();

        void onRejected();

        void onAlreadyAccepted();
    }

    public interface ReplyCallback {
        void onFinished();
    }

    /**
     * Fires onReplySuccess when the request's reply value is 1 or the result is 1, and only if
     * AppUtils.isEnabled(). Called with result 0, it fires only for reply 1; called with result 1,
     * it always fires when enabled.
     */
    public static void notifyReplyResult(ReplyAddFriendParams params, ReplyListener listener, int result) {
        if (params != null && listener != null) {
            if ((params.getReply() == 1) || (result == 1)) {
                if (AppUtils.isEnabled()) {
                    listener.onReplySuccess(params);
                }
            }
        }
    }

    /**
     * The type is tested on the raw errorCode, while messages use the extracted code. INNER codes
     * are only logged, and HTTP codes are logged, toasted and reported. Any other code updates
     * AddFriendHelper by uid, then calls listener.onError(0, code) for 1026 or toasts otherwise,
     * and is logged and reported.
     */
    private static void handleReplyError(int errorCode, Context context, ReplyListener listener, ReplyAddFriendParams params) {
        final int emuiCode = ExceptionCodeUtil.extractCode(errorCode);
        if (ExceptionCodeUtil.matchesType(errorCode, ExceptionCodeUtil.ExceptionType.INNER)) {
            HwsnsLogger.info(TAG, "innerErrorCode = " + errorCode);
        } else if (ExceptionCodeUtil.matchesType(errorCode, ExceptionCodeUtil.ExceptionType.HTTP)) {
            final String responseCode = "responseCode:" + emuiCode;
            HwsnsLogger.error(TAG, responseCode);
            ToastUtils2.showToastRes(context, SNSHttpCode.getErrResId(emuiCode, 0));
            OperationBiReporter.getInstance().reportEvent("671400015", TAG + "_" + emuiCode, responseCode);
        } else {
            AddFriendHelper.notifyFriendResult(Long.parseLong(params.getUid()), emuiCode);
            if (1026 == emuiCode) {
                listener.onError(0, emuiCode);
            } else {
                ToastUtils2.showToastRes(context, SNSHttpCode.getErrResId(0, emuiCode));
            }
            final String resultCode = "resultCode:" + emuiCode;
            HwsnsLogger.error(TAG, resultCode);
            OperationBiReporter.getInstance().reportEvent("671400015", TAG + "_" + emuiCode, resultCode);
        }
    }

    private static void handleAgreeResponse(ReplyListener listener, ReplyCallback callback, ReplyAddFriendParams params, ReplyAddFriendResult response) {
        HwsnsLogger.info(TAG, "Agree Friend. ");
        final int result = response.getResult();
        // onFinished fires for every result except 1026, before any listener callback.
        if (callback != null && result != 1026) {
            callback.onFinished();
        }
        // Results 0 and 5 both call onAgreeSuccess with the send time, but only 0 syncs the remark
        // name, and 1 reports already accepted. Results 2, 3 and 4 call onFriendLimit, onRejected
        // and onAlreadyFriend. Any other value does nothing beyond the callback above.
        switch (result) {
            case 0:
                // Only a malformed uid is caught; after it is logged, the agree callback still
                // runs.
                try {
                    final long uid = Long.parseLong(params.getUid());
                    final User user = UserManager2.getInstance().getUserWithDetails(uid);
                    if (!TextUtils.isEmpty(user.getRemarkName())) {
                        loginUser(user);
                    }
                } catch (NumberFormatException e) {
                    HwsnsLogger.error(TAG, "NumberFormatException replyAddFriendRequest.getFrdUID");
                }
                listener.onAgreeSuccess(params, response.getSendTime());
                notifyReplyResult(params, listener, result);
                HwsnsLogger.info(TAG, "ReplyAddFriendResponse success sendTime_:" + (response.getSendTime()));
                break;
            case 1:
                listener.onAlreadyAccepted();
                notifyReplyResult(params, listener, result);
                break;
            case 2:
                listener.onFriendLimit();
                break;
            case 3:
                listener.onRejected();
                break;
            case 4:
                listener.onAlreadyFriend();
                break;
            case 5:
                listener.onAgreeSuccess(params, response.getSendTime());
                notifyReplyResult(params, listener, result);
                break;
            default:
                break;
        }
    }

    /**
     * Connects to the server first and updates the remark only on success; a failure is only
     * logged.
     */
    public static void loginUser(final User user) {
        ServerCallbackDispatcher.connectServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                updateFriendRemark(user);
            }

            @Override
            public void onError(int responseCode, int rtnCode) {
                HwsnsLogger.info(getTag(), "login sns error responseCode: " + responseCode + " rtnCode: " + rtnCode);
            }
        });
    }

    /**
     * Copies the user's remark name into a FrdSettings and submits it. An SNSException is logged,
     * and the task still returns true.
     */
    private static void updateFriendRemark(final User user) {
        TaskExecutor2.getInstance().execute(cancellable -> {
            FrdSettings setting = new FrdSettings(user);
            setting.setRemarkName(user.getRemarkName());
            try {
                UserSettingsUpdater.updateSettings(setting);
            } catch (SNSException e) {
                HwsnsLogger.error(TAG, "updateUserFrdRemarkNameSetting exception. errorCode = " + e.getErrorCode());
            }
            return true;
        });
    }
}
