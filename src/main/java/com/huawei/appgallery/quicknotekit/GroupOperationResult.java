package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.server.group.FailUser;
import com.huawei.sns.server.group.FailedGroupUserAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a group operation on the server (create, invite, add members, apply to join, agree to
 * join): the server's result code, the group, the time of the creation or invitation and the users
 * that could not be added. The lists are empty, never null, until they are set.
 */
public class GroupOperationResult {
    private final int resultCode;

    /**
     * The group id, or for an application to join the member-list version, as the operation gives
     * it back.
     */
    private final String groupId;

    private String inviteTime;

    private List<String> failUserIds = new ArrayList<>();

    private List<FailUser> failUsers = new ArrayList<>();

    private List<FailedGroupUserAccount> failedAccounts = new ArrayList<>();

    public GroupOperationResult(int resultCode) {
        this(resultCode, null);
    }

    public GroupOperationResult(int resultCode, String groupId) {
        this.resultCode = resultCode;
        this.groupId = groupId;
    }

    public GroupOperationResult(int resultCode, String groupId, String inviteTime, List<String> failUserIds,
            List<FailUser> failUsers) {
        this(resultCode, groupId);
        this.inviteTime = inviteTime;
        setFailUserList(failUserIds);
        setFailUserCauses(failUsers);
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public List<String> getFailUserIds() {
        return failUserIds;
    }

    public void setFailUserList(List<String> failUserIds) {
        this.failUserIds = failUserIds == null ? new ArrayList<>() : failUserIds;
    }

    public List<FailUser> getFailUsers() {
        return failUsers;
    }

    public void setFailUserCauses(List<FailUser> failUsers) {
        this.failUsers = failUsers == null ? new ArrayList<>() : failUsers;
    }

    public List<FailedGroupUserAccount> getFailedAccounts() {
        return failedAccounts;
    }

    public void setFailUserAccList(List<FailedGroupUserAccount> failedAccounts) {
        this.failedAccounts = failedAccounts == null ? new ArrayList<>() : failedAccounts;
    }
}
