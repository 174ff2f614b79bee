/*
 * Builds the request for the team services to-do call. The constructor fixes the API method name,
 * and callers set the organization and group ids before the request is sent.
 */
package com.huawei.appgallery.teamservice.bean.todo;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

/**
 * 协作服务请求bean定义
 */
public class TeamServicesTodoRequestBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.teamServicesTodo";

    /**
     * Both ids are tagged privacy-level, and each stays 0 if its setter is never called because
     * the fields are primitive.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long organizationId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long groupId;

    public TeamServicesTodoRequestBean() {
        this.setMethod_(APIMETHOD);
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
