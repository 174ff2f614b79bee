/*
 * Copies a GroupMember's fields into a new User. Each value goes into the setter it is paired with
 * in the method, and every other User field keeps its default value.
 */
package com.huawei.sns.logic.group;

import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;

public class GroupMemberConverter {
    public User groupMemberToUser(GroupMember groupMember) {
        User member = new User();
        member.setUserId(groupMember.getUserId());
        member.setAvatarUrl(groupMember.getAccount());
        member.setPhone(groupMember.getCompany());
        member.setThumbUrl(groupMember.getEmail());
        member.setNickName(groupMember.getAlias());
        member.setRemarkName(groupMember.getGroupNickname());
        member.setEmail(groupMember.getNickname());
        member.setSiteId(groupMember.getRole());
        return member;
    }
}
