/*
 * Response bean for a section's sign-in list. Each Records entry describes one sign-in, and its
 * signinId is the value a caller passes to LiveGetCourseSigninDetailRequest to page through that
 * sign-in's members.
 */
package com.huawei.onlinecourse.impl.service.liveroom.summary.client;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class LiveGetCourseSigninListResponse extends BaseResponseBean {

    /**
     * records is null until it is set, and its order is the order in which the list was assigned.
     */
    @JsonFieldMarker
    private List<Records> records;

    public List<Records> getRecords() {
        return this.records;
    }

    public void setRecords(List<Records> records) {
        this.records = records;
    }

    /**
     * A nested JsonBean for one sign-in: its id, start and finish times, duration, and signed-in
     * count against a total count.
     */
    public static class Records extends JsonBean {
        /**
         * duration is an int while finishTime and startTime are longs, and the bean does not
         * compute any one of them from the others.
         */
        @JsonFieldMarker
        private int duration;
        @JsonFieldMarker
        private long finishTime;
        @JsonFieldMarker
        private int signinCount;
        /**
         * Only signinId is tagged PRIVACY here, while the counts and times are plain marked
         * fields.
         */
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        @JsonFieldMarker
        private long signinId;
        @JsonFieldMarker
        private long startTime;
        @JsonFieldMarker
        private int totalCount;

        public int getDuration() {
            return this.duration;
        }

        public long getFinishTime() {
            return this.finishTime;
        }

        public int getSigninCount() {
            return this.signinCount;
        }

        public long getSigninId() {
            return this.signinId;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public int getTotalCount() {
            return this.totalCount;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public void setSigninCount(int signinCount) {
            this.signinCount = signinCount;
        }

        public void setSigninId(long signinId) {
            this.signinId = signinId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
