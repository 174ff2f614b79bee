/*
 * Carries the data for creating or editing a course as a Protocol. Callers fill a Request through
 * its setters, wrap it in this holder, and read the same values back through the getters. Neither
 * class derives, validates or converts any field.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.service.createcourse.bean.AudienceClassList;

import java.util.List;

/**
 * Holds a single request, which is null until setRequest is called.
 */
public class CourseCreateAndEditProtocol implements Protocol {

    private Request request;

    public void setRequest(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    /**
     * Plain value bean. The times, duration, title, description, name and id are stored exactly as
     * given. Nothing checks that endTime follows startTime or that duration matches them. enabled
     * starts false.
     */
    public static class Request implements Protocol.RequestParams {
        /**
         * startTime, endTime and duration are longs with no unit fixed here; each is 0 until set.
         */
        private long startTime;

        private long endTime;

        private long duration;

        private String title;

        private String description;

        /**
         * name and title are separate fields: setName never changes title, and setTitle never
         * changes name.
         */
        private String name;

        private String id;

        private boolean enabled;

        /**
         * A plain int stored as given and not tied to the size of audience; 0 until set.
         */
        private int count;

        /**
         * setAudience keeps the caller's list itself, not a copy, so later changes to that list
         * show through getAudience; null until set.
         */
        private List<AudienceClassList> audience;

        public String getName() {
            return name;
        }

        public void setLimit(long limit) {
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return this.count;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAudience(List<AudienceClassList> audience) {
            this.audience = audience;
        }

        public List<AudienceClassList> getAudience() {
            return this.audience;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public long getDuration() {
            return this.duration;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return this.title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getEndTime() {
            return this.endTime;
        }

        public String getId() {
            return this.id;
        }

        public String getDescription() {
            return this.description;
        }

        public boolean isEnabled() {
            return this.enabled;
        }
    }
}
