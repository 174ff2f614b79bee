/*
 * Request for client.createTeam. The constructor sets APIMETHOD, and callers fill the template ID,
 * the group name and an int grpTags value on the public fields.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class TeamCreateRequestBean extends BaseSecretRequest {

    public static final String APIMETHOD = "client.createTeam";

    @JsonFieldMarker
    public long templateId;

    @JsonFieldMarker
    public String groupName;


    @JsonFieldMarker
    public int grpTags;

    public TeamCreateRequestBean() {
        setMethod_(APIMETHOD);
    }
}
