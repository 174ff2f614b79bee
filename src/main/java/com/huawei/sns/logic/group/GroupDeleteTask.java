/*
 * Deletes or leaves a group through server calls and reports each outcome to an optional Handler
 * as a Message. deleteGroup chooses the route: with isRemoveGroupFromList it asks the team service
 * for the group's team info, then either dismisses through the team service (dismissGroup) or
 * falls back to deleteGroupById; without it, deleteGroupByIdSafe quits the group. Both id-based
 * methods first wait for ServerCallbackDispatcher.connectServer, then run the helper call on
 * TaskExecutor2. Outcomes are posted as 177 where the group is treated as deleted, 178 for other
 * server errors and 2730 for HTTP or connection errors, with GroupDeleteList recording ids treated
 * as deleted.
 */
package com.huawei.sns.logic.group;

import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.teamservice.api.DismissResult;
import com.huawei.appgallery.teamservice.api.TeamDismissApi;
import com.huawei.appgallery.teamservice.api.TeamServiceApi;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoResult;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.groupmanager.delgroup.DeleteGroupHelper;

import java.util.List;

public class GroupDeleteTask {
    private static final String TAG = "DeleteGroupTask";
    /**
     * May be null, in which case every result is dropped silently by postResult.
     */
    private Handler handler = null;

    /**
     * Delete Group Task
     */
    public GroupDeleteTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Maps the three ints onto Message what, arg1 and arg2 in that order, so callers put the code
     * in wParam and any error value in lParam or resultCode.
     */
    private void postResult(int wParam, int lParam, int resultCode) {
        if (handler != null) {
            Message msg = handler.obtainMessage(wParam, lParam, resultCode);
            handler.sendMessage(msg);
        }
    }

    /**
     * resultCode is a packed value: extractCode pulls out the numeric code and matchesType tests
     * its category. HTTP errors post 2730 with the code in arg1; otherwise codes 1008 and 1010 are
     * recorded as deleted and posted as 177, and any other code goes out as 178 with the code in
     * arg2. Example: a packed value whose code is 1010 adds groupId to GroupDeleteList and posts
     * 177, 0, 0.
     */
    private void handleDeleteError(int resultCode, long groupId) {
        int errorCode = ExceptionCodeUtil.extractCode(resultCode);
        if (ExceptionCodeUtil.matchesType(resultCode, ExceptionCodeUtil.ExceptionType.HTTP)) {
            HwsnsLogger.error(TAG, "deleteGroup error! responseCode: " + errorCode);
            postResult(2730, errorCode, 0);
        } else {
            // 1008 / 1010: the group is already gone for this user, treat as deleted
            if (errorCode == 1008
                    || errorCode == 1010) {
                // Recorded the same way as a successful delete, so callers reading GroupDeleteList
                // cannot tell the two apart.
                GroupDeleteList.getInstance().getDeletedGroupIds().add(groupId);
                postResult(177, 0, 0);
            } else {
                postResult(178, 0, errorCode);
            }
            HwsnsLogger.error(TAG, "deleteGroup error!  resultCode_: " + errorCode);
        }
    }

    /**
     * Sends the group id, a 1 or 0 from Group.isSelf on the creation time, and 4 to teaminfo. A
     * non-empty service list leads to dismissGroup; an empty or null list, or a failed task, leads
     * to deleteGroupById.
     */
    private void checkTeamInfo(final Group group) {
        TeamServiceApi teamServiceApi = ServiceManager.getManager().lookup("TeamService")
                .create(TeamServiceApi.class);
        int self = Group.isSelf(group.getCreateTime()) ? 1 : 0;
        teamServiceApi.teaminfo(group.getGroupId(), self, 4).addOnCompleteListener(
                new CompleteCallback<TeamServiceInfoResult>() {
                    @Override
                    public void onComplete(Task<TeamServiceInfoResult> result) {
                        if (result.isSuccessful()) {
                            TeamServiceInfoResult serviceInfoResult = result.getResult();
                            // A successful task with a null result stops here, and the handler
                            // receives no message for this delete.
                            if (serviceInfoResult == null) {
                                return;
                            }
                            serviceInfoResult.getRtnCode();
                            List<TeamServiceInfoBean> teamServiceInfoList = serviceInfoResult
                                    .getTeamServiceInfo();
                            if (teamServiceInfoList != null && teamServiceInfoList.size() > 0) {
                                dismissGroup(group);
                            } else {
                                deleteGroupById(group.getGroupId());
                            }
                        } else {
                            deleteGroupById(group.getGroupId());
                        }
                    }
                });
    }

    /**
     * 根据GroId 删除群
     */
    public void deleteGroupById(final long groupId) {
        // Nothing runs until connectServer reports success; the helper is then called on
        // TaskExecutor2 with the id as a decimal string, e.g. 42 becomes "42".
        ServerCallbackDispatcher.connectServer(new LoginCallback() {

            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().execute((Cancellable c) -> {
                    try {
                        DeleteGroupHelper.dismissGroup(String.valueOf(groupId));
                        // The id is added before 177 is posted, so a handler that checks
                        // GroupDeleteList on receiving 177 already finds it.
                        GroupDeleteList.getInstance().getDeletedGroupIds().add(groupId);
                        postResult(177, 0, 0);
                    } catch (SNSException e) {
                        HwsnsLogger.error(TAG,
                                "SNSException, errorCode:" + e.getErrorCode() + ", errorMsg:"
                                        + e.getErrorMsg());
                        handleDeleteError(e.getErrorCode(), groupId);
                    }
                    // The task's return value carries nothing; the outcome reaches callers only
                    // through the handler.
                    return null;
                });
            }

            @Override
            public void onError(int errorCode, int responseCode) {
                // A failed connection posts 2730 with both codes and never starts the executor
                // task.
                postResult(2730, errorCode,
                        responseCode);
            }
        });
    }

    /**
     * 解散群
     */
    public void dismissGroup(final Group g) {
        // Dismisses through the team service. A null result, or a non-zero rtnCode, falls back to
        // deleteGroupById, so a failed dismissal still attempts the server delete. rtnCode 0
        // removes the group through GroupManager and posts 177.
        ServiceManager
                .getManager()
                .lookup("TeamService")
                .create(TeamDismissApi.class)
                .dismiss(g.getGroupId())
                .addOnCompleteListener(new CompleteCallback<DismissResult>() {
                    @Override
                    public void onComplete(Task<DismissResult> result) {
                        DismissResult dismissResult = result.getResult();
                        if (dismissResult == null) {
                            HwsnsLogger.error(TAG, "deleteGroup error! dismiss result is null");
                            deleteGroupById(g.getGroupId());
                            return;
                        }
                        if (dismissResult.getRtnCode() == 0) {
                            if (dismissResult.getRtnCode() == 0) {
                                GroupManager.getInstance().deleteGroupById(g.getGroupId(),
                                        true);
                                postResult(177, 0, 0);
                                HwsnsLogger.error(TAG,
                                        "deleteGroup resultCode_:ok " + dismissResult
                                                .getRtnCode());
                            } else {
                                if (dismissResult.getRtnCode()
                                        == 1008
                                        || dismissResult.getRtnCode()
                                        == 1010) {
                                    postResult(177, 0, 0);
                                } else {
                                    postResult(178, 0,
                                            dismissResult.getRtnCode());
                                }
                                HwsnsLogger.error(TAG,
                                        "deleteGroup error!  resultCode_: " + dismissResult
                                                .getRtnCode());
                            }
                        } else {
                            HwsnsLogger.error(TAG,
                                    "deleteGroup error! responseCode: " + dismissResult
                                            .getRtnCode() + " desc"
                                            + dismissResult.getResultDesc());
                            deleteGroupById(g.getGroupId());
                        }
                    }
                });
    }

    /**
     * 删除群
     */
    public void deleteGroup(Group group, boolean isRemoveGroupFromList) {
        // The flag selects between the dismiss-or-delete chain and quitting; it does not change
        // which Group is affected.
        if (isRemoveGroupFromList) {
            checkTeamInfo(group);
        } else {
            deleteGroupByIdSafe(group.getGroupId());
        }
    }

    /**
     * 根据GroId 删除群，请求前后更新缓存标记
     */
    public void deleteGroupByIdSafe(final long groupId) {
        // Follows the same connect-then-execute pattern as deleteGroupById, but calls quitGroup.
        // It clears the cache flag before the request and sets it afterwards.
        ServerCallbackDispatcher.connectServer(new LoginCallback() {

            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().execute((Cancellable c) -> {
                    try {
                        // A new CachePreferences is created on each run; the flag is set false
                        // before the request so that a failed request leaves it false.
                        CachePreferences pref = new CachePreferences();
                        pref.setQuitGroupResponse(false);
                        DeleteGroupHelper.quitGroup(String.valueOf(groupId));
                        // Reached only when quitGroup returns without throwing; an SNSException
                        // skips this line and the flag stays false.
                        pref.setQuitGroupResponse(true);
                        GroupDeleteList.getInstance().getDeletedGroupIds().add(groupId);
                        HwsnsLogger.info(TAG, "deleteGroup resultCode_:ok ");
                        postResult(177, 0, 0);
                    } catch (SNSException e) {
                        HwsnsLogger.error(TAG,
                                "SNSException, errorCode:" + e.getErrorCode() + ", errorMsg:"
                                        + e.getErrorMsg());
                        handleDeleteError(e.getErrorCode(), groupId);
                    }
                    return null;
                });
            }

            @Override
            public void onError(int errorCode, int responseCode) {
                postResult(2730, errorCode,
                        responseCode);
            }
        });
    }

}
