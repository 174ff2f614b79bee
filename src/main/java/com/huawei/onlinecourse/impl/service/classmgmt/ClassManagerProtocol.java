/*
 * Carries one ClassManagerRequest to the screen opened with this protocol; the request stays null
 * until setRequest is called.
 */
package com.huawei.onlinecourse.impl.service.classmgmt;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;

import java.util.ArrayList;

public class ClassManagerProtocol implements Protocol {
    private ClassManagerRequest request;

    public void setRequest(ClassManagerRequest classManagerRequest) {
        this.request = classManagerRequest;
    }

    public ClassManagerRequest getRequest() {
        return this.request;
    }

    /**
     * Holds class-management inputs: the group id and class name, a user id, an add type, a status
     * code, label and subtitle text, checked and enabled flags, and a
     * GetApplicationStatusResponse. Each value is stored and returned through its own accessor
     * with no checks or conversion, so a field that is never set stays null, 0 or false.
     */
    public static class ClassManagerRequest {
        private GetApplicationStatusResponse applicationStatus;

        private boolean checked;

        private boolean enabled;

        private String label;

        private String subtitle;

        private int status;

        private long userId;

        private long groupId;

        private String className;

        /**
         * Kept as given: the setter accepts any int.
         */
        private int addType;

        public ClassManagerRequest() {
            new ArrayList<>();
        }

        public int getAddType() {
            return this.addType;
        }

        public void setAddType(int addType) {
            this.addType = addType;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public void setApplicationStatus(GetApplicationStatusResponse getApplicationStatusResponse) {
            this.applicationStatus = getApplicationStatusResponse;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public GetApplicationStatusResponse getApplicationStatus() {
            return this.applicationStatus;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public long getGroupId() {
            return this.groupId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getLabel() {
            return this.label;
        }

        public String getSubtitle() {
            return this.subtitle;
        }

        public int getStatus() {
            return this.status;
        }

        public long getUserId() {
            return this.userId;
        }

        public String getClassName() {
            return this.className;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public boolean isChecked() {
            return this.checked;
        }
    }
}
