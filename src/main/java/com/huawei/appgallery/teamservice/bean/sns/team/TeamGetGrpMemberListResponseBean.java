/*
 * Reply to the member-list call. GetGrpMemberListRsp holds a total count, a new version string and
 * a list of member entries.
 */
package com.huawei.appgallery.teamservice.bean.sns.team;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.List;

public class TeamGetGrpMemberListResponseBean extends TeamBaseSNSResponseBean {
    @JsonFieldMarker
    private GetGrpMemberListRsp GetGrpMemberListRsp;


    public static class GetGrpMemberListRsp extends JsonBean {
        @JsonFieldMarker
        private int totalNum;

        @JsonFieldMarker
        private String newVersion;

        /**
         * Each element is a TeamGroupMemberBean, whose equals and hashCode use only mbUID.
         */
        @JsonFieldMarker
        private List<TeamGroupMemberBean> grpMemberList;
    }
}
