package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.welink.group.api.GroupMemberQuery;
import com.huawei.sns.welink.group.entry.GroupMemberEntry;
import com.huawei.sns.welink.group.entry.GrpMemberListEntry;

import java.util.ArrayList;

/**
 * Serves a group's members from the local group member table. Callers name the group by its
 * flag, the id as transformSecondary encrypted it; a page of members never holds the current user,
 * whose entry comes apart as the self entry.
 */
@ServiceSingleton
@ApiBinding(uri = GroupMemberQuery.class)
public class GroupMemberInfoImpl implements GroupMemberQuery {
    private static final String TAG = "GroupMemberInfoImpl";

    /**
     * The current user's entry in the group: groupId when it is a number, else the id in
     * groupFlag. Fails when the group can't be told.
     */
    @Override
    public Task<GroupMemberEntry> getGroupMemberEntry(String groupId, String groupFlag) {
        return TaskUtils.runIoAsync(() -> {
            long id = !TextUtils.isEmpty(groupId) && TextUtils.isDigitsOnly(groupId)
                    ? Long.parseLong(groupId) : toGroupId(groupFlag);
            return getSelfEntry(id, true);
        });
    }

    /**
     * pageSize members from startIndex on, in joining order, with the group's member count. The
     * self entry is filled for the first page or when needSelf asks for it; needManager marks the
     * group's manager among the entries.
     */
    @Override
    public Task<GrpMemberListEntry> getGrpMemberListEntry(String groupFlag, boolean needSelf, boolean needManager,
            int startIndex, int pageSize) {
        return TaskUtils.runIoAsync(() -> {
            long groupId = toGroupId(groupFlag);
            long managerId = needManager ? getManagerId(groupId) : -1;
            GrpMemberListEntry listEntry = new GrpMemberListEntry();
            ArrayList<GroupMember> members =
                    GroupMemberManager.getInstance().getMembersPage(groupId, false, startIndex, pageSize);
            for (GroupMember member : members) {
                listEntry.addGroupMember(toEntry(member, managerId));
            }
            listEntry.setMemberSize(GroupMemberManager.getInstance().countMembers(groupId, true));
            if (needSelf || startIndex == 0) {
                listEntry.setSelfGroupMemberEntry(getSelfEntry(groupId, needManager));
            }
            return listEntry;
        });
    }

    private static long toGroupId(String groupFlag) {
        String groupId = StringHelper.transformPrimary(groupFlag);
        if (TextUtils.isEmpty(groupId) || !TextUtils.isDigitsOnly(groupId)) {
            HwsnsLogger.error(TAG, "invalid group flag");
            throw new IllegalArgumentException("invalid group flag");
        }
        return Long.parseLong(groupId);
    }

    /**
     * The manager's user id is kept in the group's create time field; -1 when the group isn't
     * stored.
     */
    private static long getManagerId(long groupId) {
        Group group = GroupManager.getInstance().getGroupById(groupId);
        return group == null ? -1 : group.getCreateTime();
    }

    private static GroupMemberEntry getSelfEntry(long groupId, boolean needManager) {
        long selfId = AccountManager.getInstance().getUserId();
        GroupMember self = GroupMemberManager.getInstance().getMember(groupId, selfId);
        if (self == null) {
            GroupMemberEntry entry = new GroupMemberEntry();
            entry.setGroupId(groupId);
            entry.setUserId(selfId);
            return entry;
        }
        return toEntry(self, needManager ? getManagerId(groupId) : -1);
    }

    /**
     * The member's fields are read as GroupMemberMapper stores the table's columns in them.
     */
    private static GroupMemberEntry toEntry(GroupMember member, long managerId) {
        GroupMemberEntry entry = new GroupMemberEntry();
        entry.setUserId(member.getUserId());
        entry.setGroupId(member.getGroupId());
        entry.setUserGroupNickname(member.getEncryptedInfo());
        entry.setUserNickName(member.getAlias());
        entry.setUserRemarkName(member.getGroupNickname());
        entry.setUserImageUrl(member.getAccount());
        entry.setUserImageDownloadUrl(member.getCompany());
        entry.setContactName(member.getNickname());
        entry.setManager(managerId != -1 && member.getUserId() == managerId);
        return entry;
    }
}
