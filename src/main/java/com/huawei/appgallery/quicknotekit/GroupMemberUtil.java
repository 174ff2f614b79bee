package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.model.group.GroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the member entries a group invite carries.
 */
public final class GroupMemberUtil {
    private GroupMemberUtil() {
    }

    /**
     * Each entry keeps what the invite sends: group and user id, the name shown for the member and
     * the two avatar addresses.
     */
    public static ArrayList<GroupMember> toInviteMembers(List<GroupMember> members) {
        ArrayList<GroupMember> inviteMembers = new ArrayList<>(members.size());
        for (GroupMember member : members) {
            GroupMember inviteMember = new GroupMember();
            inviteMember.setGroupId(member.getGroupId());
            inviteMember.setUserId(member.getUserId());
            inviteMember.setAlias(member.getShownName());
            inviteMember.setAccount(member.getAccount());
            inviteMember.setCompany(member.getCompany());
            inviteMembers.add(inviteMember);
        }
        return inviteMembers;
    }
}
