/*
 * Submits a request to join a group and reports the outcome to an optional Handler. applyJoinGroup
 * wraps the work in a LoginCallback that is passed to ServerCallbackDispatcher.logoutServer. Its
 * onSuccess submits buildApplyRunnable to TaskDispatcher, which calls
 * JoinGroupDispatcher.applyToJoin and turns the result, or the SNSException it throws, into a
 * message.
 */
package com.huawei.sns.logic.group;

import android.os.Handler;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.GroupOperationResult;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.groupmanager.joingroup.JoinGroupDispatcher;

/**
 * 申请加群任务
 *
 */
public class ApplyJoinGroupTask {
    private Handler handler = null;

    public ApplyJoinGroupTask(Handler handler) {
        setHandler(handler);
    }

    /**
     * INNER codes are only logged. HTTP codes send 2730 with the extracted code in arg1, and any
     * other type sends 197 with it in arg2, the same message used for a non-zero applyToJoin
     * result.
     */
    private void handleApplyError(int applyCode) {
        int exceptionCode = ExceptionCodeUtil.extractCode(applyCode);
        if (ExceptionCodeUtil.matchesType(applyCode, ExceptionCodeUtil.ExceptionType.INNER)) {
            HwsnsLogger.error("ApplyJoinGroupTask", "innerErrorCode = " + applyCode);
        } else if (ExceptionCodeUtil.matchesType(applyCode, ExceptionCodeUtil.ExceptionType.HTTP)) {
            // Http请求失败
            sendMessage(2730, exceptionCode, 0);
            HwsnsLogger.error("ApplyJoinGroupTask", "requestGroupInfo error! responseCode: " + exceptionCode);
        } else {
            sendMessage(197, 0, exceptionCode);
            HwsnsLogger.error("ApplyJoinGroupTask", "requestGroupInfo error! resultCode_: " + exceptionCode);
        }
    }

    private void sendMessage(int what, int arg1, int arg2) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, arg1, arg2));
        }
    }

    private void setHandler(Handler handler) {
        this.handler = handler;
    }

    private LoginCallback createApplyTask(final int responseCode, final long groupId,
        final String label, final Group group) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance()
                        .submit(buildApplyRunnable(responseCode, groupId, label, group));
            }

            @Override
            public void onError(int resultCode_, int responseCode_) {
                // A zero resultCode_ sends nothing, so this error path can end with no message
                // reaching the handler.
                if (resultCode_ != 0) {
                    sendMessage(2730, resultCode_,
                        responseCode_);
                }
            }
        };
    }

    /**
     * The caller chooses the success message code. On result 0 the group is refreshed from the
     * server and responseCode is sent as the message's what, with both args 0.
     */
    private Transformer<Boolean> buildApplyRunnable(final int responseCode, final long groupId,
        final String label, final Group group) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                try {
                    // The second argument is fixed at 0 and the group's level is read here, so
                    // group must be non-null.
                    GroupOperationResult result = JoinGroupDispatcher.applyToJoin(
                            String.valueOf(groupId), 0, label,
                            group.getLevel());
                    if (result.getResultCode() == 0) {
                        GroupManager.getInstance().fetchGroupFromServer(groupId);
                        sendMessage(responseCode, 0, 0);
                    } else {
                        sendMessage(197, 0,
                            result.getResultCode());
                    }
                    // The note is saved even when applyToJoin returned a non-zero code, but not
                    // when it threw. An empty or null label leaves the saved note unchanged.
                    if (!TextUtils.isEmpty(label)) {
                        SettingManager.getInstance().saveSettingAsync("applyJoinGroupNote",
                            label);
                    }
                } catch (SNSException e) {
                    HwsnsLogger.error("ApplyJoinGroupTask", "SNSException, errorCode:" + e.getErrorCode()
                            + ", errorMsg:" + e.getErrorMsg());
                    handleApplyError(e.getErrorCode());
                }
                return true;
            }
        };
    }

    /**
     * 申请加群
     *
     */
    public void applyJoinGroup(int responseCode, long groupId, String label, Group group) {
        LoginCallback callback = createApplyTask(responseCode, groupId, label, group);
        ServerCallbackDispatcher.logoutServer(callback);
    }
}
