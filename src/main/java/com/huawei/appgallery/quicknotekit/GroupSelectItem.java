package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * A group row of the member selector and the member rows under it. Members whose id is in the
 * ignore list are shown read-only. Member ids are the members' getUserId values, as everywhere
 * in the selector.
 */
public class GroupSelectItem extends MemberSelectState {
    private Group group;

    private ArrayList<GroupMember> members = new ArrayList<>();

    private ArrayList<GroupMemberItem> memberItems;

    private List<Long> ignoreList = new ArrayList<>();

    private boolean checked;

    private boolean expanded;

    private boolean last;

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setIgnoreList(List<Long> ignoreList) {
        this.ignoreList = ignoreList == null ? new ArrayList<Long>() : ignoreList;
    }

    /**
     * Replaces the members and builds one row per member.
     */
    public void setMembers(ArrayList<GroupMember> members) {
        this.members = members == null ? new ArrayList<GroupMember>() : members;
        memberItems = new ArrayList<>();
        for (GroupMember member : this.members) {
            memberItems.add(new GroupMemberItem(this, member, ignoreList.contains(member.getUserId())));
        }
    }

    public ArrayList<GroupMember> getMembers() {
        return members;
    }

    /**
     * Null until the members are set.
     */
    public ArrayList<GroupMemberItem> getMemberItems() {
        return memberItems;
    }

    public GroupMemberItem findMember(long id) {
        if (memberItems == null) {
            return null;
        }
        for (GroupMemberItem item : memberItems) {
            if (item.getMember().getUserId() == id) {
                return item;
            }
        }
        return null;
    }

    public ArrayList<GroupMember> getSelectedMembers() {
        ArrayList<GroupMember> selected = new ArrayList<>();
        if (memberItems != null) {
            for (GroupMemberItem item : memberItems) {
                if (item.isSelected()) {
                    selected.add(item.getMember());
                }
            }
        }
        return selected;
    }

    @Override
    public int getSelectedCount() {
        return getSelectedMembers().size();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * A group whose every member is read-only cannot be chosen; one without loaded members can.
     */
    public boolean isReadOnly() {
        if (memberItems == null || memberItems.isEmpty()) {
            return false;
        }
        for (GroupMemberItem item : memberItems) {
            if (!item.isReadOnly()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Set on the last group row of the list, which closes the list (no divider under a short
     * group).
     */
    public boolean isCollapsible() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
