/*
 * Builds the SNS request that fetches a group's info from the group id and user id. The
 * constructor installs a new GetGroupInfoJsonBean as requestJsonBean, sets the client.getGroupInfo
 * method and builds the store path by appending VERSION_CODE to the IGroup path; callers then fill
 * grpID and userID on that bean.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;

public class CourseGetGroupInfoRequest extends CourseBaseSNSRequest<CourseGetGroupInfoRequest.GetGroupInfoJsonBean> {
    /**
     * client.getGroupInfo
     */
    public static final String APIMETHOD = "client.getGroupInfo";

    private static final String STORE_API = "IGroup/getGroupInfo?clientversion=";

    public CourseGetGroupInfoRequest() {
        requestJsonBean = new GetGroupInfoJsonBean();
        setMethod_(APIMETHOD);
        setStoreApi(STORE_API + VERSION_CODE);
    }

    @Override
    protected String getInterfaceName() {
        // Bare interface name without the client prefix that APIMETHOD carries.
        return "getGroupInfo";
    }
    
    public static class GetGroupInfoJsonBean extends JsonBean {
        /**
         * Both ids are privacy-flagged; the group id is a long and the user id a string, as in
         * ApplyForJoinGrpJsonBean.
         */
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long grpID;
        
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String userID;
        
        public long getGrpID() {
            return grpID;
        }
        
        public String getUserID() {
            return userID;
        }
        
        public void setGrpID(long grpID) {
            this.grpID = grpID;
        }
        
        public void setUserID(String userID) {
            this.userID = userID;
        }
    }
    
}
