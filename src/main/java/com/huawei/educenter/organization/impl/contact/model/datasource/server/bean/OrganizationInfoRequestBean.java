/*
 * Request for the current organization's info. It carries no parameters beyond the API method and
 * registers OrganizationInfoResponseBean when the class loads.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.bean;

import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class OrganizationInfoRequestBean extends BaseSecretRequest {
    private static final String API_METHOD = "client.getOrganizationInfo";

    static {
        ResponseBeanRegistry.registerResponseBean(API_METHOD, OrganizationInfoResponseBean.class);
    }

    public OrganizationInfoRequestBean() {
        setMethod_(API_METHOD);
    }
}
