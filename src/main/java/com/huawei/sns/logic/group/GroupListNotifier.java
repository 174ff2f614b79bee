/*
 * Reads group lists from GroupManager on TaskExecutor2 and posts them to a Handler as a
 * GroupListData under "bundleKeyGroupListData", using the caller's code as the message what.
 * loadAllGroups sends every group-chat group, while loadSortedGroups merges two type queries,
 * sorts them and honours cancellation.
 */
package com.huawei.sns.logic.group;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupCompareImpl;
import com.huawei.sns.model.group.GroupListData;

import java.util.ArrayList;
import java.util.Collections;

public class GroupListNotifier {
    private Handler handler = null;

    public GroupListNotifier(Handler handler) {
        this.handler = handler;
    }

    /**
     * The list is wrapped even when no handler is set; the message is sent only if one is.
     */
    private void sendGroupList(ArrayList<Group> arrayList, int i) {
        GroupListData groupListData = new GroupListData();
        groupListData.setGroups(arrayList);
        Handler handler2 = this.handler;
        if (handler2 != null) {
            Message obtainMessage = handler2.obtainMessage();
            obtainMessage.what = i;
            Bundle bundle = new Bundle();
            bundle.putParcelable("bundleKeyGroupListData", groupListData);
            obtainMessage.setData(bundle);
            this.handler.sendMessage(obtainMessage);
        }
    }

    public void loadAllGroups(final int i) {
        TaskExecutor2.getInstance().submit(cancellable -> {
            sendGroupList(GroupManager.getInstance().getAllGroups(), i);
            return true;
        });
    }

    /**
     * Groups of type i2 are joined with type 2 groups and sorted with GroupCompareImpl.
     * Cancellation is checked before the query and again after sorting; a cancelled run returns
     * false and sends nothing.
     */
    public void loadSortedGroups(final int i, final int i2) {
        TaskExecutor2.getInstance().submit(cancellable -> {
            if (cancellable.isCancelled()) {
                return false;
            }
            GroupManager instance = GroupManager.getInstance();
            ArrayList<Group> groupsByType = instance.getGroupsByType(i2, false);
            groupsByType.addAll(instance.getGroupsByType(2, false));
            Collections.sort(groupsByType, new GroupCompareImpl());
            if (cancellable.isCancelled()) {
                return false;
            }
            sendGroupList(groupsByType, i);
            return true;
        });
    }
}
