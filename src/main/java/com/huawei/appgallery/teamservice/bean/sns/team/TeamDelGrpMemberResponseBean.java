/*
 * Reply to the delete-member call. To the base result code and error, it adds a private nested
 * object holding a group member version string.
 */
package com.huawei.appgallery.teamservice.bean.sns.team;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * 删除群成员的Response bean
 */
public class TeamDelGrpMemberResponseBean extends TeamBaseSNSResponseBean{
    @JsonFieldMarker
    private DelGrpMemberRsp DelGrpMemberRsp;

    private static class DelGrpMemberRsp extends JsonBean {
        @JsonFieldMarker
        private String grpMbVersion;
    }
}
