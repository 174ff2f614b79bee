/*
 * Synchronizes the group list from the server into the local database and reports a summary to a
 * Handler. queryGroupList and fetchGroupList hand a LoginCallback to
 * ServerCallbackDispatcher.logoutServer whose onSuccess submits requestGroupList to TaskExecutor2,
 * while syncGroupList calls it on the caller's thread. requestGroupList parses the list for the
 * stored version, optionally loads members, merges through GroupManager.updateGroupList and stores
 * the returned cursor as the next version. The queryGroupList path then refreshes notifications
 * and posts a what 209 summary. The static syncFlag is shared by all instances; cursor and
 * forceUpdate belong to one.
 */
package com.huawei.sns.logic.group;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.FileTransferInfo;
import com.huawei.appgallery.quicknotekit.GroupConverter;
import com.huawei.appgallery.quicknotekit.GroupListParser;
import com.huawei.appgallery.quicknotekit.GroupListResponse;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.logic.group.os.SNSGroupException;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.group.Group;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupListTask {
    private static final String TAG = "GroupListRequestTask";
    /**
     * Static, so it is shared by every instance. It is set after a successful parse and cleared
     * once updateGroupList returns or the member loading is cancelled.
     */
    private static volatile boolean syncFlag = false;
    /**
     * Cursor from the last parse; it becomes the stored group version only after a successful
     * merge and is cleared at the end of every run that parsed.
     */
    private String cursor = null;
    /**
     * Passed to updateGroupList, where it makes groups the server flags as deleted also lose their
     * media cache and conversation item.
     */
    private boolean forceUpdate = false;
    private Handler handler = null;

    public GroupListTask(Handler handler) {
        this.handler = handler;
    }

    /**
     * Sends what 2730 with the response code in arg1 and the result code in arg2, then logs both.
     */
    private void reportError(int i, int i2) {
        sendHandlerMessage(2730, i, i2);
        HwsnsLogger.error(TAG, "processGroupListResponse error! responseCode: " + i + " resultCode: " + i2);
    }

    private void sendHandlerMessage(int i, int i2, int i3) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(i, i2, i3));
        }
    }

    /**
     * Checks cancellation before each group, then loads members only for groups with user role 1
     * or status 5, one GroupMemberRequestTask at a time on this thread. Returns true as soon as
     * cancellation is seen, leaving later groups unloaded; an empty list returns false.
     */
    private boolean requestMembersAfterList(ArrayList<Group> arrayList, Cancellable cancellable) {
        HwsnsLogger.info(TAG, "requestMemberAfterReqGrpList start, size=" + arrayList.size());
        boolean z = false;
        Iterator<Group> it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Group next = it.next();
            if (!cancellable.isCancelled()) {
                if (next.getUserRole() == 1 || 5 == next.getStatus()) {
                    new GroupMemberRequestTask(null).loadGroupMembers(next);
                }
            } else {
                HwsnsLogger.info(TAG, "group member request canceled");
                z = true;
                break;
            }
        }
        HwsnsLogger.info(TAG, "requestMemberAfterReqGrpList end, isCanceled=" + z);
        return z;
    }

    /**
     * Returns {0, 0} after a parse, even if the merge fails, the parser's {responseCode,
     * resultCode} after an SNSGroupException, and {86013, 86013} when member loading is cancelled.
     * z turns member loading on.
     */
    private int[] requestGroupList(boolean z, Cancellable cancellable) {
        ArrayList<Group> arrayList;
        GroupCacheStore groupCacheStore = new GroupCacheStore();
        String groupVersion = groupCacheStore.getGroupVersion();
        // Without a stored version the local groups are compared against the full server list
        if (TextUtils.isEmpty(groupVersion)) {
            arrayList = GroupManager.getInstance().getGroupsByType(3, true);
            arrayList.addAll(GroupManager.getInstance().getGroupsByType(2, false));
        } else {
            // With a stored version the local list is null, so updateGroupList skips marking
            // missing groups as deleted and only applies the server entries.
            arrayList = null;
        }
        ArrayList<Group> arrayList2 = new ArrayList<>();
        try {
            GroupListResponse parse = GroupListParser.parse(groupVersion);
            Iterator<FileTransferInfo> it = parse.getItems().iterator();
            while (it.hasNext()) {
                arrayList2.add(GroupConverter.toGroup(it.next()));
            }
            this.cursor = parse.getCursor();
        } catch (SNSGroupException e) {
            // On this path the flag is never set and no cursor is assigned, so the stored version
            // stays as it was.
            reportError(e.getResponseCode(), e.getResultCode());
            return new int[]{e.getResponseCode(), e.getResultCode()};
        }
        syncFlag = true;
        if (z && requestMembersAfterList(arrayList2, cancellable)) {
            HwsnsLogger.info(TAG, "synRequestGroupList is canceled.");
            // Returning before the merge keeps both the database and the stored version unchanged.
            syncFlag = false;
            clearCursor();
            return canceledResult();
        }
        boolean updated = GroupManager.getInstance().updateGroupList(arrayList, arrayList2, this.forceUpdate);
        syncFlag = false;
        if (updated) {
            HwsnsLogger.info(TAG, "Save GroupList");
            // The version advances only when the merge succeeds, so after a failed merge the next
            // run asks for the same version again.
            groupCacheStore.putGroupVersion(this.cursor);
            groupCacheStore.updateGroupRequestTime();
        } else {
            HwsnsLogger.info(TAG, "synRequestGroupList, update db failed.");
        }
        clearCursor();
        return new int[]{0, 0};
    }

    private void clearCursor() {
        this.cursor = null;
    }

    /**
     * Posts what 209 with the group count (type i3 plus type 2), the notification count and both
     * codes; the counts are read even when no handler is set.
     */
    final void sendListResult(int i, int i2, int i3) {
        int notifyCount = GroupNotifyManager.getInstance().getNotifyCount();
        int countGroups = GroupManager.getInstance().countGroups(i3) + GroupManager.getInstance().countGroups(2);
        Handler handler = this.handler;
        if (handler != null) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 209;
            Bundle bundle = new Bundle();
            bundle.putInt("bundleKeyGroupCount", countGroups);
            bundle.putInt("bundleKeyGroupNotifyCount", notifyCount);
            bundle.putInt("bundleKeyResultCode", i2);
            bundle.putInt("bundleKeyResponseCode", i);
            obtainMessage.setData(bundle);
            this.handler.sendMessage(obtainMessage);
        }
    }

    // Response and result code reported when the sync was cancelled
    private int[] canceledResult() {
        return new int[]{86013, 86013};
    }

    /**
     * The handler given to queryGroupList is used only for GroupNotifyTask; the summary goes to
     * the owning task's handler.
     */
    class GroupListCallback implements LoginCallback {
        final GroupListTask owner;
        final Handler handler;
        final int groupType;

        GroupListCallback(GroupListTask groupListTask, int i, Handler handler) {
            this.owner = groupListTask;
            this.groupType = i;
            this.handler = handler;
        }

        @Override
        public void onSuccess() {
            TaskExecutor2.getInstance().submit(new GroupListSyncAction(this));
        }

        @Override
        public void onError(int i, int i2) {
            // Dispatcher errors still produce the 209 summary, with the dispatcher's codes in
            // place of a sync result.
            TaskExecutor2.getInstance().submit(new GroupListErrorAction(this, i, i2));
        }

        class GroupListSyncAction implements Transformer<Boolean> {
            final GroupListCallback owner;

            GroupListSyncAction(GroupListCallback groupListCallback) {
                this.owner = groupListCallback;
            }

            @Override
            public Boolean transform(Cancellable cancellable) {
                GroupListCallback groupListCallback = this.owner;
                // Members are loaded unless the group type is 1. The notification refresh and
                // summary run whatever the sync returned, including after errors and cancellation.
                int[] requestGroupList = groupListCallback.owner.requestGroupList(groupListCallback.groupType != 1, cancellable);
                new GroupNotifyTask(this.owner.handler).refresh();
                GroupListCallback groupListCallback2 = this.owner;
                groupListCallback2.owner.sendListResult(requestGroupList[0], requestGroupList[1], groupListCallback2.groupType);
                return true;
            }
        }

        class GroupListErrorAction implements Transformer<Boolean> {
            final GroupListCallback owner;
            final int responseCode;
            final int resultCode;

            GroupListErrorAction(GroupListCallback groupListCallback, int i, int i2) {
                this.owner = groupListCallback;
                this.responseCode = i;
                this.resultCode = i2;
            }

            @Override
            public Boolean transform(Cancellable cancellable) {
                GroupListCallback groupListCallback = this.owner;
                groupListCallback.owner.sendListResult(this.responseCode, this.resultCode, groupListCallback.groupType);
                return true;
            }
        }
    }

    public void queryGroupList(int i, Handler handler) {
        ServerCallbackDispatcher.logoutServer(new GroupListCallback(this, i, handler));
    }

    /**
     * Syncs without member loading and without a summary: the result codes are discarded and
     * onError does nothing, though a parse error still sends what 2730.
     */
    public void fetchGroupList(Context context) {
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().submit(new Transformer<Void>() {
                    @Override
                    public Void transform(Cancellable cancellable) {
                        GroupListTask.this.requestGroupList(false, cancellable);
                        return null;
                    }
                });
            }

            @Override
            public void onError(int i, int i2) {
            }
        });
    }

    /**
     * Runs the full sync, with member loading, on the calling thread and discards the result
     * codes.
     */
    public void syncGroupList(Cancellable cancellable) {
        requestGroupList(true, cancellable);
    }

    public void setForceUpdate(boolean z) {
        this.forceUpdate = z;
    }

    /**
     * Because the flag is static, this reports a sync running in any GroupListTask instance, not
     * only this one.
     */
    public boolean isSyncing() {
        return syncFlag;
    }
}
