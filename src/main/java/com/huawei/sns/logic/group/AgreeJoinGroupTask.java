/*
 * Agrees to group join requests and invitations on a background dispatcher and reports each
 * outcome to an optional Handler as a message. Each public entry method builds a LoginCallback and
 * hands it to ServerCallbackDispatcher.logoutServer. Its onSuccess submits the server call to
 * TaskDispatcher, and its onError posts message 4850 with the two codes. A successful call updates
 * local state through GroupManager or GroupNotifyManager before the outcome message is sent, and a
 * failure is routed through handleAgreeError or handleRejectError. The handler field is the only
 * shared state and may be null, in which case every outcome is dropped without notice.
 */
package com.huawei.sns.logic.group;

import android.os.Handler;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.GroupOperationResult;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.sns.logic.group.os.SNSGroupException;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.groupmanager.joingroup.JoinGroupDispatcher;
import com.huawei.sns.server.group.RejectGrpApplyRequest;
import com.huawei.sns.server.group.RejectGrpApplyResponse;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 同意加群或群申请功能.
 *
 */
public class AgreeJoinGroupTask {
    private Handler handler = null;

    public AgreeJoinGroupTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Splits an SNSException code by its type. INNER codes are only logged and send no message.
     * HTTP codes go out as 4850 with the extracted code in arg1, and any other type goes out as
     * 4850 with it in arg2, so the receiver can tell a transport failure from a server result code
     * by which argument is non-zero.
     */
    private void handleAgreeError(int errorCode) {
        int responseCode = ExceptionCodeUtil.extractCode(errorCode);
        if (ExceptionCodeUtil.matchesType(errorCode, ExceptionCodeUtil.ExceptionType.INNER)) {
            HwsnsLogger.error("AgreeJoinGroupTask", "innerErrorCode = " + errorCode);
        } else if (ExceptionCodeUtil.matchesType(errorCode, ExceptionCodeUtil.ExceptionType.HTTP)) {
            HwsnsLogger.error("AgreeJoinGroupTask", "responseCode: " + responseCode);
            sendMessage(4850, responseCode, 0);
        } else {
            sendMessage(4850, 0, responseCode);
        }
    }

    /**
     * Reports a failed request from the agree-apply path as message 4852, with the response code
     * in arg1 and the result code in arg2.
     */
    private void handleRejectError(int responseCode_, int resultCode_) {
        sendMessage(4852, responseCode_, resultCode_);
        HwsnsLogger.error("AgreeJoinGroupTask", "parseRejectGrpApply error! responseCode: " + responseCode_
                + "resultCode_: " + resultCode_);
    }

    private void sendMessage(int what, int arg1, int arg2) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, arg1, arg2));
        }
    }

    /**
     * On result code 0 the group is refreshed from the server, or built from its id alone when the
     * fetch returns null, then given member state 0 and merged into GroupManager. Message 4849
     * carries the result code in arg1 whatever its value, so a non-zero code reaches the handler
     * without any local change.
     */
    private void handleJoinResult(long groupID, int resultCode) {
        if (resultCode == 0) {
            Group group = GroupManager.getInstance().fetchGroupFromServer(groupID);
            if (group == null) {
                group = new Group(groupID);
            }
            group.setMemberState(0);
            GroupManager.getInstance().mergeGroup(group);
        }
        sendMessage(4849, resultCode, 0);
    }

    /**
     * Only a zero result stores a new GroupNotify that pairs the group id with notifyId as its
     * user id; message 4851 reports the result code either way.
     */
    private void handleNotifyResult(long groupID, long notifyId, int resultCode) {
        if (resultCode == 0) {
            GroupNotify notify = new GroupNotify();
            notify.setGroupId(groupID);
            notify.setUserId(notifyId);
            GroupNotifyManager.getInstance().saveNotify(notify);
        }
        sendMessage(4851, resultCode, 0);
    }

    /**
     * Unlike handleJoinResult, a null fetch here leaves both the group and the notify untouched,
     * yet 4849 still reports the code. When the group is fetched, the notify is saved with card
     * type 2 and marked read.
     */
    private void handleGroupResult(GroupNotify notify, int resultCode) {
        if (resultCode == 0) {
            Group group = GroupManager.getInstance().fetchGroupFromServer(notify.getGroupId());
            if (group != null) {
                group.setMemberState(0);
                GroupManager.getInstance().mergeGroup(group);
                notify.setCardType(2);
                notify.setReadFlag(true);
                GroupNotifyManager.getInstance().saveNotify(notify);
            }
        }
        sendMessage(4849, resultCode, 0);
    }

    /**
     * The transformer always returns true; failures are reported through handleRejectError, not
     * through the return value.
     */
    private Transformer<Boolean> createAgreeTask(final long groupId, final long notifyId) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                try {
                    int resultCode = rejectGroupApply(groupId,
                            notifyId);
                    handleNotifyResult(groupId, notifyId, resultCode);
                } catch (SNSGroupException e) {
                    handleRejectError(e.getResponseCode(), e.getResultCode());
                }
                return true;
            }
        };
    }

    private LoginCallback createGroupTask(final long groupID) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                // The server call runs on the dispatcher thread, not on the callback's thread; the
                // lambda returns null because the outcome travels by message.
                TaskDispatcher.getInstance().submit((cancellable) -> {
                    try {
                        GroupOperationResult result = JoinGroupDispatcher.agreeToJoin(String
                                .valueOf(groupID));
                        handleJoinResult(groupID, result.getResultCode());
                    } catch (SNSException e) {
                        HwsnsLogger.error("AgreeJoinGroupTask", "SNSException, errorCode:" + e.getErrorCode()
                                + ", errorMsg:" + e.getErrorMsg());
                        handleAgreeError(e.getErrorCode());
                    }
                    return null;
                });
            }

            @Override
            public void onError(int resultCode_, int responseCode_) {
                // The result code goes in arg1 and the response code in arg2, which is the reverse
                // of handleRejectError.
                sendMessage(4850, resultCode_,
                        responseCode_);
            }
        };
    }

    private LoginCallback createNotifyTask(final GroupNotify notify) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().submit((cancellable) -> {
                    try {
                        GroupOperationResult result_ = JoinGroupDispatcher
                                .agreeToJoin(String.valueOf(notify.getGroupId()));
                        handleGroupResult(notify, result_.getResultCode());
                    } catch (SNSException e) {
                        HwsnsLogger.error("AgreeJoinGroupTask", "SNSException, errorCode:" + e.getErrorCode()
                                + ", errorMsg:" + e.getErrorMsg());
                        // An SNS-type error whose extracted code is 1009 is handled exactly like a
                        // zero result, so the notify is still updated and 4849 is sent. Every
                        // other error goes to handleAgreeError.
                        if (ExceptionCodeUtil.matchesType(e.getErrorCode(), ExceptionCodeUtil.ExceptionType.SNS)
                                && ExceptionCodeUtil.extractCode(e.getErrorCode())
                                == 1009) {
                            handleGroupResult(notify, 0);
                        } else {
                            handleAgreeError(e.getErrorCode());
                        }
                    }
                    return null;
                });
            }

            @Override
            public void onError(int resultCode_, int responseCode_) {
                sendMessage(4850, resultCode_,
                        responseCode_);
            }
        };
    }

    //云端接口
    private int rejectGroupApply(long grpID_, long applyUserID_) throws SNSGroupException {
        // Sends a RejectGrpApplyRequest for the group and applicant and returns the result_ field
        // of its payload. A reply that is not a RejectGrpApplyResponse, a non-zero responseCode or
        // resultCode_, or a missing payload throws SNSGroupException with the reply's two codes.
        RejectGrpApplyRequest rejectGrpApplyrejectRequest = new RejectGrpApplyRequest();
        rejectGrpApplyrejectRequest.grpID_ = grpID_;
        rejectGrpApplyrejectRequest.applyUserID_ = applyUserID_;
        ResponseBean rsp = SNSAgent.runSNSRequestSimple(rejectGrpApplyrejectRequest);
        if (!(rsp instanceof RejectGrpApplyResponse) || rsp.responseCode != 0
                || rsp.resultCode_ != 0 || ((RejectGrpApplyResponse) rsp).RejectGrpApplyRsp_ == null) {
            throw new SNSGroupException(rsp.responseCode, rsp.resultCode_);
        }

        RejectGrpApplyResponse rejectGrpApplyRsp = (RejectGrpApplyResponse) rsp;
        return rejectGrpApplyRsp.RejectGrpApplyRsp_.result_;
    }

    /************************************************************ public **********************************************/

    /**
     * 同意加群
     *
     */
    public void agreeJoinGroup(long gid) {
        // Completion arrives as 4849, or as 4850 for a login error or a non-inner failure.
        LoginCallback loginCallback = createGroupTask(gid);
        ServerCallbackDispatcher.logoutServer(loginCallback);
    }

    /**
     * 同意邀请
     *
     */
    public void agreeGroupApply(final long groupId,
            final long notifyId) {
        // Unlike the other two entry points, the work here is createAgreeTask, which sends the
        // RejectGrpApplyRequest and reports 4851 or 4852.
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().submit(createAgreeTask(groupId, notifyId));
            }

            @Override
            public void onError(int resultCode_, int responseCode_) {
                sendMessage(4850, resultCode_,
                        responseCode_);
            }
        });
    }

    /**
     * 同意邀请
     */
    public void agreeNotify(GroupNotify notify) {
        // Goes through createNotifyTask, so on success the given notify object itself is changed
        // and saved.
        LoginCallback loginCallback = createNotifyTask(notify);
        ServerCallbackDispatcher.logoutServer(loginCallback);
    }
}
