/*
 * Builds the request for one group's details. The constructor attaches an empty body and sets the
 * method and store path. Callers set the group ID and the user ID before genBody serializes the
 * body.
 */
package com.huawei.appgallery.teamservice.bean.sns.team;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * 根据群id拉取群详细信息
 */
public class TeamGetGroupInfoRequestBean extends TeamBaseSNSRequestBean<TeamGetGroupInfoRequestBean.TeamGetGroupInfoJsonBean> {
    public static final String APIMETHOD = "team.getGroupInfo";

    /**
     * With a version code of 100, this becomes IGroup/getGroupInfo?clientversion=100.
     */
    private static final String STORE_API = "IGroup/getGroupInfo?clientversion=";

    public TeamGetGroupInfoRequestBean() {
        this.requestJsonBean = new TeamGetGroupInfoJsonBean();
        setMethod_(APIMETHOD);
        setStoreApi(STORE_API + VERSION_CODE);
    }

    public static class TeamGetGroupInfoJsonBean extends JsonBean {
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long grpID;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String userID;

        public void setGrpID(long grpID) {
            this.grpID = grpID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }

    @Override
    public String getInterfaceName() {
        // The same as APIMETHOD without its "team." prefix.
        return "getGroupInfo";
    }
}
