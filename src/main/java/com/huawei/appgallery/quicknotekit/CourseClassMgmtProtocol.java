package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

/**
 * Opens the class management screen for a class or a class group; getRequest() is null until setRequest is called.
 */
public class CourseClassMgmtProtocol implements Protocol {
    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * The class and group to manage and the entrance the screen was opened from.
     */
    public static class Request {
        private long classId;

        private long groupId;

        private int entranceType;

        public long getClassId() {
            return classId;
        }

        public void setClassId(long classId) {
            this.classId = classId;
        }

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public int getEntranceType() {
            return entranceType;
        }

        public void setEntranceType(int entranceType) {
            this.entranceType = entranceType;
        }
    }
}
