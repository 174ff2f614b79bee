/*
 * Builds the request for a group's member list. The constructor attaches an empty
 * GetGrpMemberListJsonBean and sets the method and store path. genBody then serializes the body's
 * group, user, sequence, count and version fields into JSON.
 */
package com.huawei.appgallery.teamservice.bean.sns.team;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * 拉取群成员列表
 */
public class TeamGetGrpMemberListRequestBean extends TeamBaseSNSRequestBean<TeamGetGrpMemberListRequestBean.GetGrpMemberListJsonBean> {
    public static final String APIMETHOD = "team.getGrpMemberList";

    /**
     * With a version code of 100, this becomes IGroup/getGrpMemberList?clientversion=100.
     */
    private static final String STORE_API = "IGroup/getGrpMemberList?clientversion=";

    public TeamGetGrpMemberListRequestBean() {
        this.requestJsonBean = new GetGrpMemberListJsonBean();
        setMethod_(APIMETHOD);
        setStoreApi(STORE_API + VERSION_CODE);
    }

    public static class GetGrpMemberListJsonBean extends JsonBean {
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long grpID;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private String userID;

        @JsonFieldMarker
        private int fromSeq;

        @JsonFieldMarker
        private int maxNum;

        /**
         * The request's oldVersion and newVersion are longs, while the reply's newVersion is a
         * String.
         */
        @JsonFieldMarker
        private long oldVersion;

        @JsonFieldMarker
        private long newVersion;
    }

    @Override
    public String getInterfaceName() {
        // The same as APIMETHOD without its "team." prefix.
        return "getGrpMemberList";
    }
}
