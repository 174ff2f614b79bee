/*
 * Mutable parameter holder for a create-or-edit-section page, carried as one flat Request of
 * section, series, organisation, schedule, role and audience values. Each setter stores its
 * argument as given and checks nothing across fields, for example a start time against an end
 * time.
 */
package com.huawei.onlinecourse.impl.service.section.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.service.createcourse.bean.AudienceClassList;

import java.util.List;

public class CreateOrEditSectionProtocol implements Protocol {
    /**
     * Null until setRequest is called.
     */
    private Request request;

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public static class Request implements Protocol.RequestParams {
        /**
         * Primitive int and long fields default to 0 when never set, so reading them cannot tell
         * an unset value from an explicit 0.
         */
        private int type;
        private String name;
        private long orgId;
        private long seriesId;
        private String orgName;
        private int defaultSeries;
        /**
         * startTime, endTime and seriesEndTime are plain longs; the class fixes neither their unit
         * nor their order.
         */
        private long startTime;
        private long endTime;
        private long logicClassId;
        private int fromType;
        private long sectionId;
        /**
         * Kept as an int rather than a boolean, so it can hold more than two values.
         */
        private int syncCalendar;
        private String sectionName;
        private String seriesName;
        private long seriesEndTime;
        /**
         * Boolean fields default to false; this one uses the accessor names isPersonalTeacher and
         * setPersonalTeacher.
         */
        private boolean isPersonalTeacher;
        private boolean recordPlayback;
        private String viewType;
        private String role;
        /**
         * Held by reference, so later changes the caller makes to the same list show up through
         * getAudienceCheckedClasses.
         */
        private List<AudienceClassList> audienceCheckedClasses;
        private int status;
        /**
         * A boxed Long, unlike the other numeric fields, so it stays null when unset instead of
         * becoming 0.
         */
        private Long position;

        public List<AudienceClassList> getAudienceCheckedClasses() {
            return audienceCheckedClasses;
        }

        public int getDefaultSeries() {
            return defaultSeries;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getFromType() {
            return fromType;
        }

        public long getLogicClassId() {
            return logicClassId;
        }

        public String getName() {
            return name;
        }

        public long getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        /**
         * May return null; unboxing the result into a long then throws NullPointerException.
         */
        public Long getPosition() {
            return position;
        }

        public String getRole() {
            return role;
        }

        public long getSectionId() {
            return sectionId;
        }

        public String getSectionName() {
            return sectionName;
        }

        public long getSeriesEndTime() {
            return seriesEndTime;
        }

        public long getSeriesId() {
            return seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public int getSyncCalendar() {
            return syncCalendar;
        }

        public int getType() {
            return type;
        }

        public String getViewType() {
            return viewType;
        }

        public boolean isPersonalTeacher() {
            return isPersonalTeacher;
        }

        public boolean isRecordPlayback() {
            return recordPlayback;
        }

        /**
         * Stores the caller's list itself, not a copy.
         */
        public void setAudienceCheckedClasses(List<AudienceClassList> audienceCheckedClasses) {
            this.audienceCheckedClasses = audienceCheckedClasses;
        }

        public void setDefaultSeries(int defaultSeries) {
            this.defaultSeries = defaultSeries;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        public void setLogicClassId(long logicClassId) {
            this.logicClassId = logicClassId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrgId(long orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        /**
         * Writes the isPersonalTeacher field; the bean property name leaves out the is prefix.
         */
        public void setPersonalTeacher(boolean personalTeacher) {
            isPersonalTeacher = personalTeacher;
        }

        /**
         * Accepts null, and getPosition then returns null.
         */
        public void setPosition(Long position) {
            this.position = position;
        }

        public void setRecordPlayback(boolean recordPlayback) {
            this.recordPlayback = recordPlayback;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setSectionId(long sectionId) {
            this.sectionId = sectionId;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public void setSeriesEndTime(long seriesEndTime) {
            this.seriesEndTime = seriesEndTime;
        }

        public void setSeriesId(long seriesId) {
            this.seriesId = seriesId;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSyncCalendar(int syncCalendar) {
            this.syncCalendar = syncCalendar;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setViewType(String viewType) {
            this.viewType = viewType;
        }
    }
}
