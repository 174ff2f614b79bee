/*
 * Request for one department's members. It inherits the paging and filter fields of
 * OrganizationMembersRequestBean and adds depId. Loading this class registers
 * DepartmentMembersResponseBean as the response type for its API method.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;

public class DepartmentMembersRequestBean extends OrganizationMembersRequestBean {
    private static final String API_METHOD = "client.getDepartmentMemberList";

    static {
        // Class initialization runs the superclass's static block first, so both API methods are
        // registered when this class loads.
        ResponseBeanRegistry.registerResponseBean(API_METHOD, DepartmentMembersResponseBean.class);
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String depId;

    public DepartmentMembersRequestBean() {
        // super() first sets the organization-member method. This call then replaces it with the
        // department-member method.
        setMethod_(API_METHOD);
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }
}
