/*
 * Handles a group-member-change push by fetching the group's member list again. syncGroupMembers
 * reads the group id from the message, calls ServerCallbackDispatcher.checkServer with an
 * EmptyLoginListener, and then fetches the members through GroupMemberRequestTask.
 */
package com.huawei.sns.logic.push;

import com.huawei.appgallery.quicknotekit.EmptyLoginListener;
import com.huawei.appgallery.quicknotekit.GroupMemberChangeMessage;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.sns.logic.group.GroupMemberRequestTask;

/**
 * PushNotificationTask class
 *
 */
public class PushNotificationTask {
    private static final String TAG = "PushNotificationTask";

    /**
     * Set by the constructor; syncGroupMembers reads only its group id.
     */
    private GroupMemberChangeMessage request;

    /**
     * PushNotificationTask Constructor method
     * 
     * @param request
     *            request
     */
    public PushNotificationTask(GroupMemberChangeMessage request) {
        super();
        this.request = request;
    }

    /**
     * syncRequestMember
     */
    public void syncGroupMembers() {
        long groupId = request.getGroupId();
        HwsnsLogger.info(TAG, " syncRequestMember");
        ServerCallbackDispatcher.checkServer(new EmptyLoginListener());
        GroupMemberRequestTask task = new GroupMemberRequestTask(null);
        // The fetched list is used only to log its size, so nothing is cached or returned to the
        // caller.
        HwsnsLogger.info(TAG, "groupMemberListSize:" + task.getMembersSync(groupId).size());
    }

}
