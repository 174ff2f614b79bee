/*
 * Builds the acknowledgement request for one to-do item. The constructor fixes the API method
 * name, and callers set the organization, group, service and to-do ids before sending.
 */
package com.huawei.appgallery.teamservice.bean.todo;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class TeamTodoAckRequestBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.teamServicesTodoAck";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long organizationId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long groupId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long serviceId;

    /**
     * Unlike the other ids this is a boxed Long, so it stays null until setTodoId is called rather
     * than defaulting to 0.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private Long todoId;

    public TeamTodoAckRequestBean() {
        this.setMethod_(APIMETHOD);
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * The primitive argument is autoboxed into the Long field.
     */
    public void setTodoId(long todoId) {
        this.todoId = todoId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
