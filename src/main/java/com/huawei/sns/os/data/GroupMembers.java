/*
 * Holds a group's name, member count and member list. The count is stored on its own and is never
 * derived from or checked against the size of the list.
 */
package com.huawei.sns.os.data;

import com.huawei.sns.model.user.User;

import java.util.ArrayList;

public class GroupMembers {
    /**
     * 群组成员数量
     */
    private int memberCount;

    private String name;
    /**
     * 群组成员列表
     */
    private ArrayList<User> members = new ArrayList<>();

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The given list is kept by reference, so later changes the caller makes to it show here;
     * until this is called the list is empty.
     */
    public void setMembers(ArrayList<User> members) {
        this.members = members;
    }

    public ArrayList<User> getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }
}
