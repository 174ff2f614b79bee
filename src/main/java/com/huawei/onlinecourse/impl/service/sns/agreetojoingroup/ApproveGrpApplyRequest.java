/*
 * Builds the request for the approve-group-application SNS call, in the same way as the
 * agree-to-join request: the constructor installs an ApproveGrpApplyBean body, sets the method
 * name and appends VERSION_CODE to the store API path. The body names the group, the acting user
 * as a String ID and the applying user as a long ID.
 */
package com.huawei.onlinecourse.impl.service.sns.agreetojoingroup;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;

public class ApproveGrpApplyRequest extends CourseBaseSNSRequest<ApproveGrpApplyRequest.ApproveGrpApplyBean> {
    public static final String APIMETHOD = "client.approveGrpApply";
    private static final String STORE_API = "IGroup/approveGrpApply?clientversion=";

    @Override
    protected String getInterfaceName() {
        return "agreeToJoinGrp";
    }

    public ApproveGrpApplyRequest() {
        this.requestJsonBean = new ApproveGrpApplyBean();
        setMethod_(APIMETHOD);
        setStoreApi(STORE_API + VERSION_CODE);
    }

    public static class ApproveGrpApplyBean extends JsonBean {
        /**
         * Unlike userID, the applicant's ID is a long, so it holds 0 when it is never set.
         */
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long applyUserID;
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String grpID;
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String userID;

        public long getApplyUserID() {
            return this.applyUserID;
        }

        public String getGrpID() {
            return this.grpID;
        }

        public String getUserID() {
            return this.userID;
        }

        public void setApplyUserID(long applyUserID) {
            this.applyUserID = applyUserID;
        }

        public void setGrpID(String grpID) {
            this.grpID = grpID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }
}
