/*
 * Request for client.dismissTeam that carries only a group ID. The constructor sets APIMETHOD, and
 * the ID can only be written, through setGroupId.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class TeamDismissRequestBean extends BaseSecretRequest {

    public static final String APIMETHOD = "client.dismissTeam";


    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long groupId;

    /**
     * Setting the method name here means every instance targets the same API method without the
     * caller having to set it.
     */
    public TeamDismissRequestBean() {
        setMethod_(APIMETHOD);
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
