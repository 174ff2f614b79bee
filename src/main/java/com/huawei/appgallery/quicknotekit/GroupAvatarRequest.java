/*
 * Plain data holder for a group: name, id, member list, and expanded and checked flags used for
 * display state. It has no logic; every setter stores its argument as given.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.model.group.GroupMember;

import java.util.ArrayList;

/**
 * GroupInfo
 *
 */
public class GroupAvatarRequest {
    private String groupName;

    private long groupId;

    private boolean expanded;

    private ArrayList<GroupMember> members;

    private boolean checked;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * The list reference itself is kept, so later changes the caller makes to it show through
     * getMembers.
     */
    public void setMembers(ArrayList<GroupMember> members) {
        this.members = members;
    }

    public void setExpanded(boolean isExpanded) {
        this.expanded = isExpanded;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    public ArrayList<GroupMember> getMembers() {
        return members;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isChecked() {
        return checked;
    }
}
