/*
 * Queried notice data: service and notice ids, the content along with a separate contentKey
 * string, an expires string, an int needAck value and the creator, all held as public fields.
 */
package com.huawei.appgallery.teamservice.bean.notice;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 查询群公告响应
 */
public class NoticeQueryResponseBean extends BaseResponseBean {
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public long serviceId;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public long id;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public String content;

    @JsonFieldMarker
    public String contentKey;

    @JsonFieldMarker
    public String expires;

    @JsonFieldMarker
    public int needAck;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public String creator;
}
