/*
 * Team-info response built on StorageResponseBean, so it inherits expiresIn and expiresTime_. It
 * adds template, organization and group IDs and a list of TeamServiceInfoBean services.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;

import java.util.List;

public class TeamQueryResponseBean extends StorageResponseBean {
    /**
     * The only accessor in this class, since the ID fields have none. It returns null if no
     * services list was set.
     */
    public List<TeamServiceInfoBean> getServices() {
        return services;
    }

    @JsonFieldMarker
    private long templateId;


    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long organizationId;


    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long groupId;

    @JsonFieldMarker
    private List<TeamServiceInfoBean> services;
}
