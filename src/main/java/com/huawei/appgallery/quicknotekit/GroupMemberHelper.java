package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.logic.group.GroupMemberManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the members whose head images make up a composed group avatar, and builds the key that
 * tells whether the shown avatar is still current.
 */
public final class GroupMemberHelper {
    /**
     * The composed avatar shows at most a three by three grid.
     */
    private static final int MAX_AVATAR_MEMBERS = 9;

    private GroupMemberHelper() {
    }

    /**
     * Reads the group's members without its bots; null when none are stored.
     */
    public static ArrayList<GroupMember> collectGroupMembers(StringBuffer keyBuffer, Group group) {
        ArrayList<GroupMember> members = GroupMemberManager.getInstance().getNormalMembersWithoutBots(group.getGroupId());
        if (members == null || members.isEmpty()) {
            return null;
        }
        return collectMembers(members, keyBuffer);
    }

    /**
     * The first nine non-null members, in list order. Each appends "id:avatar url;" to keyBuffer,
     * so the key changes when a shown member or its avatar changes.
     */
    public static ArrayList<GroupMember> collectMembers(List<GroupMember> members, StringBuffer keyBuffer) {
        ArrayList<GroupMember> selected = new ArrayList<>();
        if (members == null) {
            return selected;
        }
        for (GroupMember member : members) {
            if (member == null) {
                continue;
            }
            selected.add(member);
            // The user id lives in userId and the avatar URL in account, as the member mapper
            // reads them from the database.
            keyBuffer.append(member.getUserId()).append(':').append(member.getAccount()).append(';');
            if (selected.size() >= MAX_AVATAR_MEMBERS) {
                break;
            }
        }
        return selected;
    }
}
