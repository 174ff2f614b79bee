/*
 * Builds the request for the agree-to-join-group SNS call. The constructor installs an
 * AgreeToJoinGroupBean as the body, sets the method name and appends VERSION_CODE to the store API
 * path. The caller then sets the group ID and user ID on the body, and both are marked as privacy
 * data.
 */
package com.huawei.onlinecourse.impl.service.sns.agreetojoingroup;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;

public class AgreeToJoinGroupRequest extends CourseBaseSNSRequest<AgreeToJoinGroupRequest.AgreeToJoinGroupBean> {
    public static final String APIMETHOD = "client.agreeToJoinGrp";
    private static final String STORE_API = "IGroup/agreeToJoinGrp?clientversion=";

    @Override
    protected String getInterfaceName() {
        return "agreeToJoinGrp";
    }

    public AgreeToJoinGroupRequest() {
        this.requestJsonBean = new AgreeToJoinGroupBean();
        setMethod_(APIMETHOD);
        // The query key here is spelled clientversion in lower case, unlike the clientVersion used
        // by the add-friend-bots path.
        setStoreApi(STORE_API + VERSION_CODE);
    }

    public static class AgreeToJoinGroupBean extends JsonBean {
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String grpID;
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String userID;

        public String getGrpID() {
            return this.grpID;
        }

        public String getUserID() {
            return this.userID;
        }

        public void setGrpID(String grpID) {
            this.grpID = grpID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }
}
