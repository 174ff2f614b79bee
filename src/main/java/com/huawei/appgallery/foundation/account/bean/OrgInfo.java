package com.huawei.appgallery.foundation.account.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

/**
 * user's corporate organization information.
 */
public class OrgInfo extends JsonBean {

    /**
     * account mode.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    public String appMode;

    /**
     * the id of enterprise organization.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    public String orgId;

    /**
     * enterprise organization name.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    public String name;

    /**
     * logo address of enterprise.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    public String logoUri;

    /**
     * site id of an organization account.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    public int siteId;

    /**
     * enterprise organization nick name.
     */
    @com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker
    public String orgNickName;

}
