/*
 * Bean for a school's base data: introduction, logo URL, name, organisation id and school name.
 * Name, orgId and schoolName carry PRIVACY-level security annotations, while introduction and
 * logoUrl do not.
 */
package com.huawei.onlinecourse.impl.edu.server.response;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretResponse;

public class SchoolBaseInfo extends BaseSecretResponse {
    @JsonFieldMarker
    private String introduction;
    @JsonFieldMarker
    private String logoUrl;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String name;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long orgId;
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String schoolName;

    public String getIntroduction() {
        return this.introduction;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    /**
     * Returns name, not schoolName; the two are separate fields that are parsed independently.
     */
    public String getName() {
        return this.name;
    }

    public long getOrgId() {
        return this.orgId;
    }
}
