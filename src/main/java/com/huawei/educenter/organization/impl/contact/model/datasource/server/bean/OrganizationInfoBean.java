/*
 * The organization's info as received from the server, exposed through TextInfoProvider with
 * title, subtitle and description mapped to id, name and domain. All four fields are marked
 * PRIVACY.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.TextInfoProvider;

public class OrganizationInfoBean extends JsonBean implements TextInfoProvider {
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String organizationId;
    @Override
    public String getTitle() {
        return this.organizationId;
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String organName;
    @Override
    public String getSubtitle() {
        return this.organName;
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String organDomain;
    @Override
    public String getDescription() {
        return this.organDomain;
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String organOtherDomain;
}
