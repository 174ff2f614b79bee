/*
 * Request for client.teamInfo with a group ID, an admin flag and a displayAt value. The
 * constructor sets APIMETHOD.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class TeamQueryRequestBean extends BaseSecretRequest {

    public static final String APIMETHOD = "client.teamInfo";


    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long groupId;

    /**
     * Neither isAdmin nor displayAt has a setter, so through this class both stay at the int
     * default of 0.
     */
    @JsonFieldMarker
    private int isAdmin;

    @JsonFieldMarker
    private int displayAt;

    public TeamQueryRequestBean() {
        setMethod_(APIMETHOD);
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
