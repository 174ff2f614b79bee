/*
 * Builds the request for the member-role API and binds that API name to RolesResponseBean, so
 * replies to it are parsed into that type. The only payload is a list of integer permission types,
 * tagged as private.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

import java.util.List;

public class RolesRequestBean extends BaseSecretRequest {
    public static final String API_METHOD = "client.getMemberRole";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private List<Integer> permissionTypes;

    static {
        // Runs once at class load, before any instance initializer, so the mapping exists by the
        // time a request is built.
        ResponseBeanRegistry.registerResponseBean(API_METHOD, RolesResponseBean.class);
    }

    {
        setMethod_(API_METHOD);
    }

}
