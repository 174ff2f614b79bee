/*
 * Response to the organization-info request, wrapping a single server-side OrganizationInfoBean.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class OrganizationInfoResponseBean extends BaseResponseBean {
    @JsonFieldMarker
    private OrganizationInfoBean orgInfo;

    public OrganizationInfoBean getOrgInfo() {
        return orgInfo;
    }
}
