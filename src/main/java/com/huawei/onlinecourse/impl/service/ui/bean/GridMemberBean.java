/*
 * Holds one course member together with an Android view visibility value, so a grid item can carry
 * both the member and how something tied to it should show.
 */
package com.huawei.onlinecourse.impl.service.ui.bean;

import android.view.View;

import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;

public class GridMemberBean {

    private CourseMemberInfoItem groupMember;


    /**
     * Starts as View.INVISIBLE, which hides a view yet keeps its layout space, until setVisibility
     * is called.
     */
    private int visibility = View.INVISIBLE;

    public CourseMemberInfoItem getGroupMember() {
        return groupMember;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setGroupMember(CourseMemberInfoItem groupMember) {
        this.groupMember = groupMember;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
