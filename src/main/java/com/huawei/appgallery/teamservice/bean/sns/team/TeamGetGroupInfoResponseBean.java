/*
 * Reply to the group-detail call. GetGroupInfoRsp wraps a GroupInfo and a version string, and
 * GroupInfo holds the group's IDs, name, tags, images, QR data and flags. Only the group name is
 * reachable through getters, by way of getGetGroupInfoRsp, then getGroupInfo, then getGrpName.
 */
package com.huawei.appgallery.teamservice.bean.sns.team;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class TeamGetGroupInfoResponseBean extends TeamBaseSNSResponseBean {

    @JsonFieldMarker
    private GetGroupInfoRsp GetGroupInfoRsp;

    public GetGroupInfoRsp getGetGroupInfoRsp() {
        return GetGroupInfoRsp;
    }

    public static class GetGroupInfoRsp extends JsonBean {
        @JsonFieldMarker
        private GroupInfo groupInfo;

        @JsonFieldMarker
        private String version;

        public GroupInfo getGroupInfo() {
            return groupInfo;
        }
    }

    public static class GroupInfo extends JsonBean {
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long grpID;

        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long grpManagerUID;

        @JsonFieldMarker
        private String grpName;

        @JsonFieldMarker
        private String grpTags;

        @JsonFieldMarker
        private String grpMbVersion;

        /**
         * Kept as a String, like qrExpireTime; no conversion to a time value happens here.
         */
        @JsonFieldMarker
        private String createTime;

        @JsonFieldMarker
        private String srvAttributes;

        // 字段名即json键名
        @JsonFieldMarker
        private String rCY;

        @JsonFieldMarker
        private String imageURL;

        @JsonFieldMarker
        private String imageURLDownload;

        @JsonFieldMarker
        private int invitationNeedApproval;

        @JsonFieldMarker
        private String qrCode;

        @JsonFieldMarker
        private String qrExpireTime;

        @JsonFieldMarker
        private int crossSite;

        @JsonFieldMarker
        private String setFlags;

        public String getGrpName() {
            return grpName;
        }
    }
}
