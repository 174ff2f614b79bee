/*
 * Deletes one or several members of a group on the server and mirrors the result in the local
 * member cache, reporting the outcome to a caller's Handler. Each public entry point first goes
 * through ServerCallbackDispatcher.logoutServer and, in its success callback, runs the request on
 * TaskExecutor2 off the calling thread. The server response is then routed through
 * handleSingleResponse or handleBatchResponse. These remove members locally, call
 * GroupMemberRequestTask.getMembersSync for the group and send one message: the caller's messageId
 * on success, 226 with the result code in arg2, or 2730 with the response code in arg1.
 */
package com.huawei.sns.logic.group;

import android.content.Context;
import android.os.Handler;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.server.group.DeleteGroupMemberRequest;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.util.ArrayList;

/**
 * Task class for deleting group member.
 *
 */
public class DeleteGroupMemberTask {
    /**
     * Receives every outcome message; it may be null, in which case results are dropped silently.
     */
    private Handler handler = null;

    public DeleteGroupMemberTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Packs both ints into the Message's arg1 and arg2; nothing is sent when there is no handler.
     */
    private void sendMessage(int messageId, int arg1, int arg2) {
        if (null != handler) {
            handler.sendMessage(handler.obtainMessage(messageId, arg1, arg2));
        }
    }

    private void handleSingleResponse(final int messageId, final ResponseBean responseBean,
                                      final GroupMember member,
                                      final DeleteGroupMemberRequest deleteRequest) {
        // resultCode_ is only read as a server result when responseCode is 0; otherwise the
        // failure goes out as 2730 with the response code in arg1 and arg2 left at 0.
        if (responseBean.responseCode == 0) {
            if (responseBean.resultCode_ == 0) {
                removeMemberLocally(member);
                new GroupMemberRequestTask(null).getMembersSync(deleteRequest.grpID_);
                sendMessage(messageId, 0, 0);
                return;
            } else if (responseBean.resultCode_ == 1010) {
                removeMemberLocally(member);
                new GroupMemberRequestTask(null).getMembersSync(deleteRequest.grpID_);
                sendMessage(messageId, 0, 0);
                return;
            } else {
                // Any other result code is sent as message 226 with the code in arg2, and the
                // local cache is left untouched.
                sendMessage(226, 0, responseBean.resultCode_);
            }
            HwsnsLogger.error("DelGroupMemberTask",
                    "deleteGroupMember error! resultCode_: " + responseBean.resultCode_);
        } else {
            sendMessage(2730, responseBean.responseCode, 0);
            HwsnsLogger.error("DelGroupMemberTask",
                    "deleteGroupMember error! responseCode: " + responseBean.responseCode);
        }
    }

    private void handleBatchResponse(final int messageId, final ArrayList<GroupMember> deletingMembers,
                                     final ResponseBean responseBean,
                                     final DeleteGroupMemberRequest deleteRequest) {
        if (responseBean.responseCode == 0) {
            if (responseBean.resultCode_ == 0) {
                for (GroupMember member : deletingMembers) {
                    removeMemberLocally(member);
                }
                new GroupMemberRequestTask(null).getMembersSync(deleteRequest.grpID_);
                sendMessage(messageId, 0, 0);
                return;
            } else if (responseBean.resultCode_ == 1010) {
                // With 1010 only a single-member batch counts as success; for example, two members
                // with 1010 refresh the member list, remove nothing locally and then fall through
                // to message 226 with 1010 in arg2.
                if (null != deletingMembers && deletingMembers.size() == 1) {
                    removeMemberLocally(deletingMembers.get(0));
                    new GroupMemberRequestTask(null).getMembersSync(deleteRequest.grpID_);
                    sendMessage(messageId, 0, 0);
                    return;
                } else {
                    new GroupMemberRequestTask(null).getMembersSync(deleteRequest.grpID_);
                }
            }
            sendMessage(226, 0, responseBean.resultCode_);
            HwsnsLogger.error("DelGroupMemberTask",
                    "deleteGroupMember error! resultCode_: " + responseBean.resultCode_);
        } else {
            // Unlike the single-member case, arg2 here carries resultCode_ alongside the response
            // code.
            sendMessage(2730, responseBean.responseCode,
                    responseBean.resultCode_);
            HwsnsLogger.error("DelGroupMemberTask",
                    "deleteGroupMember error! responseCode: " + responseBean.responseCode);
        }
    }

    /**
     * Removes the member from GroupMemberManager by group and user id; for org accounts it also
     * clears a matching pending entry in AddGroupMemberTask, which is keyed by the user id as a
     * string.
     */
    final void removeMemberLocally(GroupMember member) {
        GroupMemberManager.getInstance().deleteMember(member.getGroupId(), member.getUserId());
        if (UserSession.getInstance().isAccountOrg()) {
            if (AddGroupMemberTask.isMemberAdding(member.getGroupId(), String.valueOf(member.getUserId()))) {
                AddGroupMemberTask.removeAddingMember(member.getGroupId(),
                        String.valueOf(member.getUserId()));
            }
        }
    }

    /**
     * Delete one member
     *
     * @param context  Context
     * @param messageId message id
     * @param member   group member
     */
    public void deleteMember(final Context context, final int messageId,
                             final GroupMember member) {
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {

            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
                    @Override
                    public Boolean transform(Cancellable cancellable) {
                        // The member is looked up again in GroupMemberManager; if it is already
                        // gone the call reports success with messageId and returns false without
                        // contacting the server.
                        GroupMember currentMember = GroupMemberManager.getInstance()
                                .getMember(member.getGroupId(), member.getUserId());
                        if (null == currentMember) {
                            sendMessage(messageId, 0, 0);
                            return false;
                        }
                        // Only when getGender() is 0 is the server asked; otherwise the member is
                        // removed locally only. The request takes grpID_ from getGroupId() and
                        // lists the join time.
                        if (0 == currentMember.getGender()) {
                            DeleteGroupMemberRequest deleteRequest = new DeleteGroupMemberRequest();
                            deleteRequest.grpID_ = currentMember.getGroupId();
                            deleteRequest.userList_ = new ArrayList<Long>();
                            deleteRequest.userList_.add(currentMember.getUserId());
                            // Blocking request on the executor thread; its response decides which
                            // message is sent.
                            ResponseBean responseBean = SNSAgent.runSNSRequestSimple(deleteRequest);
                            handleSingleResponse(messageId, responseBean, currentMember,
                                    deleteRequest);
                        } else {
                            removeMemberLocally(currentMember);
                            sendMessage(messageId, 0, 0);
                        }
                        // Returns true whenever the member existed, whatever the server answered.
                        return true;
                    }
                });
            }

            @Override
            public void onError(int returnCode, int errCode) {
                // A failure before the request shows a toast built from the two codes instead of
                // sending a Handler message, so the caller gets no message in this case.
                ToastUtils2.showToastRes(context, SNSHttpCode.getErrResId(returnCode, errCode));
            }
        });
    }

    /**
     * Delete member list.
     *
     * @param context          Context
     * @param messageId        message id
     * @param deletingMembers  deleting member list
     */
    public void deleteMembers(final Context context, final int messageId,
                              final ArrayList<GroupMember> deletingMembers) {
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {

            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().execute(new Transformer<Boolean>() {
                    @Override
                    public Boolean transform(Cancellable cancellable) {
                        DeleteGroupMemberRequest deleteRequest = new DeleteGroupMemberRequest();
                        // The group id comes only from the first member, so the list must be
                        // non-empty and is expected to hold members of one group; each member's
                        // user id goes into userList_ in list order.
                        deleteRequest.grpID_ = deletingMembers.get(0).getGroupId();
                        deleteRequest.userList_ = new ArrayList<Long>();
                        for (GroupMember member : deletingMembers) {
                            deleteRequest.userList_.add(member.getUserId());
                        }
                        ResponseBean responseBeanTemp = SNSAgent.runSNSRequestSimple(deleteRequest);
                        handleBatchResponse(messageId, deletingMembers,
                                responseBeanTemp, deleteRequest);
                        return true;
                    }
                });
            }

            @Override
            public void onError(int returnCode, int errCode) {
                // Only a nonzero returnCode is forwarded, as message 2730 with both codes; with
                // returnCode 0 nothing is sent.
                if (returnCode != 0) {
                    sendMessage(2730, returnCode, errCode);
                }
            }
        });
    }
}
