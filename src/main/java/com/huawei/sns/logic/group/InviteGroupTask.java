/*
 * Answers a team invitation on a background task once ServerCallbackDispatcher reports success,
 * and reports the outcome to an optional Handler. execute builds a LoginCallback and hands it to
 * logoutServer. On success, accepting calls JoinGroupDispatcher.agreeToJoin and routes its result
 * code to handleInviteResult or its SNSException to handleInviteError, while declining stores the
 * notify and sends 245. A successful join merges the team into GroupManager and delivers it in
 * message 241, and failures become 242 or 2730.
 */
package com.huawei.sns.logic.group;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.GroupOperationResult;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.groupmanager.joingroup.JoinGroupDispatcher;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

/**
 * Handles the answer to a team invitation
 *
 */
public class InviteGroupTask
{
    /**
     * May be null, in which case every send is skipped. Messages are sent from the executor thread
     * and handled on the Handler's own looper.
     */
    private Handler handler = null;

    public InviteGroupTask(Handler handler)
    {
        this.handler = handler;
    }

    /**
     * The parameters become Message.what, arg1 and arg2 in that order, so sendHandlerMessage(242,
     * 0, 243) delivers what 242 with arg2 243.
     */
    private void sendHandlerMessage(int resultCode, int what, int arg1) {
        if (handler != null) {
            Message message = handler.obtainMessage(resultCode, what, arg1);
            handler.sendMessage(message);
        }
    }

    /**
     * The error category decides the reply: INNER codes are only logged, HTTP codes send 242 with
     * the extracted code as arg2, and any other code sends 2730 with it as arg1.
     */
    private void handleInviteError(int errCode, GroupNotify notify) {
        int resultCode = ExceptionCodeUtil.extractCode(errCode);
        String errStr;
        if (ExceptionCodeUtil.matchesType(errCode, ExceptionCodeUtil.ExceptionType.INNER)) {
            errStr = "innerErrorCode = " + errCode;
        } else if (ExceptionCodeUtil.matchesType(errCode, ExceptionCodeUtil.ExceptionType.HTTP)) {
            sendHandlerMessage(242, 0, resultCode);
            errStr = "inviteGroup error! resultCode_: " + resultCode;
        } else {
            // For codes 1008 and 1009 the notify is stored before the failure is reported.
            if (resultCode == 1008 || resultCode == 1009) {
                onNotifyFinished(notify);
            }
            sendHandlerMessage(2730, resultCode, 0);
            errStr = "inviteGroup error! responseCode: " + resultCode;
        }

        HwsnsLogger.error("HanlerInviteTask", errStr);
    }

    private void onNotifyFinished(GroupNotify notify) {
        GroupNotifyManager.getInstance().insertNotify(notify);
    }

    /**
     * Result 0 fetches the team from the server and falls back to rebuilding it from the notify.
     * Codes 1 and 2 send 242 with arg2 243 or 244, and any other code sends nothing.
     */
    private void handleInviteResult(GroupNotify notify, int resultCode) {
        if (resultCode == 0) {
            Group group = GroupManager.getInstance().fetchGroupFromServer(notify.getGroupId());

            if (group == null) {
                group = buildGroupFromNotify(notify);
            }

            // Member state 0 is set on whichever Group was found before it is merged and sent
            // under the key keyGroup.
            group.setMemberState(0);
            GroupManager.getInstance().mergeGroup(group);

            if (handler != null) {
                Message message = handler.obtainMessage(241);
                Bundle data = new Bundle();
                data.putParcelable("keyGroup", group);
                message.setData(data);
                handler.sendMessage(message);
            }
        } else {
            if (resultCode == 1) {
                sendHandlerMessage(242, 0,
                    243);
            } else if (resultCode == 2) {
                sendHandlerMessage(242, 0,
                    244);
            }
        }

        // Runs for every result code, failures included.
        onNotifyFinished(notify);
    }

    private LoginCallback createInviteCallback(Context context, GroupNotify notify, boolean agree) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                // The work runs on TaskExecutor2, and the lambda returns null because it yields no
                // result.
                TaskExecutor2.getInstance().submit(canceler -> {
                    if (agree) {
                        try {
                            GroupOperationResult result = JoinGroupDispatcher.agreeToJoin(String.valueOf(notify.getGroupId()));
                            handleInviteResult(notify, result.getResultCode());
                        } catch (SNSException e) {
                            HwsnsLogger.error("HanlerInviteTask", "SNSException, errorCode:"
                                    + e.getErrorCode() + ", errorMsg:" + e.getErrorMsg());
                            handleInviteError(e.getErrorCode(), notify);
                        }
                    } else {
                        onNotifyFinished(notify);
                        sendHandlerMessage(245, 0, 0);
                    }
                    return null;
                });
            }

            @Override
            public void onError(int serverCode, int httpStatus) {
                // A server failure only shows a toast. The notify is not stored and the handler
                // gets no message.
                ToastUtils2.showToastRes(context, SNSHttpCode.getErrResId(serverCode, httpStatus));
            }
        };
    }

    /**
     * Fills a Group from notify fields with status 1 and user role 1. It is used only when the
     * server lookup returns null.
     */
    private Group buildGroupFromNotify(GroupNotify notify) {
        Group group = new Group();
        group.setGroupId(notify.getGroupId());
        group.setGroupName(notify.getInviterName());
        group.setStatus(1);
        group.setAvatarUrl(notify.getJoinMessage());
        group.setDescription(notify.getContent());
        group.setCreateTime(notify.getUserId());
        group.setOwnerId(notify.getUniqueKey());
        group.setUserRole(1);

        return group;
    }

    /**
     * Nothing runs until the dispatcher invokes the callback. isAgree is captured for the
     * background task.
     */
    public void execute(Context context, final GroupNotify groupNotify, boolean isAgree)
    {
        LoginCallback cb = createInviteCallback(context, groupNotify, isAgree);
        ServerCallbackDispatcher.logoutServer(cb);
    }
}
