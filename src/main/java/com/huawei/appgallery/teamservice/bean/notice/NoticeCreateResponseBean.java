package com.huawei.appgallery.teamservice.bean.notice;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 创建群公告响应
 */
public class NoticeCreateResponseBean extends BaseResponseBean {
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public long todoId;

    /**
     * expires comes back as a string, while the create request sends expiresIn as a long.
     */
    @JsonFieldMarker
    public String expires;

    @JsonFieldMarker
    public int securityResult;
}
