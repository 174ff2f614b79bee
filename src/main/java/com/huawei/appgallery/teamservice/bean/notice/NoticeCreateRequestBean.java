/*
 * Request that creates a group notice. It carries the group, service and app identifiers, the
 * content, and int and long settings for duration, expiry, acknowledgement and admin state. The
 * constructor runs the base constructor before storing APIMETHOD, and callers fill the public
 * fields directly.
 */
package com.huawei.appgallery.teamservice.bean.notice;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

/**
 * 创建群公告请求
 */
public class NoticeCreateRequestBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.createGroupTodo";

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public long groupId;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public long serviceId;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public String appId;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public String content;

    /**
     * These four numeric settings default to 0 when left unassigned, and this class applies no
     * range checks to them.
     */
    @JsonFieldMarker
    public int afterReadDuration;

    @JsonFieldMarker
    public long expiresIn;

    @JsonFieldMarker
    public int needAck;

    @JsonFieldMarker
    public int isAdmin;

    /**
     * setMethod_ follows super(), so the method name is set on an already initialised base
     * request.
     */
    public NoticeCreateRequestBean() {
        super();
        setMethod_(APIMETHOD);
    }
}
