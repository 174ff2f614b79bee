/*
 * Holds the arguments for the add-members screens: the group id, the class id and the current
 * member list. ClassAddMembersActivity reads all three. The contact-book page is launched with
 * only the group and class ids set.
 */
package com.huawei.onlinecourse.impl.service.ui;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;

import java.util.List;

/**
 * [添加成员]
 *
 */
public class ClassAddMembersActivityProtocol implements Protocol {
    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public static class Request implements Protocol.RequestParams {
        private String grpID; // 群组id

        private String classID;

        /**
         * Read by ClassAddMembersActivity.getGroupId, which iterates it without a null check, so
         * it must be set when opening that screen. jumpToAddMemberByContackBookPage leaves it
         * null.
         */
        private List<CourseMemberInfoItem> membersList;

        public String getClassID() {
            return classID;
        }

        public String getGrpID() {
            return grpID;
        }

        public List<CourseMemberInfoItem> getMembersList() {
            return membersList;
        }

        public void setClassID(String classID) {
            this.classID = classID;
        }

        public void setGrpID(String grpID) {
            this.grpID = grpID;
        }

        public void setMembersList(List<CourseMemberInfoItem> membersList) {
            this.membersList = membersList;
        }
    }
}
