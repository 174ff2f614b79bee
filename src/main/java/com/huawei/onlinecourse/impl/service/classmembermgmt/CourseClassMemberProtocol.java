/*
 * Carries the launch parameters of the class member page as a single MemberPageRequest. The
 * activity closes itself when getRequest returns null or when classId or courseId is 0. Otherwise
 * it reads the edit flag, role, flag and memberCount to set its starting state.
 */
package com.huawei.onlinecourse.impl.service.classmembermgmt;

import androidx.annotation.NonNull;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;

/**
 * 班级成员列表页面协议类
  */
public class CourseClassMemberProtocol implements Protocol {
    /**
     * Null until setRequest is called; the activity checks this before reading any field.
     */
    private CourseClassMemberProtocol.MemberPageRequest request;

    public void setRequest(@NonNull CourseClassMemberProtocol.MemberPageRequest request) {
        this.request = request;
    }

    public CourseClassMemberProtocol.MemberPageRequest getRequest(){
        return this.request;
    }
    /**
     * 班级成员列表协议请求参数
     *
     */
    public static class MemberPageRequest implements RequestParams {
        /**
         * Both ids default to 0, and the activity treats 0 as invalid and finishes.
         */
        private long classId;
        private long courseId;
        private boolean editMode;
        /**
         * The value "creator" shows the menu button and selects the creator menu items.
         */
        private String role;
        /**
         * Read by the activity as groupFlag and passed to the suspended-account dialog after a
         * failed delete.
         */
        private boolean flag;
        /**
         * Compared with the loaded member count; a mismatch is posted on the MEMBER_SIZE_CHANGE
         * channel.
         */
        private int memberCount;

        public long getClassId() {
            return classId;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public void setClassId(long classId) {
            this.classId = classId;
        }

        public long getCourseId() {
            return courseId;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        public boolean isEditMode() {
            return editMode;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getRole() {
            return role;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public boolean isFlag() {
            return flag;
        }

        public int getMemberCount() {
            return memberCount;
        }
    }
}
