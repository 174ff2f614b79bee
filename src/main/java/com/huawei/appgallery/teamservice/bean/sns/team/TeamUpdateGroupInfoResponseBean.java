/*
 * Reply to the group-info update. To the base result code and error, it adds a nested object
 * carrying the group ID.
 */
package com.huawei.appgallery.teamservice.bean.sns.team;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

/**
 * 更新群信息响应体
 */
public class TeamUpdateGroupInfoResponseBean extends TeamBaseSNSResponseBean {
    @JsonFieldMarker
    public UpdateGroupInfoRsp UpdateGroupInfoRsp;

    public static class UpdateGroupInfoRsp extends JsonBean {
        @JsonFieldMarker
        @SecurityAnnotation(security = SecurityLevel.PRIVACY)
        private long grpID;
    }
}
