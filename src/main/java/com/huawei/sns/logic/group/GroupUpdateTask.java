/*
 * Sends group setting changes to the server through SNSAgent and, on success, applies them locally
 * and posts a Handler message. Each public method picks a pair of UpdateCallback actions and hands
 * them to runNicknameUpdate or runGroupInfoUpdate. Those pass a LoginCallback to
 * ServerCallbackDispatcher.logoutServer, whose onSuccess queues the request on TaskDispatcher. A
 * nonzero responseCode posts 2730, a nonzero result code goes to onFailure, and success goes to
 * onSuccess. AppVersionInfo carries the inputs: getLastUpdateTime() is the group id,
 * getVersionName() the member nickname, getPackageName() the group name and getStatus() the
 * invitation flag.
 */
package com.huawei.sns.logic.group;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppVersionInfo;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.LogUtil;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.sns.logic.group.os.SNSGroupException;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.server.group.ModifyMemberNicknameRequest;
import com.huawei.sns.server.group.UpdateGroupInvitationRequest;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class GroupUpdateTask {
    private Handler mHandler = null;

    /**
     * Second stage after a request. onSuccess applies the change locally and posts; onFailure
     * receives the server result code when the transport succeeded but the server rejected the
     * change.
     */
    private interface UpdateCallback {
        void onSuccess(AppVersionInfo versionInfo);

        void onFailure(int errorCode, AppVersionInfo versionInfo);
    }

    public GroupUpdateTask(Handler handler) {
        setHandler(handler);
    }

    /**
     * Posts type with the response code in arg1 and the result code in arg2. It behaves the same
     * as sendResultMessage, and both drop the post when mHandler is null.
     */
    private void sendStatusMessage(final int type, int responseCode, int resultCode) {
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage(type, responseCode, resultCode);
        mHandler.sendMessage(msg);
    }

    /**
     * Member nickname failure: codes 1008 and 1010 also delete the local group whose id is
     * getLastUpdateTime(). Every code then posts 195 with the result in arg2 and the rejected
     * nickname in the bundle. For example, result 1010 deletes the group and posts 195 with arg2
     * 1010.
     */
    private void handleGroupNicknameError(int resultCode, AppVersionInfo appVersionInfo) {
        if (resultCode == 1008
                || resultCode == 1010) {
            GroupManager.getInstance().deleteGroupById(appVersionInfo.getLastUpdateTime(), false);
        }
        notifyModifyNameFail(195, 0, resultCode,
            appVersionInfo.getVersionName());
        LogUtil.error("UpdateGroupTask", "updateGroupNickname error! " + "resultCode_: " + resultCode);
    }

    /**
     * Same as handleGroupNicknameError but for a group rename: posts 194 and puts the rejected
     * group name from getPackageName() in the bundle.
     */
    private void handleNicknameUpdateError(int resultCode, AppVersionInfo appVersionInfo) {
        if (resultCode == 1008
                || resultCode == 1010) {
            GroupManager.getInstance().deleteGroupById(appVersionInfo.getLastUpdateTime(), false);
        }
        notifyModifyNameFail(194, 0, resultCode,
            appVersionInfo.getPackageName());
        LogUtil.error("UpdateGroupTask", "updateGroupNickname error! " + "resultCode_: " + resultCode);
    }

    /**
     * Invitation failures leave local data untouched and post 199 with the result code in arg2.
     */
    private void handleInvitationError(int resultCode) {
        sendResultMessage(199, 0, resultCode);
        LogUtil.error("UpdateGroupTask", "updateInvitationNeedApproval error! resultCode_: " + resultCode);
    }

    private void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * The message type is set both as what and as a bundle int. The bundle is attached with
     * setData, so receivers read the failed name from getData().
     */
    private void notifyModifyNameFail(int type, int responseCode, int resultCode, String newName) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = type;
            msg.arg1 = responseCode;
            msg.arg2 = resultCode;
            Bundle bundle = new Bundle();
            bundle.putString("bundleKeyGroupModifyNameFail", newName);
            bundle.putInt("bundleKeyGroupModifyNameType", type);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    private void sendResultMessage(int type, int responseCode, int resultCode) {
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage(type, responseCode, resultCode);
        mHandler.sendMessage(msg);
    }

    /**
     * Runs modifyMemberNickname as a dispatcher job once the server callback succeeds. A transport
     * error (nonzero response code) posts 2730 with arg2 0 and skips the callback; only a server
     * result error reaches onFailure. The job returns true on every path.
     */
    private void runNicknameUpdate(final AppVersionInfo appVersionInfo, final UpdateCallback callback) {
        LoginCallback task = new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().submit(new Transformer<Boolean>() {
                    @Override
                    public Boolean transform(Cancellable cancellable) {
                        try {
                            modifyMemberNickname(appVersionInfo);
                            callback.onSuccess(appVersionInfo);
                        } catch (SNSGroupException nickException) {
                            if (nickException.getResponseCode() != 0) {
                                sendStatusMessage(2730,
                                    nickException.getResponseCode(), 0);
                                LogUtil.error("UpdateGroupTask", "updateGroupNickname error! "
                                    + "responseCode: " + nickException.getResponseCode());
                            } else {
                                callback.onFailure(nickException.getResultCode(), appVersionInfo);
                            }
                        }
                        return true;
                    }
                });
            }

            @Override
            public void onError(int responseCode, int resultCode) {
                // A zero responseCode posts nothing here, so a login result error alone leaves the
                // caller without a reply.
                if (responseCode != 0) {
                    sendStatusMessage(2730, responseCode, resultCode);
                }
            }
        };
        ServerCallbackDispatcher.logoutServer(task);
    }

    /**
     * Local update only; a missing group posts nothing. The new name comes from getPackageName()
     * and is also posted as obj of message 593. nameFlag is set to 1 on every rename.
     */
    private void updateGroupName(AppVersionInfo appVersionInfo) {
        Group group = GroupManager.getInstance().getGroupById(appVersionInfo.getLastUpdateTime());
        if (group == null) {
            LogUtil.info("UpdateGroupTask", "updateGroupName, group not exist.");
            return;
        }
        group.setGroupName(appVersionInfo.getPackageName());
        group.setNameFlag(1);
        GroupManager.getInstance().saveGroup(group);
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(593, appVersionInfo.getPackageName());
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Applies an accepted nickname to the current account's member row in the group, then posts
     * 196 with both args 0.
     */
    private void updateMemberRemark(AppVersionInfo appVersionInfo) {
        long groupId = appVersionInfo.getLastUpdateTime();
        long userId = AccountManager.getInstance().getUserId();
        GroupMemberManager.getInstance().updateMemberNickName(groupId, userId, appVersionInfo.getVersionName());
        sendResultMessage(196, 0, 0);
    }

    /**
     * Throws when either code is nonzero, carrying both so runNicknameUpdate can tell a transport
     * error (responseCode) from a server rejection (resultCode_). For example, codes 0 and 1008
     * reach onFailure(1008), which deletes the local group.
     */
    private void modifyMemberNickname(AppVersionInfo appVersionInfo) throws SNSGroupException {
        ModifyMemberNicknameRequest request = new ModifyMemberNicknameRequest();
        request.grpID_ = appVersionInfo.getLastUpdateTime();
        request.mbNickName_ = appVersionInfo.getVersionName();
        // Server call to modify the member nickname
        ResponseBean response = SNSAgent.runSNSRequestSimple(request);
        if (response.responseCode != 0
                || response.resultCode_ != 0) {
            throw new SNSGroupException(response.responseCode, response.resultCode_);
        }
    }

    /**
     * Posts 198 with the requested invitation status in the data bundle; the local group is not
     * changed here.
     */
    private void notifyInvitationFlags(AppVersionInfo appVersionInfo) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = 198;
            Bundle bundle = new Bundle();
            bundle.putInt("bundleKeyGroupInvitationFlags", appVersionInfo.getStatus());
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * One request carries both the group name and the invitation status, so renames and approval
     * changes both send the two fields from the same AppVersionInfo. Callers must therefore fill
     * each one.
     */
    private void updateGroupInvitation(AppVersionInfo appVersionInfo) throws SNSGroupException {
        UpdateGroupInvitationRequest request = new UpdateGroupInvitationRequest();
        request.grpID_ = appVersionInfo.getLastUpdateTime();
        request.grpName_ = appVersionInfo.getPackageName();
        request.invitationNeedApproval_ = appVersionInfo.getStatus();
        // Server call to modify the group invitation setting
        ResponseBean response = SNSAgent.runSNSRequestSimple(request);
        if (response.responseCode != 0
            || response.resultCode_ != 0) {
            throw new SNSGroupException(response.responseCode, response.resultCode_);
        }
    }
    /**
     * Changes the current user's nickname in the group. Success updates the local member row and
     * posts 196; a server rejection posts 195.
     */
    public void modifyGroupNickname(final AppVersionInfo appVersionInfo) {
        runNicknameUpdate(appVersionInfo, new UpdateCallback() {
            @Override
            public void onSuccess(AppVersionInfo versionInfo) {
                updateMemberRemark(versionInfo);
            }

            @Override
            public void onFailure(int errorCode, AppVersionInfo versionInfo) {
                handleGroupNicknameError(errorCode, versionInfo);
            }
        });
    }

    /**
     * Sends the group name and invitation setting to the server and reports the result to the callback.
     */
    public void runGroupInfoUpdate(final AppVersionInfo appVersionInfo, final UpdateCallback callback) {
        // Checked before any login or request: a missing local group ends the call with only a log
        // line and no message.
        Group group = GroupManager.getInstance().getGroupById(appVersionInfo.getLastUpdateTime());
        if (group == null) {
            LogUtil.info("UpdateGroupTask", "updateGroupInfo, group not exist.");
            return;
        }
        LoginCallback task = new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskDispatcher.getInstance().submit(cancellable -> {
                    try {
                        updateGroupInvitation(appVersionInfo);
                        callback.onSuccess(appVersionInfo);
                    } catch (SNSGroupException e) {
                        if (e.getResponseCode() != 0) {
                            sendStatusMessage(2730, e.getResponseCode(), 0);
                            LogUtil.error("UpdateGroupTask", "updateGroupNickname error! "
                                + "responseCode: " + e.getResponseCode());
                            // Returning here keeps a transport error from also reaching onFailure.
                            return true;
                        }
                        // Server return error
                        callback.onFailure(e.getResultCode(), appVersionInfo);
                    }
                    return true;
                });
            }

            @Override
            public void onError(int responseCode, int resultCode) {
                if (responseCode != 0) {
                    sendStatusMessage(2730, responseCode, resultCode);
                }
            }
        };
        ServerCallbackDispatcher.logoutServer(task);
    }

    /**
     * Sends the invitation status, with the group name from the same AppVersionInfo. Success posts
     * 198; a rejection posts 199.
     */
    public void updateInvitationNeedApproval(final AppVersionInfo appVersionInfo) {
        runGroupInfoUpdate(appVersionInfo, new UpdateCallback() {
            @Override
            public void onSuccess(AppVersionInfo versionInfo) {
                notifyInvitationFlags(versionInfo);
            }

            @Override
            public void onFailure(int errorCode, AppVersionInfo versionInfo) {
                handleInvitationError(errorCode);
            }
        });
    }

    /**
     * Renames the group. Success saves getPackageName() locally and posts 593; a rejection posts
     * 194 and, for codes 1008 or 1010, also deletes the local group.
     */
    public void updateGroupNickname(final AppVersionInfo appVersionInfo) {
        runGroupInfoUpdate(appVersionInfo, new UpdateCallback() {
            @Override
            public void onSuccess(AppVersionInfo versionInfo) {
                updateGroupName(versionInfo);
            }

            @Override
            public void onFailure(int errorCode, AppVersionInfo versionInfo) {
                handleNicknameUpdateError(errorCode, versionInfo);
            }
        });
    }
}
