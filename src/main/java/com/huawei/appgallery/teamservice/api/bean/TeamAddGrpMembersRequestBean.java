/*
 * Request for the client.addGroupMembers method. The constructor puts APIMETHOD on every instance,
 * and callers fill the target group ID, a cross-site flag string and the user list on the public
 * fields.
 */
package com.huawei.appgallery.teamservice.api.bean;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class TeamAddGrpMembersRequestBean extends BaseSecretRequest {
    public static final String APIMETHOD = "client.addGroupMembers";


    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public long groupId;

    @JsonFieldMarker
    public String supportCrossSite;

    /**
     * A single String rather than a list, and tagged PRIVACY like groupId.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String userList;

    public TeamAddGrpMembersRequestBean() {
        setMethod_(APIMETHOD);
    }
}
