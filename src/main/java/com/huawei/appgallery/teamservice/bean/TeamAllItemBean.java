/*
 * One item in a TeamAllCardBean list: an icon and a name, a private isAdmin flag read through a
 * getter, and PRIVACY-tagged app, detail and service IDs.
 */
package com.huawei.appgallery.teamservice.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class TeamAllItemBean extends JsonBean {
    @JsonFieldMarker
    public String icon;

    @JsonFieldMarker
    public String name;

    /**
     * Private with a getter only, unlike the public fields around it.
     */
    @JsonFieldMarker
    private int isAdmin;

    public int getIsAdmin() {
        return isAdmin;
    }


    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public String appId;


    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public String detailId;


    /**
     * Typed as long here, whereas appId and detailId are strings.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    public long serviceId;
}
