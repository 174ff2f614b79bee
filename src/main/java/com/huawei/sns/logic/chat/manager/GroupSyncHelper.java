/*
 * Keeps local group records in step with the server through ServerCallbackDispatcher.checkServer
 * callbacks. getGroupWithRefresh first requests a server fetch that is merged into GroupManager.
 * It then reads the local record and, when asked to or when the record is missing or unnamed,
 * requests a member sync. refreshGroup runs a forced version of that on TaskExecutor2. Both server
 * steps do nothing on error.
 */
package com.huawei.sns.logic.chat.manager;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UserRequestTask;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberRequestTask;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.group.Group;

/**
 * Group sync with server.
 */
public class GroupSyncHelper {
    /**
     * Returns the local record read right after the flag update is requested. It can be null when
     * no local group exists.
     */
    public static Group getGroupWithRefresh(long groupId, boolean isLocalRefresh,
        boolean isForce) {
        GroupSyncHelper.updateGroupLocalFlag(groupId, isLocalRefresh);

        Group groupRecord = GroupManager.getInstance().getGroupById(groupId);
        // A missing group or nameFlag 0 triggers a member sync even when isForce is false.
        if (isForce || groupRecord == null || groupRecord.getNameFlag() == 0) {
            GroupSyncHelper.syncGroupFromServer(groupId);
        }

        return groupRecord;
    }

    /**
     * Requests info for opId with fixed arguments 2, 0L and "", and reports to
     * ChatManagerCallback.INSTANCE; GroupTipBuilder.addMembers calls it for users not stored
     * locally.
     */
    public static void requestGroupDetail(long opId) {
        UserRequestTask contactTask = new UserRequestTask();
        contactTask.requestOtherUserInfo(opId, 2, 0L, "", ChatManagerCallback.INSTANCE);
    }

    /**
     * Always forced, so the member sync runs whatever the local record looks like.
     */
    public static void refreshGroup(long groupId, boolean isLocalRefresh) {
        TaskExecutor2.getInstance().submit(buildRefreshTask(groupId, isLocalRefresh));
    }

    ////////////////////////////////////////////////////////////////////////
    // private methods
    ////////////////////////////////////////////////////////////////////////
    private static Transformer<Void> buildRefreshTask(final long groupId, final boolean isLocalRefresh) {
        return new Transformer <Void>() {
            @Override
            public Void transform(final Cancellable cancellable) {
                // Cancellation is checked only before work starts; a running refresh is not
                // interrupted.
                if (!cancellable.isCancelled()) {
                    GroupSyncHelper.getGroupWithRefresh(groupId, isLocalRefresh, true);
                }
                return null;
            }
        };
    }

    /**
     * Members are fetched only after checkServer reports success; errors are ignored.
     */
    private static void syncGroupFromServer(final long groupId) {
        ServerCallbackDispatcher.checkServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                GroupMemberRequestTask groupMemberTask = new GroupMemberRequestTask(null);
                groupMemberTask.getMembersSync(groupId);
            }

            @Override
            public void onError(int reason, int subErrCode) {
            }
        });
    }

    private static void updateGroupLocalFlag(final long groupId, final boolean isLocalRefresh) {
        ServerCallbackDispatcher.checkServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                Group queryGroup = GroupManager.getInstance().fetchGroupFromServer(groupId);
                if (queryGroup != null) {
                    // A local refresh keeps the local srvAttributes when the server copy has none,
                    // and sets memberState 1 and bitFlags 1. Otherwise only bitFlags is reset to
                    // 0.
                    if (isLocalRefresh) {
                        Group localGroup = GroupManager.getInstance()
                            .getGroupById(queryGroup.getGroupId());

                        // Keep the local srvAttributes when the queried group has none
                        if ((localGroup != null)
                            && (queryGroup.getSrvAttributes() == null)) {
                            queryGroup.setSrvAttributes(localGroup.getSrvAttributes());
                        }
                        queryGroup.setMemberState(1);
                        queryGroup.setBitFlags(1);
                    } else {
                        queryGroup.setBitFlags(0);
                    }
                    // Nothing is merged when the server returned no group.
                    GroupManager.getInstance().mergeGroup(queryGroup);
                }
            }

            @Override
            public void onError(int reason, int subErrCode) {
            }
        });
    }
}
