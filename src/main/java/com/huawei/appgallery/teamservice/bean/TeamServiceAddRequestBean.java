/*
 * Request for client.addTeamService. The constructor sets APIMETHOD, and four setters fill the
 * service ID, group ID, display position and display order. Both IDs are tagged PRIVACY.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class TeamServiceAddRequestBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.addTeamService";


    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long serviceId;


    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long groupId;

    /**
     * displayAt is long here but int in TeamQueryRequestBean.
     */
    @JsonFieldMarker
    private long displayAt;

    @JsonFieldMarker
    private long displayOrder;

    public TeamServiceAddRequestBean() {
        setMethod_(APIMETHOD);
    }

    /**
     * There are no getters, so from the caller's side these values can only be written.
     */
    public void setDisplayAt(long displayAt) {
        this.displayAt = displayAt;
    }

    public void setDisplayOrder(long displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
