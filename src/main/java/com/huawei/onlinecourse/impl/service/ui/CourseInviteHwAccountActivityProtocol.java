/*
 * Carries the group and class IDs into CourseInviteHwAccountActivity, which reads them once in
 * initProtocol. If no request is set, both IDs stay null there and the later invite uses group ID
 * 0.
 */
package com.huawei.onlinecourse.impl.service.ui;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

public class CourseInviteHwAccountActivityProtocol implements Protocol {

    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(final Request request) {
        this.request = request;
    }

    /**
     * No validation is done here; groupId has to be a decimal long string, or the invite falls
     * back to group ID 0.
     */
    public static class Request implements RequestParams {
        private String groupId;
        private String classId;

        public String getClassId() {
            return classId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
