/*
 * Response holding a PRIVACY-tagged group ID and a creation-time string, the same pair of values
 * GroupBean carries.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class TeamCreateResponseBean extends BaseResponseBean {


    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public long groupId;

    @JsonFieldMarker
    public String createTime;
}
