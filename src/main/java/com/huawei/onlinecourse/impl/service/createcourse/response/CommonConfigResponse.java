/*
 * Holds the server's answer to the common-config call. Each JsonFieldMarker field is filled from
 * the matching JSON key and read back through plain getters and setters. The top level carries
 * numeric limits, time values, switches and an IM id string. The nested Result carries a status
 * code and description. Nothing here validates or converts values; whatever is written is returned
 * as is.
 */
package com.huawei.onlinecourse.impl.service.createcourse.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretResponse;

public class CommonConfigResponse extends BaseSecretResponse {

    /**
     * Every int field keeps Java's default of 0 when it is never set, so a reader cannot tell a
     * sent zero from a missing value.
     */
    @JsonFieldMarker
    private int courseRecordTime;

    @JsonFieldMarker
    private int courseSigninTimes;

    @JsonFieldMarker
    private int draftsCountMaxLimit;

    @JsonFieldMarker
    private int recordFileValidityTime;

    @JsonFieldMarker
    private int draftsExpireDay;

    @JsonFieldMarker
    private int earlyEnterMaxTime;

    /**
     * Stays null when never set, unlike the int fields, which read as 0.
     */
    @JsonFieldMarker
    private String imUid;

    @JsonFieldMarker
    private int orgSwitch;

    @JsonFieldMarker
    private int orgTrialLiveLimit;

    @JsonFieldMarker
    private int sectionsCountMaxLimit;

    /**
     * Null when the response carries no result object, so check it before calling getResultCode or
     * getResultDesc.
     */
    @JsonFieldMarker
    private Result result;

    public int getCourseRecordTime() {
        return courseRecordTime;
    }

    public int getCourseSigninTimes() {
        return courseSigninTimes;
    }

    public int getDraftsCountMaxLimit() {
        return draftsCountMaxLimit;
    }

    public int getDraftsExpireDay() {
        return draftsExpireDay;
    }

    public int getEarlyEnterMaxTime() {
        return earlyEnterMaxTime;
    }

    public String getImUid() {
        return imUid;
    }

    public int getOrgSwitch() {
        return orgSwitch;
    }

    public int getOrgTrialLiveLimit() {
        return orgTrialLiveLimit;
    }

    public int getRecordFileValidityTime() {
        return recordFileValidityTime;
    }

    public Result getResult() {
        return result;
    }

    public int getSectionsCountMaxLimit() {
        return sectionsCountMaxLimit;
    }

    public void setCourseRecordTime(int courseRecordTime) {
        this.courseRecordTime = courseRecordTime;
    }

    public void setCourseSigninTimes(int courseSigninTimes) {
        this.courseSigninTimes = courseSigninTimes;
    }

    public void setDraftsCountMaxLimit(int draftsCountMaxLimit) {
        this.draftsCountMaxLimit = draftsCountMaxLimit;
    }

    public void setDraftsExpireDay(int draftsExpireDay) {
        this.draftsExpireDay = draftsExpireDay;
    }

    public void setEarlyEnterMaxTime(int earlyEnterMaxTime) {
        this.earlyEnterMaxTime = earlyEnterMaxTime;
    }

    public void setImUid(String imUid) {
        this.imUid = imUid;
    }

    public void setOrgSwitch(int orgSwitch) {
        this.orgSwitch = orgSwitch;
    }

    public void setOrgTrialLiveLimit(int orgTrialLiveLimit) {
        this.orgTrialLiveLimit = orgTrialLiveLimit;
    }

    public void setRecordFileValidityTime(int recordFileValidityTime) {
        this.recordFileValidityTime = recordFileValidityTime;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setSectionsCountMaxLimit(int sectionsCountMaxLimit) {
        this.sectionsCountMaxLimit = sectionsCountMaxLimit;
    }

    /**
     * Nested status block; it extends JsonBean so it can be filled as its own object inside the
     * response.
     */
    public static class Result extends JsonBean {
        /**
         * Left at 0 if never set, which a caller cannot tell apart from a real code of 0.
         */
        @JsonFieldMarker
        private int resultCode;

        @JsonFieldMarker
        private String resultDesc;

        /**
         * The explicit no-argument constructor allows an instance to be created empty and then
         * filled through the setters.
         */
        public Result() {
        }

        public int getResultCode() {
            return this.resultCode;
        }

        public String getResultDesc() {
            return this.resultDesc;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setResultDesc(String resultDesc) {
            this.resultDesc = resultDesc;
        }
    }
}
