/*
 * Request for the department list, optionally scoped to a department. Loading this class registers
 * DepartmentsResponseBean as the response type.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class DepartmentRequestBean extends BaseSecretRequest {
    private static final String API_METHOD = "client.getDepartmentList";

    static {
        ResponseBeanRegistry.registerResponseBean(API_METHOD, DepartmentsResponseBean.class);
    }

    /**
     * Marked PRIVACY, while departmentName below is not.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String departmentId;

    /**
     * No setter exists here, so departmentName is sent with whatever value the bean already holds.
     */
    @JsonFieldMarker
    private String departmentName;

    public DepartmentRequestBean() {
        // The method name selects both the server API and, through the registry, the response
        // class.
        setMethod_(API_METHOD);
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
}
