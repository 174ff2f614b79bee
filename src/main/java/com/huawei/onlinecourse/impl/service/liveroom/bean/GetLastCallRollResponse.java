/*
 * Response bean for the latest roll call: a status code plus two nested JSON beans, one for a roll
 * call that is still running and one for a finished roll call. Every field is marked with
 * JsonFieldMarker and is reached through plain getters and setters. The class does no checking or
 * conversion of any value.
 */
package com.huawei.onlinecourse.impl.service.liveroom.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class GetLastCallRollResponse extends BaseResponseBean {
    //没有点名
    public static final int LAST_CALLROLL_STATUS_NULL = 0;
    //点名已结束
    public static final int LAST_CALLROLL_STATUS_FINISHED = 2;

    //点名进行中
    public static final int LAST_CALLROLL_STATUS_ONGOING = 1;

    /**
     * The accessor names end in Info, while the backing fields are named finishedCallRoll and
     * ongoingCallRoll.
     */
    public FinishedCallRollInfo getFinishedCallRollInfo() {
        return finishedCallRoll;
    }

    public void setFinishedCallRollInfo(FinishedCallRollInfo finishedCallRoll) {
        this.finishedCallRoll = finishedCallRoll;
    }

    public OngoingCallRollInfo getOngoingCallRollInfo() {
        return ongoingCallRoll;
    }

    public void setOngoingCallRollInfo(OngoingCallRollInfo ongoingCallRoll) {
        this.ongoingCallRoll = ongoingCallRoll;
    }

    /**
     * A new instance holds status 0, the same value as LAST_CALLROLL_STATUS_NULL, and both nested
     * objects stay null until they are set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Running roll call. Besides id, title and duration, it carries leftTime and two counts: users
     * who have responded so far, and the total. It has no onlineCount or finishTime.
     */
    public static class OngoingCallRollInfo extends JsonBean {
        public long getCallRollId() {
            return callRollId;
        }

        public void setCallRollId(long callRollId) {
            this.callRollId = callRollId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Passed through as received; nothing here compares it with duration or keeps it at or
         * above zero.
         */
        public int getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(int leftTime) {
            this.leftTime = leftTime;
        }

        public int getRespondedCount() {
            return respondedCount;
        }

        public void setRespondedCount(int respondedCount) {
            this.respondedCount = respondedCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        @JsonFieldMarker
        private long callRollId;
        @JsonFieldMarker
        private String title;
        @JsonFieldMarker
        private int duration;
        @JsonFieldMarker
        private int leftTime;
        @JsonFieldMarker
        private int respondedCount;
        @JsonFieldMarker
        private int totalCount;
    }

    /**
     * Finished roll call. It shares id, title, duration and the two counts with the ongoing bean,
     * drops leftTime, and adds onlineCount and finishTime.
     */
    public static class FinishedCallRollInfo extends JsonBean {

        public long getCallRollId() {
            return callRollId;
        }

        public void setCallRollId(long callRollId) {
            this.callRollId = callRollId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getOnlineCount() {
            return onlineCount;
        }

        public void setOnlineCount(int onlineCount) {
            this.onlineCount = onlineCount;
        }

        public int getRespondedCount() {
            return respondedCount;
        }

        public void setRespondedCount(int respondedCount) {
            this.respondedCount = respondedCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * finishTime and callRollId are longs; every other numeric field in these beans is an int.
         */
        public long getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        @JsonFieldMarker
        private long callRollId;
        @JsonFieldMarker
        private String title;
        @JsonFieldMarker
        private int duration;
        @JsonFieldMarker
        private int onlineCount;
        @JsonFieldMarker
        private int respondedCount;
        @JsonFieldMarker
        private int totalCount;
        @JsonFieldMarker
        private long finishTime;
    }

    /**
     * The two nested fields are set independently; nothing in this class keeps them consistent
     * with status or with each other, so either may be null whatever status says.
     */
    @JsonFieldMarker
    private FinishedCallRollInfo finishedCallRoll;

    @JsonFieldMarker
    private OngoingCallRollInfo ongoingCallRoll;

    @JsonFieldMarker
    private int status;
}
