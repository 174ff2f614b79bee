/*
 * Keeps one parameter object for a page protocol. The outer class only holds a reference to the
 * inner builder, which callers fill through plain setters and the page reads back through the
 * getters. No setter checks or changes its value.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.service.createcourse.bean.AudienceClassList;

import java.util.List;

/**
 * Protocol of the create and edit course page ("onlinecreatecourse.activity"). Its request is filled through a
 * CreateCourseRequestBuilder: a non-zero logicClassId edits that course, the trigger "draftEditCourse" edits a
 * series draft, anything else creates a course.
 */
public class CreateCourseRequest implements Protocol {

    /**
     * Null until setBuilder is called; getRequest hands back this same object, not a copy.
     */
    private CreateCourseRequestBuilder request;

    public CreateCourseRequestBuilder getRequest() {
        return request;
    }

    /**
     * Stores the builder by reference, so setters called on it later still show through
     * getRequest.
     */
    public void setBuilder(CreateCourseRequestBuilder builder) {
        this.request = builder;
    }

    /**
     * The values handed to the create and edit course page; unset numbers read 0, unset texts and lists null.
     */
    public static class CreateCourseRequestBuilder implements Protocol.RequestParams {

        /**
         * 0 until set, and 0 is the value that does not pick an existing course.
         */
        private long logicClassId;

        private String courseName;

        private String description;

        /**
         * False unless set.
         */
        private boolean teacherEnabled;

        private long orgId;

        private String orgName;

        /**
         * Stored as given; neither time setter compares startTime with endTime.
         */
        private long startTime;

        private long endTime;

        /**
         * An int the page reads as given; 0 when never set.
         */
        private int type;

        /**
         * Compared by the page as text, so the case and spelling of the value matter.
         */
        private String triggerFrom;

        /**
         * Kept by reference: later changes to the caller's list are seen by getAudienceClassList.
         */
        private List<AudienceClassList> audienceClassList;

        public long getLogicClassId() {
            return logicClassId;
        }

        public void setLogicClassId(long logicClassId) {
            this.logicClassId = logicClassId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isTeacherEnabled() {
            return teacherEnabled;
        }

        public void setTeacherEnabled(boolean teacherEnabled) {
            this.teacherEnabled = teacherEnabled;
        }

        public long getOrgId() {
            return orgId;
        }

        public void setOrgId(long orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTriggerFrom() {
            return triggerFrom;
        }

        public void setTriggerFrom(String triggerFrom) {
            this.triggerFrom = triggerFrom;
        }

        public List<AudienceClassList> getAudienceClassList() {
            return audienceClassList;
        }

        public void setAudienceClassList(List<AudienceClassList> audienceClassList) {
            this.audienceClassList = audienceClassList;
        }
    }
}
