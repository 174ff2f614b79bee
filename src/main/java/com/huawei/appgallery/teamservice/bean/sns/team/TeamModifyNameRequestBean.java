/*
 * Builds the request to rename a group through the updateGroupInfo call. The constructor attaches
 * an empty TeamNameJsonBean and sets the method and store path. Callers set the group ID, the user
 * ID and the new name before genBody serializes the body.
 */
package com.huawei.appgallery.teamservice.bean.sns.team;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * 修改群名称请求体
 */
public class TeamModifyNameRequestBean extends TeamBaseSNSRequestBean<TeamModifyNameRequestBean.TeamNameJsonBean> {
    public static final String APIMETHOD = "team.updateGroupInfo";

    /**
     * With a version code of 100, this becomes IGroup/updateGroupInfo?clientversion=100.
     */
    private static final String STORE_API = "IGroup/updateGroupInfo?clientversion=";

    public TeamModifyNameRequestBean() {
        this.requestJsonBean = new TeamNameJsonBean();
        setMethod_(APIMETHOD);
        setStoreApi(STORE_API + VERSION_CODE);
    }


    public static class TeamNameJsonBean extends JsonBean {
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long grpID;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String userID;

        /**
         * Unlike grpID and userID, grpName carries no PRIVACY annotation.
         */
        @JsonFieldMarker
        private String grpName;

        public void setGrpID(long grpID) {
            this.grpID = grpID;
        }

        public void setGrpName(String grpName) {
            this.grpName = grpName;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }

    @Override
    public String getInterfaceName() {
        return "updateGroupInfo";
    }
}
