/*
 * Builds the SNS request that changes a member's nickname in a group, carrying the group id, the
 * new nickname and the user id in a nested bean. The constructor installs a fresh
 * ModifyMbNickNameJsonBean as requestJsonBean, sets APIMETHOD and builds the store path from the
 * IGroup modifyMbNickname path plus VERSION_CODE; callers fill the bean's three fields before
 * sending.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;

public class CourseModifyMbNickNameRequest extends CourseBaseSNSRequest<CourseModifyMbNickNameRequest.ModifyMbNickNameJsonBean> {
    /**
     * client.modifyMbNcikName
     */
    public static final String APIMETHOD = "client.modifyMbNcikName";
    
    private static final String STORE_API = "IGroup/modifyMbNickname?clientversion=";
    
    public CourseModifyMbNickNameRequest() {
        requestJsonBean = new ModifyMbNickNameJsonBean();
        setMethod_(APIMETHOD);
        setStoreApi(STORE_API + VERSION_CODE);
    }
    
    @Override
    protected String getInterfaceName() {
        // Repeats the suffix of APIMETHOD letter for letter, so the two must change together.
        return "modifyMbNcikName";
    }

    
    public static class ModifyMbNickNameJsonBean extends JsonBean {
        /**
         * Unlike the other two fields the group id carries no privacy flag here, though it does in
         * the join and group info beans.
         */
        @JsonFieldMarker
        private long grpID;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String mbNickName;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String userID;
        
        public long getGrpID() {
            return grpID;
        }
        
        public String getMbNickName() {
            return mbNickName;
        }
        
        public String getUserID() {
            return userID;
        }
        
        public void setGrpID(long grpID) {
            this.grpID = grpID;
        }
        
        public void setMbNickName(String mbNickName) {
            this.mbNickName = mbNickName;
        }
        
        public void setUserID(String userID) {
            this.userID = userID;
        }
    }
}
