/*
 * Builds the request to change a member's nickname within a group. The constructor attaches an
 * empty body and sets the method and store path. Callers set the group ID, the user ID and the new
 * nickname before genBody serializes the body.
 */
package com.huawei.appgallery.teamservice.bean.sns.team;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * 修改群内昵称请求体
 */
public class TeamModifyMbNickNameRequestBean extends TeamBaseSNSRequestBean<TeamModifyMbNickNameRequestBean.TeamModifyMbNickNameJsonBean> {
    public static final String APIMETHOD = "team.modifyMbNcikName";

    /**
     * With a version code of 100, this becomes IGroup/modifyMbNickname?clientversion=100.
     */
    private static final String STORE_API = "IGroup/modifyMbNickname?clientversion=";

    public TeamModifyMbNickNameRequestBean() {
        this.requestJsonBean = new TeamModifyMbNickNameJsonBean();
        setMethod_(APIMETHOD);
        setStoreApi(STORE_API + VERSION_CODE);
    }

    public static class TeamModifyMbNickNameJsonBean extends JsonBean {
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long grpID;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String userID;

        /**
         * The new nickname, marked PRIVACY like grpID and userID.
         */
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String mbNickName;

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

    @Override
    public String getInterfaceName() {
        // The same as APIMETHOD without its "team." prefix.
        return "modifyMbNcikName";
    }
}
