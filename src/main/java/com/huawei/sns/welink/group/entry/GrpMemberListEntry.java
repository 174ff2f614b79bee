package com.huawei.sns.welink.group.entry;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * group members list entry
 *
 */
public class GrpMemberListEntry extends JsonBean {

    /**
     * Starts as an empty list rather than null. setGroupMemberList can replace it with null, and
     * addGroupMember then throws NullPointerException.
     */
    private List<GroupMemberEntry> groupMemberList = new ArrayList<>();

    /**
     * Not updated by addGroupMember or setGroupMemberList, so it can differ from the list's size.
     */
    private int memberSize = 0;

    /**
     * Defaults to an empty entry whose ids are -1, not to null.
     */
    private GroupMemberEntry selfGroupMemberEntry = new GroupMemberEntry();

    /**
     * Add group member in Groupmember list
     *
     * @param groupMemberEntry group member entry
     */
    public void addGroupMember(GroupMemberEntry groupMemberEntry) {
        groupMemberList.add(groupMemberEntry);
    }

    /**
     * Get group member list
     *
     * @return Return group member list
     */
    public List<GroupMemberEntry> getGroupMemberList() {
        // Returns the live list, so changes made through it affect this entry.
        return groupMemberList;
    }

    /**
     * Get member size
     *
     * @return Return member size
     */
    public int getMemberSize() {
        return memberSize;
    }

    /**
     * Get self group member entry
     *
     * @return Return self group member entry
     */
    public GroupMemberEntry getSelfGroupMemberEntry() {
        return selfGroupMemberEntry;
    }

    /**
     * Set group member list
     *
     * @param groupMemberList group member list
     */
    public void setGroupMemberList(List<GroupMemberEntry> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    /**
     * Set member size
     *
     * @param memberSize member size
     */
    public void setMemberSize(int memberSize) {
        this.memberSize = memberSize;
    }

    /**
     * Set self group member entry
     *
     * @param selfGroupMemberEntry self group member entry
     */
    public void setSelfGroupMemberEntry(GroupMemberEntry selfGroupMemberEntry) {
        this.selfGroupMemberEntry = selfGroupMemberEntry;
    }
}
