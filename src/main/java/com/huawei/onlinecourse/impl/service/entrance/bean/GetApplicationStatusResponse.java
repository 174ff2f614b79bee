/*
 * Holds the getTeacherStatus reply: approval, enable and trial status, a user record id, a common
 * Result and an optional nested OrgTeacherStatusInfo. The int constants are values named for
 * comparison with these status fields, and the nested class carries a second available status with
 * its unavailable reason.
 */
package com.huawei.onlinecourse.impl.service.entrance.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class GetApplicationStatusResponse extends BaseResponseBean {
    public static final int APPROVE_NO_RECORD = -1;
    public static final int APPROVE_REFUSED = 0;
    public static final int APPROVE_SUCCESS = 1;
    public static final int APPROVE_UNDER_REVIEW = 2;
    public static final int APPROVE_DISMISSED = 2;

    public static final int TRIAL_STATUS_ON_TRIAL = 1;

    /**
     * An int with a default of 0, so an approveStatus missing from the reply reads the same as
     * APPROVE_REFUSED.
     */
    @JsonFieldMarker
    private int approveStatus;

    @JsonFieldMarker
    private Result result;

    @JsonFieldMarker
    private int enableStatus;

    @JsonFieldMarker
    private int trialStatus;

    @JsonFieldMarker
    private int userRecordId;

    /**
     * Stays null unless the reply includes it, and getOrgTeacherStatusInfo then returns null.
     */
    @JsonFieldMarker
    private OrgTeacherStatusInfo orgTeacherStatusInfo;

    public int getApproveStatus() {
        return approveStatus;
    }

    public int getEnableStatus() {
        return enableStatus;
    }

    public OrgTeacherStatusInfo getOrgTeacherStatusInfo() {
        return orgTeacherStatusInfo;
    }

    public Result getResult() {
        return result;
    }

    public int getTrialStatus() {
        return trialStatus;
    }

    public int getUserRecordId() {
        return userRecordId;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }

    public void setOrgTeacherStatusInfo(
            OrgTeacherStatusInfo orgTeacherStatusInfo) {
        this.orgTeacherStatusInfo = orgTeacherStatusInfo;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setTrialStatus(int trialStatus) {
        this.trialStatus = trialStatus;
    }

    public void setUserRecordId(int userRecordId) {
        this.userRecordId = userRecordId;
    }

    /**
     * Availability status of an organisation teacher.
     */
    public static class OrgTeacherStatusInfo extends JsonBean {
        /**
         * Both fields default to 0 when absent from the reply.
         */
        @JsonFieldMarker
        private int orgTeacherAvailableStatus;
        @JsonFieldMarker
        private int orgTeacherUnavailableReason;

        public int getOrgTeacherAvailableStatus() {
            return orgTeacherAvailableStatus;
        }

        public int getOrgTeacherUnavailableReason() {
            return orgTeacherUnavailableReason;
        }

        public void setOrgTeacherAvailableStatus(int orgTeacherAvailableStatus) {
            this.orgTeacherAvailableStatus = orgTeacherAvailableStatus;
        }

        public void setOrgTeacherUnavailableReason(
                int orgTeacherUnavailableReason) {
            this.orgTeacherUnavailableReason = orgTeacherUnavailableReason;
        }
    }

}
