/*
 * Request that queries a group notice by group, service and app identifiers, plus an optional
 * notice id. The constructor calls super() and then stores APIMETHOD through setMethod_.
 */
package com.huawei.appgallery.teamservice.bean.notice;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

/**
 * 查询群公告请求
 */
public class NoticeQueryRequestBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.getGroupTodo";

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public long groupId;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public long serviceId;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public String appId;

    /**
     * Boxed Long rather than long, so unlike groupId and serviceId, which default to 0, this field
     * stays null unless assigned.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public Long id;

    public NoticeQueryRequestBean() {
        super();
        setMethod_(APIMETHOD);
    }
}
