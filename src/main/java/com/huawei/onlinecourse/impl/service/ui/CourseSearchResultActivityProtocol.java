/*
 * Carries the users found by the account search, the group and class IDs, and a type code into
 * CourseSearchResultActivity. CourseInviteHwAccountActivity fills all four fields, with type 2.
 * The result screen reads the IDs and type only when infoList is non-empty, shows just its first
 * entry, and finishes when the list is null or empty.
 */
package com.huawei.onlinecourse.impl.service.ui;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.service.sns.finduserv2.FindUserV2Response;

import java.util.List;

public class CourseSearchResultActivityProtocol implements Protocol {

    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(final Request request) {
        this.request = request;
    }

    public static class Request implements RequestParams {
        private String groupId;
        private String classId;
        /**
         * The list reference is stored as given, and the result screen reads only index 0.
         */
        private List<FindUserV2Response.FindUserInfo> infoList;
        /**
         * Stays 0 unless set. CourseSearchResultActivity shows course_send_action as the confirm
         * label only for 1, and otherwise course_create_course_confirm.
         */
        private int type;

        public String getClassId() {
            return classId;
        }

        public String getGroupId() {
            return groupId;
        }

        public List<FindUserV2Response.FindUserInfo> getInfoList() {
            return infoList;
        }

        public int getType() {
            return type;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setInfoList(List<FindUserV2Response.FindUserInfo> infoList) {
            this.infoList = infoList;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
