/*
 * Builds the SNS request that asks to join a group, carrying the group id, the user id and an add
 * type in a nested JSON bean. The constructor installs a fresh bean as requestJsonBean, tags the
 * request with APIMETHOD and points it at the IGroup store path with the client version appended;
 * callers then fill the bean through its setters before sending.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.onlinecourse.impl.service.sns.CourseBaseSNSRequest;

/**
 * client.applyForJoinGrp消息请求类
 */
public class ApplyForJoinGrpRequest extends CourseBaseSNSRequest<ApplyForJoinGrpRequest.ApplyForJoinGrpJsonBean> {
    /**
     * client.applyForJoinGrp
     */
    public static final String APIMETHOD = "client.applyForJoinGrp";

    /**
     * Ends with the query key, so the constructor only has to append VERSION_CODE to form the full
     * path.
     */
    private static final String STORE_API = "IGroup/applyForJoinGrp?clientversion="; 

    public ApplyForJoinGrpRequest() {
        requestJsonBean = new ApplyForJoinGrpJsonBean();
        setMethod_(APIMETHOD);
        setStoreApi(STORE_API + VERSION_CODE);
    }

    @Override
    protected String getInterfaceName() {
        // Bare interface name, without the client prefix that APIMETHOD carries.
        return "applyForJoinGrp";
    }

    public static class ApplyForJoinGrpJsonBean extends JsonBean {
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long grpID;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String userID;

        @JsonFieldMarker
        private int addType;

        public int getAddType() {
            return addType;
        }

        public long getGrpID() {
            return grpID;
        }

        public String getUserID() {
            return userID;
        }

        public void setAddType(int addType) {
            this.addType = addType;
        }

        public void setGrpID(long grpID) {
            this.grpID = grpID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }

}
