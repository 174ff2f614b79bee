/*
 * Mutable parameter holder for a series draft fragment. Its Request carries group, series and
 * section ids, a name, a type and a view type, start and end times, a playback flag, a draft
 * expiry in days and the combined series-with-sections detail.
 */
package com.huawei.onlinecourse.impl.service.section.protocol;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.service.createcourse.client.SeriesDetailWithSectionDetailInfo;

public class SeriesDraftFragmentProtocol implements Protocol {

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
        private long groupId;
        /**
         * A String here, while CreateOrEditSectionProtocol uses an int type.
         */
        private String type;
        private long seriesId;
        private long sectionId;
        private String name;
        /**
         * The times are Strings here, while CreateOrEditSectionProtocol keeps them as longs; this
         * class fixes no format for them.
         */
        private String startTime;
        private String endTime;
        private String viewType;
        private boolean recordPlayback;
        /**
         * Held by reference, and its getter returns that same object.
         */
        private SeriesDetailWithSectionDetailInfo seriesDetailWithSectionDetailInfo;

        /**
         * Reads draftsExpireDay, which is declared after these two accessors.
         */
        public int getDraftsExpireDay() {
            return draftsExpireDay;
        }

        public void setDraftsExpireDay(int draftsExpireDay) {
            this.draftsExpireDay = draftsExpireDay;
        }

        /**
         * A primitive int, so a request built without setDraftsExpireDay reports 0 days.
         */
        private int draftsExpireDay;

        public String getEndTime() {
            return endTime;
        }

        public long getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public long getSectionId() {
            return sectionId;
        }

        public SeriesDetailWithSectionDetailInfo getSeriesDetailWithSectionDetailInfo() {
            return seriesDetailWithSectionDetailInfo;
        }

        public long getSeriesId() {
            return seriesId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getType() {
            return type;
        }

        public String getViewType() {
            return viewType;
        }

        public boolean isRecordPlayback() {
            return recordPlayback;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRecordPlayback(boolean recordPlayback) {
            this.recordPlayback = recordPlayback;
        }

        public void setSectionId(long sectionId) {
            this.sectionId = sectionId;
        }

        public void setSeriesDetailWithSectionDetailInfo(SeriesDetailWithSectionDetailInfo seriesDetailWithSectionDetailInfo) {
            this.seriesDetailWithSectionDetailInfo = seriesDetailWithSectionDetailInfo;
        }

        public void setSeriesId(long seriesId) {
            this.seriesId = seriesId;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setViewType(String viewType) {
            this.viewType = viewType;
        }
    }
}
